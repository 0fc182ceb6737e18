/*
 * Declares account actions that complete without a value: changing the PIN, signing out elsewhere
 * with a logout type and reason, and changing the password.
 */
package com.fenvonia.ao.clean_architecture.domain.user;

import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;

import io.reactivex.Completable;

public interface UserInteractor {

    Completable changePin(String newPin, String currentPin);

    Completable signOutElsewhere(LogoutType logoutType, LogoutReason logoutReason);

    Completable changePassword(String oldPassword,
                                      String newPassword,
                                      String confirmPassword,
                                      String editUserName);

}
