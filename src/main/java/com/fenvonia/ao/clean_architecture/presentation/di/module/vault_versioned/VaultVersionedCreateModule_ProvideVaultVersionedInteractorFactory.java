/*
 * Exposes the create module's interactor binding as a Provider. get() pulls a CompatDIModule from
 * its provider, then calls the static helper, which forwards to the module method and rejects a
 * null result. This class caches nothing, so each get() asks the module again.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault_versioned;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VaultVersionedCreateModule_ProvideVaultVersionedInteractorFactory implements Factory<VaultVersionedInteractor> {
  private final VaultVersionedCreateModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public VaultVersionedCreateModule_ProvideVaultVersionedInteractorFactory(VaultVersionedCreateModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public VaultVersionedInteractor get() {
    return provideVaultVersionedInteractor(module, compatDIModuleProvider.get());
  }

  public static VaultVersionedCreateModule_ProvideVaultVersionedInteractorFactory create(VaultVersionedCreateModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new VaultVersionedCreateModule_ProvideVaultVersionedInteractorFactory(module, compatDIModuleProvider);
  }

  /**
   * Throws NullPointerException when the module method returns null, so a null interactor fails
   * here instead of reaching the presenter.
   */
  public static VaultVersionedInteractor provideVaultVersionedInteractor(VaultVersionedCreateModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultVersionedInteractor(compatDIModule));
  }
}
