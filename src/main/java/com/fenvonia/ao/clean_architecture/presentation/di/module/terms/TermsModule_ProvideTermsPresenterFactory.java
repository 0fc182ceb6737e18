/*
 * Dagger factory for TermsPresenter. get resolves the TermsInteractor provider, which drives the
 * repository-backed interactor binding, then asks the module instance to build the presenter with
 * its stored login event. Different module instances therefore yield presenters tied to different
 * login events.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.terms;

import com.fenvonia.ao.clean_architecture.domain.terms.TermsInteractor;
import com.fenvonia.ao.clean_architecture.presentation.terms.TermsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TermsModule_ProvideTermsPresenterFactory implements Factory<TermsPresenter> {
  private final TermsModule module;

  private final Provider<TermsInteractor> termsInteractorProvider;

  public TermsModule_ProvideTermsPresenterFactory(final TermsModule module, final Provider<TermsInteractor> termsInteractorProvider) {
    this.module = module;
    this.termsInteractorProvider = termsInteractorProvider;
  }

  @Override
  public TermsPresenter get() {
    TermsPresenter provided = provideTermsPresenter(module, termsInteractorProvider.get());
    return provided;
  }

  public static TermsModule_ProvideTermsPresenterFactory create(final TermsModule module, final Provider<TermsInteractor> termsInteractorProvider) {
    return new TermsModule_ProvideTermsPresenterFactory(module, termsInteractorProvider);
  }

  public static TermsPresenter provideTermsPresenter(final TermsModule instance,
      final TermsInteractor termsInteractor) {
    // Turns a null return from the module method into a NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideTermsPresenter(termsInteractor));
  }
}
