/*
 * Declares subscription operations: changing a plan and cancelling, which complete without a
 * value, and reading the available options as a Single.
 */
package com.fenvonia.ao.clean_architecture.domain.subscription;

import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.AvailableSubscriptionOptions;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SubscriptionInteractor {

    Completable subscriptionChange(String accountId, String subscriptionId, String planId);

    Completable cancelSubscription(String accountId);

    Single<AvailableSubscriptionOptions> getAvailableSubscriptionOptions();
}
