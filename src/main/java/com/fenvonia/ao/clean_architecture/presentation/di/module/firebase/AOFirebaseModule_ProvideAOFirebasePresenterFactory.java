/*
 * Dagger factory that yields AOFirebasePresenter values. get pulls an interactor from its provider
 * and passes it to the module, and the static provideAOFirebasePresenter performs the same step
 * for a caller that already has an interactor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.firebase;

import com.fenvonia.ao.clean_architecture.domain.firebase.AOFirebaseInteractor;
import com.fenvonia.ao.firebase.AOFirebasePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AOFirebaseModule_ProvideAOFirebasePresenterFactory
    implements Factory<AOFirebasePresenter> {
  private final AOFirebaseModule module;

  /**
   * Held as a Provider, not a value, so the interactor is resolved only when get is called.
   */
  private final Provider<AOFirebaseInteractor> aoFirebaseInteractorProvider;

  public AOFirebaseModule_ProvideAOFirebasePresenterFactory(
      AOFirebaseModule module,
      Provider<AOFirebaseInteractor> aoFirebaseInteractorProvider) {
    this.module = module;
    this.aoFirebaseInteractorProvider = aoFirebaseInteractorProvider;
  }

  /**
   * Resolves the interactor and builds a new presenter on every call; this factory keeps no
   * instance between calls.
   */
  @Override
  public AOFirebasePresenter get() {
    return provideAOFirebasePresenter(module, aoFirebaseInteractorProvider.get());
  }

  public static AOFirebaseModule_ProvideAOFirebasePresenterFactory create(
      AOFirebaseModule module,
      Provider<AOFirebaseInteractor> aoFirebaseInteractorProvider) {
    return new AOFirebaseModule_ProvideAOFirebasePresenterFactory(
        module, aoFirebaseInteractorProvider);
  }

  public static AOFirebasePresenter provideAOFirebasePresenter(
      AOFirebaseModule instance,
      AOFirebaseInteractor aoFirebaseInteractor) {
    // Throws NullPointerException if the module's provides method returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAOFirebasePresenter(aoFirebaseInteractor));
  }
}
