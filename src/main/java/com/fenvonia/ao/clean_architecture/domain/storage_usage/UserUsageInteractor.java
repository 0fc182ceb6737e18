/*
 * Declares two reactive reads of usage data. Each delivers one value or an error as an RxJava
 * Single.
 */
package com.fenvonia.ao.clean_architecture.domain.storage_usage;

import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.StorageUsage;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.UserUsage;

import io.reactivex.Single;

public interface UserUsageInteractor {

    Single<StorageUsage> getStorageUsage();

    Single<UserUsage> getUserUsage();

}
