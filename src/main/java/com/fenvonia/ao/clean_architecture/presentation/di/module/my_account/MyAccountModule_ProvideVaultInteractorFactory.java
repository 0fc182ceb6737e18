/*
 * Exposes MyAccountModule.provideVaultInteractor as a Dagger Factory producing FeedbackInteractor.
 * get() resolves a FeedbackRepository from its provider and passes it to the static helper. The
 * helper invokes the module and rejects a null interactor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.my_account;

import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyAccountModule_ProvideVaultInteractorFactory
    implements Factory<FeedbackInteractor> {
  private final MyAccountModule module;

  /**
   * Resolved lazily, on each get(), not when the factory is constructed.
   */
  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  public MyAccountModule_ProvideVaultInteractorFactory(
      MyAccountModule module, Provider<FeedbackRepository> feedbackRepositoryProvider) {
    this.module = module;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  @Override
  public FeedbackInteractor get() {
    // No caching happens here: every call asks the module for a new FeedbackInteractorImpl.
    return provideVaultInteractor(module, feedbackRepositoryProvider.get());
  }

  public static MyAccountModule_ProvideVaultInteractorFactory create(
      MyAccountModule module, Provider<FeedbackRepository> feedbackRepositoryProvider) {
    // Static equivalent of the constructor. Null arguments are accepted and only fail later in
    // get().
    return new MyAccountModule_ProvideVaultInteractorFactory(module, feedbackRepositoryProvider);
  }

  public static FeedbackInteractor provideVaultInteractor(
      MyAccountModule instance, FeedbackRepository feedbackRepository) {
    // A null return from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideVaultInteractor(feedbackRepository));
  }
}
