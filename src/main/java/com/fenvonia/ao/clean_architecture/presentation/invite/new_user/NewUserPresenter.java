/*
 * Validates the new-user invite form and sends an email invitation through the interactor. Each
 * private check returns a verdict and, for malformed non-empty input, also pushes an error string
 * from the resource manager to the view, so isEnteredDataValid decides which field errors appear.
 * sendInvitation checks only the email, runs the interactor's Completable with the loading
 * indicator shown around it, and opens a success dialog whose closing navigates back.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.new_user;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.new_user.NewUserInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.reactivex.Completable;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewUserPresenter extends BasePresenter<NewUserView> {

    /**
     * Prefix returned by getSimCountryCode when the SIM reports no country.
     */
    private static final String DEFAULT_COUNTRY_CODE = "+44";
    private static final String REGEX_PLUS = "[+]";
    /**
     * Plus, space and hyphen are removed from the mobile before its digit count is checked.
     */
    private static final String REGEX_ALLOWED_SYMBOLS_MOBILE = "[+ -]";
    private static final String REGEX_FIRST_SYMBOL_MOBILE = "^[0-9+].*$";
    private static final String REGEX_MOBILE = "^[0-9]{5,18}?$";

    private final NewUserInteractor mInteractor;
    private final ResourceManager mResourceManager;
    private final Router router;

    public NewUserPresenter(NewUserInteractor interactor, ResourceManager resourceManager,
                            Router router) {
        mInteractor = interactor;
        mResourceManager = resourceManager;
        this.router = router;
    }

    /**
     * When the controller reports isChatFOSSCompany, a username without spaces accepts the form at
     * once, while one with a space rejects it; an empty username falls through to the email rules.
     * A valid email passes if the mobile and the name are each empty or valid, and an empty email
     * needs a valid mobile. For example, an empty email, mobile "+1 555-0100" and an empty name
     * return true.
     */
    public boolean isEnteredDataValid(NewUser user) {
        if (user.getUserController().isChatFOSSCompany()) {
            if (isUsernameValid(user.getUsername())) {
                return true;
            } else if (!TextUtils.isEmpty(user.getUsername())) {
                return false;
            }
        }
        if (isEmailValid(user.getEmail())) {
            if (isMobileAndNameEmpty(user.getMobile(), user.getName())) {
                return true;
            }
            // Short-circuiting means a valid mobile skips the emptiness test, and an empty name
            // skips isNameValid and its error.
            return (isMobileValid(user.getMobile())
                    || TextUtils.isEmpty(user.getMobile()))
                    && (TextUtils.isEmpty(user.getName()) || isNameValid(user.getName()));
        } else if (TextUtils.isEmpty(user.getEmail())) {
            // An empty mobile fails here without setting an error, and a failed mobile stops the
            // name check from running, so no name error appears.
            return isMobileValid(user.getMobile())
                    && (TextUtils.isEmpty(user.getName()) || isNameValid(user.getName()));
        } else {
            // Run the remaining checks so that their errors are shown too
            isMobileValid(user.getMobile());
            isNameValid(user.getName());
        }
        return false;
    }

    /**
     * Empty input returns false silently; only a non-empty username containing a space sets the
     * error.
     */
    private boolean isUsernameValid(String username) {
        if (!TextUtils.isEmpty(username)) {
            if (!username.contains(" ")) {
                return true;
            } else {
                mView.setUsernameError(mResourceManager.getString(R.string.inv_invalid_username));
            }
        }
        return false;
    }

    /**
     * Empty input returns false with no error, so callers can tell a missing email from a
     * malformed one.
     */
    private boolean isEmailValid(String email) {
        if (!TextUtils.isEmpty(email)) {
            if (email.matches(Patterns.EMAIL_ADDRESS.pattern())) {
                return true;
            } else {
                mView.setEmailError(mResourceManager.getString(R.string.inv_invalid_email));
                return false;
            }
        }
        return false;
    }

    private boolean isMobileAndNameEmpty(String mobile, String name) {
        return TextUtils.isEmpty(mobile) && TextUtils.isEmpty(name);
    }

    /**
     * Each failing stage sets the mobile error: the first character must be a digit or a plus, at
     * most one plus may appear, and once every plus, space and hyphen is removed, 5 to 18 digits
     * must remain. For example, "+1 555-0100" becomes "15550100", which has eight digits and
     * passes. Empty input returns false without an error.
     */
    private boolean isMobileValid(String mobile) {
        boolean isMobileValid = false;
        if (!TextUtils.isEmpty(mobile)) {
            Pattern match = Pattern.compile(REGEX_FIRST_SYMBOL_MOBILE);
            Matcher matchMobile = match.matcher(mobile);
            if (!matchMobile.matches()) {
                mView.setMobileError(mResourceManager.getString(R.string.inv_invalid_mobile));
                return false;
            }
            if (isContainOnePlus(mobile)) {
                String[] numericSignRemoved = mobile.split(REGEX_ALLOWED_SYMBOLS_MOBILE);
                StringBuilder finalMobile = new StringBuilder();
                for (String str : numericSignRemoved) {
                    finalMobile.append(str);
                }
                match = Pattern.compile(REGEX_MOBILE);
                matchMobile = match.matcher(finalMobile.toString());
                if (matchMobile.matches()) {
                    isMobileValid = true;
                } else {
                    mView.setMobileError(mResourceManager.getString(R.string.inv_invalid_mobile));
                }
            } else {
                mView.setMobileError(mResourceManager.getString(R.string.inv_invalid_mobile));
            }
        }
        return isMobileValid;
    }

    /**
     * Zero plus signs also pass.
     */
    private boolean isContainOnePlus(String mobile) {
        Pattern match = Pattern.compile(REGEX_PLUS);
        Matcher patternMatcher = match.matcher(mobile);
        int count = 0;
        while (patternMatcher.find())
            count++;
        return count <= 1;
    }

    /**
     * Accepts 1 to 30 characters; longer names set the error, and empty ones return false
     * silently.
     */
    private boolean isNameValid(String name) {
        if (!TextUtils.isEmpty(name)) {
            if ((name.length() > 0) && (name.length() < 31)) {
                return true;
            } else {
                mView.setNameError(mResourceManager.getString(R.string.inv_invalid_name));
            }
        }
        return false;
    }

    public boolean isUsernameValidAndNotEmpty(String username) {
        return isUsernameValid(username) && !TextUtils.isEmpty(username);
    }

    public String getSimCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        String country = manager.getSimCountryIso();
        // Upper-casing turns "gb" into "GB", the region form PhoneNumberUtil takes, which gives 44
        // and so "+44".
        country = country.toUpperCase(Locale.ROOT);
        if (country.isEmpty()) {
            return DEFAULT_COUNTRY_CODE;
        }
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return "+" + phoneUtil.getCountryCodeForRegion(country);
    }

    public void sendInvitation(String email, String name) {
        // An empty email returns here without setting any error.
        if (!isEmailValid(email)) return;
        InvitedUserInfo invitedUserInfo = new InvitedUserInfo("", name, email, "", true);
        Completable flow = mInteractor.sendInvitation("O", "Y", invitedUserInfo);
        // The subscription is held in the base presenter's composite disposable. doOnEvent fires
        // on both completion and error, so loading is hidden either way before the success dialog
        // or the error message.
        mCompositeDisposable.add(flow.doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent(e -> mView.hideLoading(true))
                .subscribe(
                        () -> mView.showSuccessDialog(invitedUserInfo),
                        e -> showErrorMessage(e)));
    }

    public void successDialogClosed() {
        router.navigateBack();
    }
}
