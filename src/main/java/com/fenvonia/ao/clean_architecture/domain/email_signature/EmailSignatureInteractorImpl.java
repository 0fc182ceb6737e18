/*
 * Stores the signature flag through UserRepository and then refreshes user info, so the stored
 * change is read back before the Completable finishes.
 */
package com.fenvonia.ao.clean_architecture.domain.email_signature;

import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import io.reactivex.Completable;

public class EmailSignatureInteractorImpl implements EmailSignatureInteractor {
    private final UserRepository userRepository;

    public EmailSignatureInteractorImpl(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public Completable storeUserEmailSignature(String applySignatureFlag) {
        // flatMapCompletable starts the refresh only after the store succeeds; the emitted value
        // is ignored, and a store failure skips the refresh.
        return userRepository.storeUserEmailSignature(applySignatureFlag)
                .flatMapCompletable(success -> userRepository.getUserInfo(null));
    }

    @Override
    public Completable updateUserInfo() {
        return userRepository.getUserInfo(null);
    }
}
