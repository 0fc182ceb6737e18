/*
 * Dagger factory for VaultVersionedInteractor. get pulls a CompatDIModule from its provider and
 * asks VaultModule.provideVaultVersionedInteractor to read the interactor from it. This binding
 * sits at the bottom of the vault chain and feeds the VaultInteractor factory.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.vault;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultVersionedInteractor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VaultModule_ProvideVaultVersionedInteractorFactory implements Factory<VaultVersionedInteractor> {
  private final VaultModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public VaultModule_ProvideVaultVersionedInteractorFactory(final VaultModule module, final Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Each call fetches the CompatDIModule again and returns whatever that object hands out at that
   * moment.
   */
  @Override
  public VaultVersionedInteractor get() {
    VaultVersionedInteractor provided = provideVaultVersionedInteractor(module, compatDIModuleProvider.get());
    return provided;
  }

  public static VaultModule_ProvideVaultVersionedInteractorFactory create(final VaultModule module, final Provider<CompatDIModule> compatDIModuleProvider) {
    return new VaultModule_ProvideVaultVersionedInteractorFactory(module, compatDIModuleProvider);
  }

  /**
   * A null interactor from CompatDIModule shows up here as a NullPointerException from
   * checkNotNullFromProvides.
   */
  public static VaultVersionedInteractor provideVaultVersionedInteractor(final VaultModule instance,
      final CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideVaultVersionedInteractor(compatDIModule));
  }
}
