/*
 * Fetches the latest user activity by asking the user repository for activity since a cutoff of
 * thirty days before now, in epoch seconds.
 */
package com.fenvonia.ao.clean_architecture.domain.account_activity;

import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.entity.AccountActivity;

import io.reactivex.Single;

public class AccountActivityInteractorImpl implements AccountActivityInteractor {
    // Thirty days in seconds
    private static final long PERIOD = 2592000L;
    private UserRepository userRepository;

    public AccountActivityInteractorImpl(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public Single<AccountActivity> getLatestUserActivity() {
        return userRepository.getUserActivity(getLastThirtyDaysTimestamp());
    }

    private long getLastThirtyDaysTimestamp() {
        // Milliseconds are converted to seconds before subtracting. For example, 1,700,000,000,000
        // ms becomes 1,700,000,000 s, minus 2,592,000 gives 1,697,408,000.
        return System.currentTimeMillis() / 1000 - PERIOD;
    }
}
