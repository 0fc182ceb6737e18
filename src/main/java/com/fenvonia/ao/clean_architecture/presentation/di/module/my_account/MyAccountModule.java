/*
 * Supplies the account-info screen's dependencies to Dagger. MyAccountInfoPresenter receives a
 * PublishSubject of UserInfoEvent, a ResourceManager and a FeedbackInteractor. This module
 * provides that FeedbackInteractor by wrapping FeedbackRepository in FeedbackInteractorImpl.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.my_account;

import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.my_account.MyAccountInfoPresenter;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

@dagger.Module
public class MyAccountModule {

    /**
     * The UserInfoEvent subject is injected, not created here. The presenter therefore uses
     * whichever PublishSubject instance the component binds for that type.
     */
    @FragmentScope
    @Provides
    MyAccountInfoPresenter provideUserUsagePresenter(
            PublishSubject<UserInfoEvent> userInfoEventPublishSubject,
            ResourceManager resourceManager,
            FeedbackInteractor feedbackInteractor) {
        return new MyAccountInfoPresenter(
                userInfoEventPublishSubject,
                resourceManager,
                feedbackInteractor);
    }


    /**
     * The return type, not the method name, decides the binding: this method provides
     * FeedbackInteractor, scoped once per fragment-scoped component.
     */
    @FragmentScope
    @Provides
    FeedbackInteractor provideVaultInteractor(FeedbackRepository feedbackRepository) {
        return new FeedbackInteractorImpl(feedbackRepository);
    }
}
