/*
 * Validates what the sign-up screen submits and drives the screen through SignUpWithEmailView.
 * Next checks connectivity and the email or phone format. It then runs one interactor check at a
 * time on the io scheduler and delivers the result on the main thread. On success it navigates
 * through the Router, passing any accepted promo code. Promo codes come back from the input
 * dialog, are checked by the interactor, and update promoCode and isPromoCodeValid. Those fields
 * are read when navigating and after the validation alert closes. All subscriptions go into
 * mCompositeDisposable from BasePresenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email;

import android.content.Intent;
import android.util.Patterns;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignUpWithEmailPresenter extends BasePresenter<SignUpWithEmailView>
{
    private final SignUpInteractor interactor;
    private final Router router;
    private final ResourceManager resourceManager;
    /**
     * Assumed true until the fragment reports a disconnect through setInternetConnected.
     */
    private boolean isInternetConnected;
    /**
     * False only while a phone or email check is running, which blocks a second request from
     * repeated Next taps.
     */
    private boolean isValidationFinished;
    /**
     * Holds the last accepted promo code; it is null when none was accepted or after a rejection,
     * and it is passed to navigation as is.
     */
    private String promoCode;
    private boolean isPromoCodeValid;

    public SignUpWithEmailPresenter(SignUpInteractor interactor, Router router, ResourceManager resourceManager)
    {
        this.interactor = interactor;
        this.router = router;
        this.resourceManager = resourceManager;
        isInternetConnected = true;
        isValidationFinished = true;
        isPromoCodeValid = false;
    }

    public void setInternetConnected(boolean internetConnected)
    {
        isInternetConnected = internetConnected;
    }

    void enteredDataUpdate(String text)
    {
        // Whitespace only counts as empty, so "   " keeps Next disabled.
        if(text.trim().isEmpty())
        {
            mView.setNextEnabled(false);
        }
        else
        {
            mView.setNextEnabled(true);
        }
    }

    void nextClicked(String countryCode, String phoneOrEmail)
    {
        if(isInternetConnected)
        {
            // A null countryCode means phoneOrEmail actually holds an email address.
            if(countryCode != null)
            {
                //We have to check if the number is valid!
                if(phoneOrEmail.trim().isEmpty() || !phoneOrEmail.trim().matches(Patterns.PHONE.pattern()))
                {
                    mView.showPhoneError("Phone number not valid");
                    return;
                }

                // If a check is already running, the click is dropped without any message.
                if(isValidationFinished)
                {
                    isValidationFinished = false;
                    validatePhone(countryCode, phoneOrEmail.trim());
                }
            }
            else
            {
                //We have to check if the email is valid!
                if(phoneOrEmail.trim().isEmpty() || !phoneOrEmail.trim().matches(Patterns.EMAIL_ADDRESS.pattern()))
                {
                    mView.showEmailError(resourceManager.getString(R.string.inv_invalid_email));
                    return;
                }

                if(isValidationFinished)
                {
                    isValidationFinished = false;
                    validateEmail(phoneOrEmail.trim());
                }
            }
        }
        else
        {
            showErrorMessage(new NoInternetException("Network unavailable. Please check your connection."));
        }
    }

    private void validatePhone(String countryCode, String phone)
    {
        mCompositeDisposable.add(interactor.isPhoneForNewUser(countryCode, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent((res, throwable) -> {
                    // doOnEvent fires on both success and error, so the flag is reset and the
                    // loader hidden on either path; this happens on the main thread because it
                    // comes after observeOn.
                    isValidationFinished = true;
                    mView.hideLoading(true);
                })
                .subscribe(userExistWithPhone -> {
                    // Any result other than "N" is passed as the first navigation argument
                    // together with the trimmed phone, the country code and the current promo
                    // code.
                    if(!userExistWithPhone.equals("N")) {
                        router.navigateToSignUpSecureCode(userExistWithPhone, phone, countryCode, promoCode);
                    }
                    else
                    {
                        mView.showPhoneError(resourceManager.getLocalizedString(R.string.sign_up_phone_error));
                    }
                }, throwable -> showErrorMessage(throwable)));
    }

    private void validateEmail(String email)
    {
        mCompositeDisposable.add(interactor.isEmailForNewUser(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .doOnEvent((res, throwable) -> {
                    isValidationFinished = true;
                    mView.hideLoading(true);
                })
                .subscribe(userExistWithEmail -> {
                    // A true result navigates with the email in the first slot and null phone and
                    // country code.
                    if(userExistWithEmail) {
                        router.navigateToSignUpSecureCode(email, null, null, promoCode);
                    }
                    else
                    {
                        mView.showEmailError(resourceManager.getLocalizedString(R.string.sign_up_email_error));
                    }
                }, throwable -> showErrorMessage(throwable)));
    }

    void promoCodeClicked()
    {
        mView.showPromoCodeDialog();
    }

    void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 92:
                // Only a non-null intent with a non-blank "ARG_EDIT_MESSAGE" starts a check;
                // cancelling or submitting blank text does nothing.
                if(data == null) {
                    return;
                }
                String validCode = data.getStringExtra("ARG_EDIT_MESSAGE");
                if(validCode == null || validCode.trim().isEmpty()) {
                    return;
                }
                // The untrimmed text is sent and stored if valid; the blank check above is the
                // only place it is trimmed.
                validatePromoCode(validCode);
                break;
        }
    }

    private void validatePromoCode(String code)
    {
        mCompositeDisposable.add(interactor.isPromoCodeValid(code)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isValid -> {
                    // Loading is hidden here and in the error handler, because this chain has no
                    // doOnEvent like the phone and email checks.
                    mView.hideLoading(true);
                    int message;
                    if(isValid) {
                        promoCode = code;
                        message = R.string.sign_up_promo_code_accepted_2;
                    } else {
                        // A rejection clears any code accepted earlier, so navigation after this
                        // carries no promo code.
                        promoCode = null;
                        message = R.string.sign_up_promo_code_rejected;
                    }

                    isPromoCodeValid = isValid;
                    mView.showValidationPromoCodeDialog(message);
                }, throwable -> {
                    // On error, promoCode and isPromoCodeValid keep their earlier values and no
                    // validation alert is shown.
                    showErrorMessage(throwable);
                    mView.hideLoading(true);
                }));
    }

    public void handleValidationPromoCodeDialogResult()
    {
        // Reads the result of the last completed check, so the button is locked only when that
        // check accepted the code.
        if(isPromoCodeValid) {
            mView.setEnablePromoCodeButton();
        }
    }

    public void infoClicked()
    {
        mView.showInfoDialog();
    }
}
