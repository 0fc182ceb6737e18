/*
 * Binds the feedback screen's parts: a FeedbackInteractorImpl over the FeedbackRepository, and a
 * FeedbackPresenter built from that interactor and a ResourceManager.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.feedback;

import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractorImpl;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackRepository;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.feedback.FeedbackPresenter;

import dagger.Provides;

@dagger.Module
public class FeedbackModule {

    /**
     * FeedbackModule_ProvideVaultInteractorFactory calls this method by name, so any rename must
     * be mirrored there.
     */
    @FragmentScope
    @Provides
    FeedbackInteractor provideVaultInteractor(FeedbackRepository feedbackRepository) {
        return new FeedbackInteractorImpl(feedbackRepository);
    }

    @FragmentScope
    @Provides
    FeedbackPresenter provideFeedbackPresenter(FeedbackInteractor interactor, ResourceManager resourceManager) {
        return new FeedbackPresenter(interactor, resourceManager);
    }
}
