/*
 * Dagger module that builds the subscription screen's presenter and interactor for one
 * SubscriptionScope. The interactor is made from the subscription and user repositories, and the
 * presenter then receives that interactor, so Dagger must satisfy provideSubscriptionInteractor
 * before provideSubscriptionPresenter. Both methods take a PublishSubject<SubscriptionEvent> from
 * the same binding; when that binding yields a single subject, events one object pushes reach the
 * other.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.subscription;

import com.fenvonia.ao.clean_architecture.data.subscription.SubscriptionRepository;
import com.fenvonia.ao.clean_architecture.domain.subscription.SubscriptionInteractor;
import com.fenvonia.ao.clean_architecture.domain.subscription.SubscriptionInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.SubscriptionScope;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionDelegatePresenter;
import com.fenvonia.ao.eventbus.SubscriptionEvent;

import dagger.Module;
import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@Module
public class SubscriptionModule {

    /**
     * Marked with SubscriptionScope, so a component of that scope reuses one presenter instead of
     * calling this method on every request.
     */
    @SubscriptionScope
    @Provides
    SubscriptionDelegatePresenter provideSubscriptionPresenter(
            ResourceManager resourceManager,
            SubscriptionInteractor subscriptionInteractor,
            PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject
    ){
        return new SubscriptionDelegatePresenter(resourceManager,subscriptionInteractor,subscriptionEventPublishSubject);
    }

    @SubscriptionScope
    @Provides
    SubscriptionInteractor provideSubscriptionInteractor(
            SubscriptionRepository subscriptionRepository,
            UserRepository userRepository,
            PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject
    ){
        return new SubscriptionInteractorImpl(subscriptionRepository,userRepository,subscriptionEventPublishSubject);
    }

}
