/*
 * Registration use cases that pass each call straight to the user or registration repository and
 * add no logic of their own.
 */
package com.fenvonia.ao.clean_architecture.domain.registration;

import com.fenvonia.ao.clean_architecture.data.registration.RegistrationRepository;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import io.reactivex.Completable;

public class RegistrationInteractorImpl implements RegistrationInteractor {

    private final UserRepository userRepository;
    private final RegistrationRepository registrationRepository;

    public RegistrationInteractorImpl(UserRepository userRepository,
                                      RegistrationRepository registrationRepository) {
        this.userRepository = userRepository;
        this.registrationRepository = registrationRepository;
    }

    @Override
    public Completable updateUserInfo() {
        // Returns the repository's Completable as it is, passing null as its only argument.
        return userRepository.getUserInfo(null);
    }

    @Override
    public Completable handleSPMailRegPayment(String userId, String encryptedEmail, String regProviderCode) {
        return registrationRepository.handleSPMailRegPayment(userId, encryptedEmail, regProviderCode);
    }
}
