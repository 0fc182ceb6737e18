/*
 * Exposes the create module's presenter binding as a Provider. get() resolves the interactor
 * provider first and the router provider second, in argument order, then passes both with the
 * module to the static helper. That helper builds the presenter through the module and rejects
 * null. Nothing is cached here, so each get() yields a fresh presenter, and any single-instance
 * behaviour for FragmentScope must come from whatever wraps this factory.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.create.VaultVersionedCreatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VaultVersionedCreateModule_ProvideVaultVersionedPresenterFactory implements Factory<VaultVersionedCreatePresenter> {
  private final VaultVersionedCreateModule module;

  private final Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider;

  private final Provider<Router> routerProvider;

  public VaultVersionedCreateModule_ProvideVaultVersionedPresenterFactory(VaultVersionedCreateModule module, Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider, Provider<Router> routerProvider) {
    this.module = module;
    this.vaultVersionedInteractorProvider = vaultVersionedInteractorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public VaultVersionedCreatePresenter get() {
    // Resolving the interactor provider may in turn run the interactor factory, so one get() can
    // set off a chain of lookups before the presenter is built.
    return provideVaultVersionedPresenter(module, vaultVersionedInteractorProvider.get(), routerProvider.get());
  }

  public static VaultVersionedCreateModule_ProvideVaultVersionedPresenterFactory create(VaultVersionedCreateModule module, Provider<VaultVersionedInteractor> vaultVersionedInteractorProvider, Provider<Router> routerProvider) {
    return new VaultVersionedCreateModule_ProvideVaultVersionedPresenterFactory(module, vaultVersionedInteractorProvider, routerProvider);
  }

  public static VaultVersionedCreatePresenter provideVaultVersionedPresenter(VaultVersionedCreateModule instance, VaultVersionedInteractor vaultVersionedInteractor, Router router) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultVersionedPresenter(vaultVersionedInteractor, router));
  }
}
