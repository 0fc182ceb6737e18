/*
 * Validates the personal-data step of sign-up and submits it. The view calls the public field
 * validators as the user types; each one stores a result flag on this presenter. With the
 * text-changed argument true, a validator only updates its flag; with it false, it also pushes a
 * localized error to the view. enteredDataUpdate reads the flags to enable the sign-up button, and
 * addNewUserClicked checks them again before addNewUser sends the account to the interactor and
 * routes on with the returned token. The username check, the promo check and the submission run
 * through the interactor asynchronously, and each subscription is added to mCompositeDisposable.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.AddNewUserException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.AddNewUserVerifyField;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpPresenter extends BasePresenter<SignUpView> {
    private final SignUpInteractor interactor;
    private final Router router;
    private final ResourceManager resourceManager;
    /**
     * Supplies the auth code sent with the final sign-up request and the session expiry shown by
     * the view.
     */
    private final SignUpSecurityCode signUpSecurityCode;
    private final String email;
    private final String phone;
    private final String countryCode;
    private final String promoCode;

    /**
     * Java's \w without flags matches only ASCII letters, digits and underscore, so a name with a
     * space, hyphen or accented letter fails.
     */
    private static final String REGEX_PERSONAL_NAME = "^[\\w]+$";
    /**
     * The star also accepts an empty string, but isUserNameAllowed rejects blank input before this
     * pattern is used.
     */
    private static final String REGEX_USERNAME = "^[a-zA-Z0-9._-]*$";
    private static final String REGEX_PASSWORD = "^[A-z!#$.,-_0-9]+$";
    /**
     * Applied after separators are stripped, so only 5 to 18 digits pass.
     */
    private static final String REGEX_MOBILE = "^[0-9]{5,18}?$";
    /**
     * The first character must be a digit or a plus; separators are only allowed after it.
     */
    private static final String REGEX_FIRST_SYMBOL_MOBILE = "^[0-9+].*$";

    private static final String REGEX_PLUS = "[+]";
    /**
     * Characters class used to split a mobile number; the pieces are joined back to leave only
     * digits and anything else.
     */
    private static final String REGEX_ALLOWED_SYMBOLS_MOBILE = "[+ -]";
    private static final String DEFAULT_COUNTRY_CODE = "+44";

    /**
     * Scratch pattern and matcher shared by the validators; each call overwrites them, so they
     * carry no state between calls.
     */
    private Pattern pattern;

    private Matcher matcher;

    /**
     * Starts true so validation works before the first connectivity update arrives.
     */
    private boolean isInternetConnected;
    private String localDetails;

    private boolean isUsernameValid;
    private boolean isNameValid;
    private boolean isSurnameValid;
    private boolean isPasswordValid;
    /**
     * Validity flags start false and are set by the validator methods; the sign-up button stays
     * disabled until the relevant ones turn true.
     */
    private boolean isDataValid;

    public SignUpPresenter(SignUpInteractor interactor, Router router, ResourceManager resourceManager,
                           SignUpSecurityCode signUpSecurityCode, String email, String phone, String countryCode, String promoCode) {
        this.interactor = interactor;
        this.router = router;
        this.resourceManager = resourceManager;
        this.signUpSecurityCode = signUpSecurityCode;
        this.email = email;
        this.countryCode = countryCode;
        this.phone = phone;
        this.promoCode = promoCode;

        this.localDetails = null;

        this.isInternetConnected = true;

        this.isUsernameValid = false;
        this.isDataValid = false;
        this.isNameValid = false;
        this.isSurnameValid = false;
        this.isPasswordValid = false;
    }

    public void viewCreated() {
        // The expiry arrives as a string of seconds; Long.parseLong throws NumberFormatException
        // if it is not numeric.
        mView.setExpirySessionTimer(Long.parseLong(signUpSecurityCode.getAuthExpirySecs()));
    }

    public void setlocalDetails(String localDetails) {
        this.localDetails = localDetails;
    }

    public void addNewUserClicked(String username, String name, String surname, String mobile, String password,
                                  String confirmPassword, String dataCountry, String emailPermission) {
        // The offline check comes first, so no field errors are shown while there is no network.
        if (!isInternetConnected) {
            showErrorMessage(new NoInternetException("Network unavailable. Please check your connection."));
            return;
        }

        boolean isValid = true;
        // Uses the stored flag rather than re-checking the text, so the result depends on the last
        // isUserNameAllowed or server response.
        if (!isUsernameValid) {
            isValid = false;
            mView.showUserNameError(resourceManager.getLocalizedString(R.string.n_sing_up_error_username));
        }

        String personalName = null;
        // At least one name flag must be true. When only one is true, only that field's trimmed
        // text becomes the personal name, and sign-up still proceeds if that text is not blank.
        if (!isNameValid && isSurnameValid && !surname.trim().isEmpty()) {
            personalName = surname.trim();
        } else if (isNameValid && !isSurnameValid && !name.trim().isEmpty()) {
            personalName = name.trim();
        } else if (isNameValid && isSurnameValid) {
            personalName = name.trim() + " " + surname.trim();
        } else {
            isValid = false;
        }

        // Unlike the other fields, the mobile is validated here from its text, and it may show its
        // own error.
        if (!isMobileValid(mobile)) {
            isValid = false;
        }

        if (!isPasswordValid) {
            isValid = false;
        }

        if (isValid) {
            // Inputs are trimmed here, so surrounding spaces never reach the interactor.
            addNewUser(username.trim(), personalName, email, phone, countryCode, promoCode, password.trim(), dataCountry, emailPermission, localDetails);
        }
    }

    /**
     * An empty field counts as valid when the other one is filled, so one name is enough. For
     * example, name "Al" with an empty surname validates the name and forces the surname flag to
     * true.
     */
    public void isNameSurnameValid(String name, String surname, boolean fromTextChanged) {
        if (name.trim().isEmpty() && surname.trim().isEmpty()) {
            isNameValid = false;
            isSurnameValid = false;
        } else if (!name.trim().isEmpty() && surname.trim().isEmpty()) {
            isNameValid(name, fromTextChanged);
            isSurnameValid = true;
        } else if (name.trim().isEmpty() && !surname.trim().isEmpty()) {
            isSurnameValid(surname, fromTextChanged);
            isNameValid = true;
        } else {
            isNameValid(name, fromTextChanged);
            isSurnameValid(surname, fromTextChanged);
        }
    }

    private void isNameValid(String name, boolean isFromTextChanged) {
        pattern = Pattern.compile(REGEX_PERSONAL_NAME);
        Matcher matcher = pattern.matcher(name.trim());

        // Length is checked on the trimmed text before the pattern; for example " A " trims to
        // "A", has length 1 and gets the at-least-2 message.
        if (name.trim().length() < 2) {
            if (!isFromTextChanged)
                mView.showNameError(resourceManager.getLocalizedString(R.string.n_sign_up_please_enter_at_least_2_character));
            isNameValid = false;
            return;
        } else if (name.trim().length() > 30) {
            if (!isFromTextChanged) {
                mView.showNameError(resourceManager.getLocalizedString(R.string.inv_invalid_name));
            }
            isNameValid = false;
            return;
        }
        if (!matcher.matches()) {
            if (!isFromTextChanged)
                mView.showNameError(resourceManager.getLocalizedString(R.string.n_sign_up_please_check_name));
            isNameValid = false;
            return;
        }
        isNameValid = true;
    }

    /**
     * Mirrors isNameValid but writes the surname flag and uses the last-name error text.
     */
    private void isSurnameValid(String surname, boolean isFromTextChanged) {
        pattern = Pattern.compile(REGEX_PERSONAL_NAME);
        Matcher matcher = pattern.matcher(surname.trim());

        if (surname.trim().length() < 2) {
            if (!isFromTextChanged)
                mView.showSurnameError(resourceManager.getLocalizedString(R.string.n_sign_up_please_enter_at_least_2_character));
            isSurnameValid = false;
            return;
        } else if (surname.trim().length() > 30) {
            if (!isFromTextChanged) {
                mView.showSurnameError(resourceManager.getLocalizedString(R.string.inv_invalid_name));
            }
            isSurnameValid = false;
            return;
        }
        if (!matcher.matches()) {
            if (!isFromTextChanged)
                mView.showSurnameError(resourceManager.getLocalizedString(R.string.n_sign_up_please_check_last_name));
            isSurnameValid = false;
            return;
        }
        isSurnameValid = true;
    }

    public void isPasswordValid(String password, String confirmPassword, boolean fromTextChanged) {
        pattern = Pattern.compile(REGEX_PASSWORD);
        matcher = pattern.matcher(password);

        // Both fields are compared after trimming, so matching passwords that differ only in outer
        // spaces are accepted.
        String trimmedPassword = password.trim();
        String trimmedConfirmPassword = confirmPassword.trim();

        // Both empty is the untouched state, so the flag is cleared without an error message.
        if (trimmedPassword.isEmpty() && trimmedConfirmPassword.isEmpty()) {
            isPasswordValid = false;
        } else if (trimmedPassword.length() != password.length() && trimmedPassword.length() < 8) {
            if (!fromTextChanged)
                mView.showPasswordError(resourceManager.getLocalizedString(R.string.n_password_start_or_end_with_space));
            isPasswordValid = false;
        } else if (trimmedPassword.length() < 8 || trimmedPassword.length() > 128) {
            if (!fromTextChanged)
                mView.showPasswordError(resourceManager.getLocalizedString(R.string.n_sign_up_password_is_too_short));
            isPasswordValid = false;

        } else if (!trimmedConfirmPassword.isEmpty()) {
            if (!trimmedPassword.equals(trimmedConfirmPassword)) {
                if (!fromTextChanged)
                    mView.showPasswordError(resourceManager.getLocalizedString(R.string.n_sign_up_passwords_do_not_match));
                isPasswordValid = false;
            } else {
                if (!fromTextChanged)
                    mView.showPasswordError(null);
                isPasswordValid = true;
            }
        } else {
            isPasswordValid = false;
        }
    }

    /**
     * Same rules as isPasswordValid, except that an empty password with a filled confirmation
     * reports the check-password message. A match sets the flag but does not clear an error
     * already on screen.
     */
    public void isConfirmPasswordValid(String password, String confirmPassword, boolean fromTextChanged) {
        if (password.trim().isEmpty() && confirmPassword.trim().isEmpty()) {
            isPasswordValid = false;
        } else if (password.trim().isEmpty()) {
            if (!fromTextChanged)
                mView.showPasswordError(resourceManager.getLocalizedString(R.string.n_sign_up_please_check_password));
            isPasswordValid = false;
        } else if (password.trim().length() != password.length() && password.trim().length() < 8) {
            if (!fromTextChanged)
                mView.showPasswordError(resourceManager.getLocalizedString(R.string.n_password_start_or_end_with_space));
            isPasswordValid = false;
        } else if (password.trim().length() < 8 || password.trim().length() > 128) {
            if (!fromTextChanged)
                mView.showPasswordError(resourceManager.getLocalizedString(R.string.n_sign_up_password_is_too_short));
            isPasswordValid = false;

        } else if (!confirmPassword.trim().isEmpty()) {
            if (!password.trim().equals(confirmPassword.trim())) {
                if (!fromTextChanged)
                    mView.showPasswordError(resourceManager.getLocalizedString(R.string.n_sign_up_passwords_do_not_match));
                isPasswordValid = false;
            } else {
                isPasswordValid = true;
            }
        } else {
            isPasswordValid = false;
        }
    }

    /**
     * Asks the interactor whether a promo code is valid and reports the answer through the
     * callback on the main thread. On any error the message is shown and the callback receives
     * false, so the caller always gets exactly one answer.
     */
    public void isValid(String promoCode, Consumer<Boolean> onPromoCheckFinished) {
        mCompositeDisposable.
                add(interactor.isPromoCodeValid(promoCode)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isValid -> {
                                    mView.hideLoading(true);
                                    onPromoCheckFinished.accept(isValid);
                                },
                        throwable -> {
                            showErrorMessage(throwable);
                            mView.hideLoading(true);
                            onPromoCheckFinished.accept(false);
                        }));
    }

    private void addNewUser(String username, String name, String email, String phone, String countryCode, String promoCode,
                            String password, String dataCountry, String emailPermission, String localDetails) {
        // The false argument selects the same loading mode that doOnEvent later hides. doOnEvent
        // runs on success and on error, so the spinner is hidden before either handler.
        mView.showLoading(false);
        mCompositeDisposable.
                add(interactor.completeMailUserSignUp(username, name, email, phone, countryCode, signUpSecurityCode.getAuthCode(),
                        promoCode, password, dataCountry, emailPermission, localDetails)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEvent((token, throwable) -> mView.hideLoading(false))
                        .subscribe(token -> {
                                    // Local data is saved before navigation, and the server token
                                    // is passed on to the splash route.
                                    mView.setLocalData();
                                    router.navigateToSplashWIthTeleportLink(token);
                                },
                                throwable -> {
                                    // Server validation errors arrive as a map from field to
                                    // message; each entry is shown on its field.
                                    if (throwable instanceof AddNewUserException) {
                                        AddNewUserException exception = (AddNewUserException) throwable;
                                        for (AddNewUserVerifyField fieldKey : exception.getErrors().keySet()) {
                                            if (fieldKey.equals(AddNewUserVerifyField.USER_NAME)) {
                                                // An empty server message for the username falls
                                                // back to the generic username error. It also clears
                                                // the username flag and asks the view to refresh its
                                                // sign-up state, so the button is disabled until the
                                                // name is checked again.
                                                if (TextUtils.isEmpty(exception.getErrors().get(fieldKey))) {
                                                    mView.showUserNameError(resourceManager.getLocalizedString(R.string.n_sing_up_error_username));
                                                    isUsernameValid = false;
                                                    mView.updateSignUpState();
                                                } else {
                                                    mView.showUserNameError(exception.getErrors().get(fieldKey));
                                                }
                                            } else if (fieldKey.equals(AddNewUserVerifyField.PERSONAL_NAME)) {
                                                mView.showNameError(exception.getErrors().get(fieldKey));
                                            } else if (fieldKey.equals(AddNewUserVerifyField.MOBILE_NUMBER)) {
                                                mView.showMobileError(exception.getErrors().get(fieldKey));
                                            } else if (fieldKey.equals(AddNewUserVerifyField.PASSWORD)) {
                                                mView.showPasswordError(exception.getErrors().get(fieldKey));
                                            }
                                        }
                                        // Non-field details from the same exception are shown as a
                                        // general message when present.
                                        if (!TextUtils.isEmpty(exception.getDetails())) {
                                            mView.showErrorMessage(exception.getDetails());
                                        }
                                    } else if (throwable instanceof NoInternetException) {
                                        mView.showErrorMessage(((DefaultException) throwable).getDetails());
                                    } else {
                                        showErrorMessage(throwable);
                                    }
                                }));
    }

    /**
     * While typing, a username that matches the pattern is marked valid locally. A final check,
     * with the text-changed argument false, asks the server instead and leaves the flag as it was
     * until the reply. A blank name, or no network, clears the flag without a message.
     */
    public void isUserNameAllowed(String username, boolean isFromTextChanged) {
        boolean isValid = true;
        if (username.trim().isEmpty()) {
            isValid = false;
        } else if (!isInternetConnected) {
            isValid = false;
        } else {
            pattern = Pattern.compile(REGEX_USERNAME);
            matcher = pattern.matcher(username.trim());
            if (!matcher.matches()) {
                isValid = false;
                if (!isFromTextChanged)
                    mView.showUserNameError(resourceManager.getLocalizedString(R.string.n_sing_up_error_username));
            } else {
                if (isFromTextChanged)
                    isUsernameValid = true;
                else
                    validateUserName(username);
            }
        }

        if (!isValid) {
            isUsernameValid = false;
        }
    }

    /**
     * Stores the checkbox state; null would fail on unboxing.
     */
    public void isDataSelected(Boolean checked) {
        isDataValid = checked;
    }

    private void validateUserName(String username) {
        mCompositeDisposable.
                add(interactor.isUserNameAllowed(username.trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isUserNameAllowed -> {
                                    // The server answer replaces the flag, and the view is asked
                                    // to refresh its sign-up state so the button follows the
                                    // result.
                                    if (!isUserNameAllowed) {
                                        mView.showUserNameError(resourceManager.getLocalizedString(R.string.n_sing_up_error_username));
                                    }
                                    isUsernameValid = isUserNameAllowed;
                                    mView.updateSignUpState();
                                },
                                this::showErrorMessage));
    }

    public void enteredDataUpdate() {
        // Returns when no view is attached, because this may be called when none is present.
        if (mView == null) {
            return;
        }

        if (isUsernameValid && isNameValid && isSurnameValid && isPasswordValid) {
            // When all four flags are true, every field error is cleared before the button is
            // enabled.
            mView.showPasswordError(null);
            mView.showNameError(null);
            mView.showSurnameError(null);
            mView.showUserNameError(null);
            mView.setSignUpEnabled(true);
        } else {
            mView.setSignUpEnabled(false);
        }
    }

    public void setInternetConnected(boolean internetConnected) {
        this.isInternetConnected = internetConnected;

        // When the connection returns and the username is not yet valid, the view is asked to
        // trigger validation again. Checks skipped while offline are retried this way.
        if (internetConnected && !this.isUsernameValid)
            mView.updateUsernameValidationState();
    }

    private boolean isMobileValid(String mobile) {
        boolean isValid = true;
        // An empty or null mobile counts as valid, so the field is optional; only non-empty input
        // is checked.
        if (!TextUtils.isEmpty(mobile)) {
            pattern = Pattern.compile(REGEX_FIRST_SYMBOL_MOBILE);
            matcher = pattern.matcher(mobile);
            if (matcher.matches()) {
                if (isContainOnePlus(mobile)) {
                    // Splitting on plus, space and hyphen, then joining the pieces, leaves the
                    // digits: "+12 345-678" becomes "12345678", eight digits, which matches.
                    String mobileParts[] = mobile.split(REGEX_ALLOWED_SYMBOLS_MOBILE);
                    String mobileDigits = "";
                    for (String mobilePart : mobileParts) {
                        mobileDigits += mobilePart;
                    }
                    pattern = Pattern.compile(REGEX_MOBILE);
                    matcher = pattern.matcher(mobileDigits);
                    if (!matcher.matches()) {
                        isValid = false;
                        mView.showMobileError(resourceManager.getLocalizedString(R.string.inv_invalid_mobile));
                    }
                } else {
                    isValid = false;
                    mView.showMobileError(resourceManager.getLocalizedString(R.string.inv_invalid_mobile));
                }
            } else {
                isValid = false;
                mView.showMobileError(resourceManager.getLocalizedString(R.string.inv_invalid_mobile));
            }
        }
        return isValid;
    }

    private boolean isContainOnePlus(String mobile) {
        pattern = Pattern.compile(REGEX_PLUS);
        matcher = pattern.matcher(mobile);
        int count = 0;
        while (matcher.find())
            count++;
        // Zero or one plus sign passes; two or more fail. Its position is not checked here beyond
        // the first-character rule.
        return count <= 1;
    }

    public String getSimCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM region code is upper-cased for libphonenumber, so for example "gb" becomes "GB"
        // and maps to calling code 44, returned as "+44".
        final String simCountry = tm.getSimCountryIso().toUpperCase();
        // With no SIM country reported, the fixed default code is returned.
        if (simCountry.isEmpty()) return DEFAULT_COUNTRY_CODE;
        return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(simCountry);
    }

    public void backPressed() {
        router.navigateToLogin();
    }

    /**
     * Session expiry and the back button both return to the login screen.
     */
    public void sessionExpired() {
        router.navigateToLogin();
    }
}
