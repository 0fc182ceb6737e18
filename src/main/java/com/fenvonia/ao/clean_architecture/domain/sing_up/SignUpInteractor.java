package com.fenvonia.ao.clean_architecture.domain.sing_up;

import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;

import io.reactivex.Single;

public interface SignUpInteractor {

    Single<Boolean> isUserNameAllowed(String userName);

    Single<Boolean> isEmailForNewUser(String email);

    /**
     * Unlike the other checks, this one yields a String rather than a Boolean.
     */
    Single<String> isPhoneForNewUser(String phone, String country);

    Single<Boolean> isPromoCodeValid(String promoCode);

    Single<SignUpSecurityCode> verifyMailSignUpSecurityCode(String email, String code);

    /**
     * Fails with an error, without sending the final sign-up request, when the user name is not
     * allowed.
     */
    Single<String> completeMailUserSignUp(String userName, String email, String password,
                                          String firstName, String lastName, String country,
                                          String countryLang, String gender, String countryShort,
                                          String referralCode, String clientType);
}
