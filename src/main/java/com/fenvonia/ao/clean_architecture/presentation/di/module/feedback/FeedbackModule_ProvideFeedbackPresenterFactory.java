/*
 * Creates a FeedbackPresenter on each get() by reading a FeedbackInteractor and a ResourceManager
 * from their providers and handing them to FeedbackModule.provideFeedbackPresenter. create() and
 * the constructor only store the module and the two providers. The static provideFeedbackPresenter
 * does the same work when the caller already holds both arguments.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.feedback;

import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.feedback.FeedbackPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackModule_ProvideFeedbackPresenterFactory implements Factory<FeedbackPresenter> {
  private final FeedbackModule module;

  private final Provider<FeedbackInteractor> feedbackInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public FeedbackModule_ProvideFeedbackPresenterFactory(FeedbackModule module,
      Provider<FeedbackInteractor> feedbackInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.feedbackInteractorProvider = feedbackInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Both providers are queried on every call, so a scoped interactor is reused only if its
    // provider caches it.
    return provideFeedbackPresenter(module, feedbackInteractorProvider.get(), resourceManagerProvider.get());
  }

  public static FeedbackModule_ProvideFeedbackPresenterFactory create(FeedbackModule module,
      Provider<FeedbackInteractor> feedbackInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new FeedbackModule_ProvideFeedbackPresenterFactory(module, feedbackInteractorProvider, resourceManagerProvider);
  }

  public static FeedbackPresenter provideFeedbackPresenter(FeedbackModule instance,
      FeedbackInteractor interactor, ResourceManager resourceManager) {
    // A null from the module method fails here with a NullPointerException instead of being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackPresenter(interactor, resourceManager));
  }
}
