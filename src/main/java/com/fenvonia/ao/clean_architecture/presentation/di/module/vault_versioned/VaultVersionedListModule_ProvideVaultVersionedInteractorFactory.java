/*
 * Exposes the list module's interactor binding as a Provider. get() obtains a CompatDIModule and
 * hands it, with the module, to the static helper, which calls the module method and rejects null.
 * Each get() goes back to the module, since no instance is kept here.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VaultVersionedListModule_ProvideVaultVersionedInteractorFactory implements Factory<VaultVersionedInteractor> {
  private final VaultVersionedListModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public VaultVersionedListModule_ProvideVaultVersionedInteractorFactory(VaultVersionedListModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public VaultVersionedInteractor get() {
    return provideVaultVersionedInteractor(module, compatDIModuleProvider.get());
  }

  public static VaultVersionedListModule_ProvideVaultVersionedInteractorFactory create(VaultVersionedListModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new VaultVersionedListModule_ProvideVaultVersionedInteractorFactory(module, compatDIModuleProvider);
  }

  /**
   * A null from the module method surfaces here as a NullPointerException instead of reaching the
   * list presenter.
   */
  public static VaultVersionedInteractor provideVaultVersionedInteractor(VaultVersionedListModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultVersionedInteractor(compatDIModule));
  }
}
