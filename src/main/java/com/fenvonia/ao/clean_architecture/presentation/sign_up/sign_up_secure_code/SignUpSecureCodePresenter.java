/*
 * Decides when an access code may be submitted and verifies it against the sign-up email.
 * nextClicked first checks the stored connectivity flag, then rejects blank input, then starts one
 * verification at a time. When verification succeeds, the returned text is passed to the router
 * for the next sign-up step. When it fails, the error goes to the base class's error handling.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code;

import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignUpSecureCodePresenter extends BasePresenter<SignUpSecureCodeView> {


    private final SignUpInteractor interactor;
    private final Router router;
    private final ResourceManager resourceManager;

    private final String email;
    private final String phone;
    private final String countryCode;
    private final String promoCode;

    /**
     * Starts as true and is updated only through setInternetConnected, which the fragment calls.
     */
    private boolean isInternetConnected;
    /**
     * True while no verification is in flight. It is cleared just before a request starts and set
     * back by doOnEvent on success or error.
     */
    private boolean isValidationFinished;


    public SignUpSecureCodePresenter(SignUpInteractor interactor, Router router, ResourceManager resourceManager, String email, String phone, String countryCode, String promoCode) {
        this.interactor = interactor;
        this.router = router;
        this.resourceManager = resourceManager;
        this.email = email;
        this.phone = phone;
        this.countryCode = countryCode;
        this.promoCode = promoCode;
        isInternetConnected = true;
        isValidationFinished = true;
    }

    public void setInternetConnected(boolean internetConnected) {
        isInternetConnected = internetConnected;
    }

    public void enteredDataUpdate(String secureCode) {
        // Whitespace counts as empty. For example, " 12 " enables Next but "   " disables it.
        if (secureCode.trim().isEmpty()) {
            mView.setNextEnabled(false);
        } else {
            mView.setNextEnabled(true);
        }
    }

    public void nextClicked(String secureCode) {
        if (!isInternetConnected) {
            // While offline, the error is shown and the input is not checked at all.
            showErrorMessage(new NoInternetException("Network unavailable. Please check your connection."));
        }else {
            if (secureCode.trim().isEmpty()) {
                mView.showSecureCodeError("Invalid Access Code");
                return;
            }
            // A click while a request is pending is dropped, not queued, so double taps send one
            // request.
            if (isValidationFinished) {
                isValidationFinished = false;
                validateSecureCode(secureCode.trim());
            }
        }
    }

    private void validateSecureCode(String secureCode) {
        // The request runs on the io scheduler and results arrive on the main thread. doOnEvent
        // resets the flag before either subscriber callback runs.
        mCompositeDisposable.add(
                interactor.verifyMailSignUpSecurityCode(email, secureCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEvent((resultText, throwable) -> isValidationFinished = true)
                        .subscribe(
                                resultText -> {
                                    // The verification result is passed to the router along with
                                    // the stored email, phone, country code and promo code.
                                    router.navigateToSignUp(email, phone, countryCode, resultText, promoCode);
                                },
                                throwable -> showErrorMessage(throwable)
                        )
        );
    }

}
