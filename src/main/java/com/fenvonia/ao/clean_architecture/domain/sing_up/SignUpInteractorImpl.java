/*
 * Carries out sign-up by forwarding each check unchanged to a SignUpRepository. Only
 * completeMailUserSignUp adds logic of its own. It checks the user name again and makes the
 * completion request only if that check returns true, so the name is checked at completion time
 * even if an earlier isUserNameAllowed call passed.
 */
package com.fenvonia.ao.clean_architecture.domain.sing_up;

import com.fenvonia.ao.clean_architecture.domain.exceptions.AddNewUserException;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.AddNewUserVerifyField;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.entities.SignUpSecurityCode;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class SignUpInteractorImpl implements SignUpInteractor {
    private final SignUpRepository signUpRepository;

    public SignUpInteractorImpl(SignUpRepository signUpRepository) {
        this.signUpRepository = signUpRepository;
    }

    @Override
    public Single<Boolean> isUserNameAllowed(String userName) {
        return signUpRepository.isUserNameAllowed(userName);
    }

    @Override
    public Single<Boolean> isEmailForNewUser(String email) {
        return signUpRepository.isEmailForNewUser(email);
    }

    @Override
    public Single<String> isPhoneForNewUser(String countryCode, String phoneNumber) {
        return signUpRepository.isPhoneForNewUser(countryCode, phoneNumber);
    }

    @Override
    public Single<Boolean> isPromoCodeValid(String promoCode) {
        return signUpRepository.isPromoCodeValid(promoCode);
    }

    @Override
    public Single<SignUpSecurityCode> verifyMailSignUpSecurityCode(String email, String code) {
        return signUpRepository.verifyMailSignUpSecurityCode(email, code);
    }

    @Override
    public Single<String> completeMailUserSignUp(String newUserName, String personalName, String signUpId, String mobileNumber,
                                                 String mobileCountryCode, String signUpAuthCode, String promoCode, String password,
                                                 String dataCountry, String fwdToRecPersEmailFlag, String promoCodeAlt) {
        // The completion call is chained in flatMap, so it starts only after the name check emits;
        // an error from the check skips it and reaches the caller unchanged.
        return signUpRepository.isUserNameAllowed(newUserName)
                .flatMap(isUserNameAllowed -> {
                    if (isUserNameAllowed) {
                        return signUpRepository.completeMailUserSignUp(newUserName, personalName, signUpId, mobileNumber, mobileCountryCode,
                                signUpAuthCode, promoCode, password, dataCountry, fwdToRecPersEmailFlag, promoCodeAlt);
                    } else {
                        // A refused name becomes an AddNewUserException whose own message is empty
                        // and whose error map has one entry, USER_NAME, with an empty message.
                        // Callers therefore identify the problem by the map key.
                        Map<AddNewUserVerifyField, String> errors = new HashMap<>();
                        errors.put(AddNewUserVerifyField.USER_NAME, "");
                        return Single.error(new AddNewUserException("", errors));
                    }
                });
    }
}
