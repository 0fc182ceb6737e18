/*
 * Implements subscription operations over a subscription repository and a user repository. Plan
 * changes and cancellation delegate directly and complete or fail as the repository does. Reading
 * the available options first gets them from the subscription repository, then runs a user info
 * call. The options reach the subscriber only after both steps succeed.
 */
package com.fenvonia.ao.clean_architecture.domain.subscription;

import com.fenvonia.ao.clean_architecture.data.subscription.SubscriptionRepository;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.subscription.entities.AvailableSubscriptionOptions;
import com.fenvonia.ao.eventbus.SubscriptionEvent;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

public class SubscriptionInteractorImpl implements SubscriptionInteractor {

    private final SubscriptionRepository subscriptionRepository;
    private final UserRepository userRepository;
    private final PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject;

    public SubscriptionInteractorImpl(SubscriptionRepository subscriptionRepository,
                                      UserRepository userRepository,
                                      PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject) {
        this.subscriptionRepository = subscriptionRepository;
        this.userRepository = userRepository;
        this.subscriptionEventPublishSubject = subscriptionEventPublishSubject;
    }

    @Override
    public Completable subscriptionChange(String accountId, String subscriptionId, String planId) {
        return subscriptionRepository.subscriptionChange(accountId, subscriptionId, planId);
    }

    @Override
    public Completable cancelSubscription(String accountId) {
        return subscriptionRepository.cancelSubscription(accountId);
    }

    @Override
    public Single<AvailableSubscriptionOptions> getAvailableSubscriptionOptions() {
        // The options are held in the lambda while getUserInfo(null) runs, and andThen emits them
        // once it completes. An error from either call fails the whole Single, and then no options
        // are emitted.
        return subscriptionRepository.getAvailableSubscriptionOptions()
                .flatMap(availableSubscriptionOptions -> userRepository.getUserInfo(null).andThen(Single.just(availableSubscriptionOptions)));
    }
}
