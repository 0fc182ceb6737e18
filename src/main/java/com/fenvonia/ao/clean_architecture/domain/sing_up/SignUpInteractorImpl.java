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
    public Single<String> isPhoneForNewUser(String phone, String country) {
        return signUpRepository.isPhoneForNewUser(phone, country);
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
    public Single<String> completeMailUserSignUp(String userName, String email, String password, String firstName,
                                                 String lastName, String country, String countryLang, String gender,
                                                 String countryShort, String referralCode, String clientType) {
        // The user name is checked again right before completing, so the final request is sent
        // only while the name is still allowed.
        return signUpRepository.isUserNameAllowed(userName)
                .flatMap(isUserNameAllowed -> {
                    if (isUserNameAllowed) {
                        // referralCode and clientType fill the positions that the repository names
                        // promoCode and securityCode.
                        return signUpRepository.completeMailUserSignUp(userName, email, password, firstName, lastName,
                                country, countryLang, gender, countryShort, referralCode, clientType);
                    } else {
                        // The error has an empty message and maps USER_NAME to an empty string, so
                        // the failing field is identified only by the map key.
                        Map<AddNewUserVerifyField, String> errors = new HashMap<>();
                        errors.put(AddNewUserVerifyField.USER_NAME, "");
                        return Single.error(new AddNewUserException("", errors));
                    }
                });
    }
}
