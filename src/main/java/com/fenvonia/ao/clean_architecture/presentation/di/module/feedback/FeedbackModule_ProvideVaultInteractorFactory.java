/*
 * Supplies the FeedbackInteractor through the module method named provideVaultInteractor. get()
 * fetches a FeedbackRepository from its provider and passes it along, and the static method of the
 * same name does so with a repository already in hand.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.feedback;

import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackModule_ProvideVaultInteractorFactory implements Factory<FeedbackInteractor> {
  private final FeedbackModule module;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  public FeedbackModule_ProvideVaultInteractorFactory(FeedbackModule module,
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    this.module = module;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  @Override
  public FeedbackInteractor get() {
    // Nothing is cached here, so each call yields a new interactor over whatever repository the
    // provider returns.
    return provideVaultInteractor(module, feedbackRepositoryProvider.get());
  }

  public static FeedbackModule_ProvideVaultInteractorFactory create(FeedbackModule module,
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    return new FeedbackModule_ProvideVaultInteractorFactory(module, feedbackRepositoryProvider);
  }

  public static FeedbackInteractor provideVaultInteractor(FeedbackModule instance,
      FeedbackRepository feedbackRepository) {
    // Null results from the module are rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVaultInteractor(feedbackRepository));
  }
}
