/*
 * Declares the user data source. It covers profile info, email signature reads and writes, the
 * block list, usage and storage figures, account activity after a timestamp, and the PIN, logout
 * and password actions. Calls that yield data return Singles, and calls that only signal success
 * or failure return Completables.
 */
package com.fenvonia.ao.clean_architecture.domain.user;

import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivity;
import com.fenvonia.ao.clean_architecture.presentation.block_list.entity.BlockList;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.StorageUsage;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.UserUsage;
import com.fenvonia.ao.io.models.ResultSuccess;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface UserRepository {

    /**
     * Returns no data, only completion or an error; SubscriptionInteractorImpl calls it with null
     * before emitting subscription options.
     */
    Completable getUserInfo(String infoUserName);

    Single<ResultSuccess> storeUserEmailSignature(String applySignatureFlag);

    Completable getUserEmailSignature();

    Single<BlockList> getUserBlockList();

    Single<UserUsage> getUserUsage();

    Single<StorageUsage> getStorageUsage();

    /**
     * afterTimestamp sets where the returned activity starts; this interface does not fix its
     * unit.
     */
    Single<AccountActivity> getUserActivity(long afterTimestamp);

    Completable changePin(String currentPin, String newPin);

    Completable signOutElsewhere(LogoutType logoutType, LogoutReason logoutReason);

    Completable changePassword(String oldPassword,
                               String newPassword,
                               String confirmPassword,
                               String editUserName);
 }
