/*
 * Declares the sign-up steps a caller can run: checking a user name, an email, a phone number and
 * a promo code, verifying an emailed security code, and completing the account with all collected
 * fields. Each result arrives as a Single.
 */
package com.fenvonia.ao.clean_architecture.domain.sing_up;

import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;

import io.reactivex.Single;

public interface SignUpInteractor {

    Single<Boolean> isUserNameAllowed(String userName);

    Single<Boolean> isEmailForNewUser(String email);

    Single<String> isPhoneForNewUser(String countryCode, String phoneNumber);

    Single<Boolean> isPromoCodeValid(String promoCode);

    Single<SignUpSecurityCode> verifyMailSignUpSecurityCode(String email, String code);

    Single<String> completeMailUserSignUp(String newUserName, String personalName, String signUpId,
                                          String mobileNumber, String mobileCountryCode, String signUpAuthCode,
                                          String promoCode, String password, String dataCountry,
                                          String fwdToRecPersEmailFlag, String promoCodeAlt);
}
