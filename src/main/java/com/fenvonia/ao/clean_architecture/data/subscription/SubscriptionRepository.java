/*
 * Contract for subscription calls: reporting a purchase receipt, cancelling on a platform, and
 * fetching the available options. The first two complete without a value.
 */
package com.fenvonia.ao.clean_architecture.data.subscription;

import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.AvailableSubscriptionOptions;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface SubscriptionRepository {
    Completable subscriptionChange(String receipt, String subLevelCode, String subUserId);

    Completable cancelSubscription(String platform);

    Single<AvailableSubscriptionOptions> getAvailableSubscriptionOptions();
}
