/*
 * Carries out account actions by forwarding each call to the user repository. It returns that
 * repository's Completable, which completes or fails as the repository does.
 */
package com.fenvonia.ao.clean_architecture.domain.user;

import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;

import io.reactivex.Completable;

public class UserInteractorImpl implements UserInteractor {

    /**
     * Set once in the constructor; every action goes through it.
     */
    private UserRepository mUserRepository;

    public UserInteractorImpl(UserRepository profileRepository) {
        this.mUserRepository = profileRepository;
    }

    @Override
    public Completable changePin(String newPin, String currentPin) {
        return mUserRepository.changePin(newPin, currentPin);
    }

    @Override
    public Completable signOutElsewhere(LogoutType logoutType, LogoutReason logoutReason) {
        return mUserRepository.signOutElsewhere(logoutType, logoutReason);
    }

    @Override
    public Completable changePassword(String oldPassword,
                                      String newPassword,
                                      String confirmPassword,
                                      String editUserName) {
        // All four password fields, including the confirmation and the user name, are passed on as
        // given. Nothing is checked here, not even that the new and confirmation passwords match.
        return mUserRepository.changePassword(oldPassword, newPassword, confirmPassword, editUserName);
    }
}
