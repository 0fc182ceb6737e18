/*
 * Dagger factory for TermsInteractor. get pulls a TermsRepository from its provider, hands it to
 * TermsModule.provideStorageUsageInteractor and returns the interactor that method builds. The
 * static provideStorageUsageInteractor lets a caller that already holds a repository skip the
 * provider.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.terms;

import com.fenvonia.ao.clean_architecture.domain.terms.TermsInteractor;
import com.fenvonia.ao.clean_architecture.domain.terms.TermsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TermsModule_ProvideStorageUsageInteractorFactory implements Factory<TermsInteractor> {
  private final TermsModule module;

  private final Provider<TermsRepository> termsRepositoryProvider;

  public TermsModule_ProvideStorageUsageInteractorFactory(final TermsModule module, final Provider<TermsRepository> termsRepositoryProvider) {
    this.module = module;
    this.termsRepositoryProvider = termsRepositoryProvider;
  }

  @Override
  public TermsInteractor get() {
    TermsInteractor provided = provideStorageUsageInteractor(module, termsRepositoryProvider.get());
    return provided;
  }

  public static TermsModule_ProvideStorageUsageInteractorFactory create(final TermsModule module, final Provider<TermsRepository> termsRepositoryProvider) {
    return new TermsModule_ProvideStorageUsageInteractorFactory(module, termsRepositoryProvider);
  }

  public static TermsInteractor provideStorageUsageInteractor(final TermsModule instance,
      final TermsRepository termsRepository) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null,
    // which stops a null interactor from reaching the terms presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideStorageUsageInteractor(termsRepository));
  }
}
