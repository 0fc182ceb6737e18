/*
 * Declares the data-layer calls behind sign-up, with the same methods and signatures as
 * SignUpInteractor, so the interactor can forward each call unchanged. completeMailUserSignUp
 * takes all account fields as strings in one call.
 */
package com.fenvonia.ao.clean_architecture.domain.sing_up;

import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;

import io.reactivex.Single;

public interface SignUpRepository {

    Single<Boolean> isUserNameAllowed(String userName);

    Single<Boolean> isEmailForNewUser(String email);

    /**
     * Unlike the other checks, this returns a String rather than a Boolean.
     */
    Single<String> isPhoneForNewUser(String countryCode, String phoneNumber);

    Single<Boolean> isPromoCodeValid(String promoCode);

    Single<SignUpSecurityCode> verifyMailSignUpSecurityCode(String email, String code);

    Single<String> completeMailUserSignUp(String newUserName, String personalName, String signUpId,
                                          String mobileNumber, String mobileCountryCode, String signUpAuthCode,
                                          String promoCode, String password, String dataCountry,
                                          String fwdToRecPersEmailFlag, String promoCodeAlt);
}
