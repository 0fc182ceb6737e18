/*
 * Implements both usage reads by passing each call straight to the injected user repository. It
 * returns that repository's Single unchanged, so errors and threading come from the repository.
 */
package com.fenvonia.ao.clean_architecture.domain.storage_usage;

import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.StorageUsage;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities.UserUsage;

import io.reactivex.Single;

public class UserUsageInteractorImpl implements UserUsageInteractor {

    /**
     * Only collaborator, set once in the constructor; both methods delegate to it.
     */
    private final UserRepository userRepository;

    public UserUsageInteractorImpl(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public Single<StorageUsage> getStorageUsage() {
        return userRepository.getStorageUsage();
    }

    @Override
    public Single<UserUsage> getUserUsage() {
        return userRepository.getUserUsage();
    }
}
