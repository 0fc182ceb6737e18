/*
 * Supplies a VaultRepository by resolving a CompatDIModule from its provider and passing it to
 * RepositoryModule.provideVaultRepository. The static create method only wires the module and
 * provider together. The static provideVaultRepository is the direct path for callers that already
 * hold a CompatDIModule.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideVaultRepositoryFactory implements Factory<VaultRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideVaultRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public VaultRepository get() {
    // The CompatDIModule is fetched at call time, not at construction, and no result is kept
    // between calls.
    return provideVaultRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideVaultRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideVaultRepositoryFactory(module, compatDIModuleProvider);
  }

  public static VaultRepository provideVaultRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // A null vault repository from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVaultRepository(compatDIModule));
  }
}
