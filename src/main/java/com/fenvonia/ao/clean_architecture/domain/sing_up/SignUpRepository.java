package com.fenvonia.ao.clean_architecture.domain.sing_up;

import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;

import io.reactivex.Single;

/**
 * Each interactor call returns these Singles unchanged. The one exception is
 * completeMailUserSignUp, which is reached only after isUserNameAllowed yields true.
 */
public interface SignUpRepository {

    Single<Boolean> isUserNameAllowed(String userName);

    Single<Boolean> isEmailForNewUser(String email);

    Single<String> isPhoneForNewUser(String phone, String country);

    Single<Boolean> isPromoCodeValid(String promoCode);

    Single<SignUpSecurityCode> verifyMailSignUpSecurityCode(String email, String code);

    /**
     * The last two parameters receive the interactor's referralCode and clientType.
     */
    Single<String> completeMailUserSignUp(String userName, String email, String password,
                                          String firstName, String lastName, String country,
                                          String countryLang, String gender, String countryShort,
                                          String promoCode, String securityCode);
}
