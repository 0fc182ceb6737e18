/*
 * Supplies a MoveToVaultRepository by forwarding a CompatDIModule, resolved from its provider on
 * each get(), to RepositoryModule.provideMoveToVaultRepository. The static
 * provideMoveToVaultRepository performs that forwarding and turns a null module result into a
 * NullPointerException. Nothing is stored between calls.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMoveToVaultRepositoryFactory implements Factory<MoveToVaultRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideMoveToVaultRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public MoveToVaultRepository get() {
    return provideMoveToVaultRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideMoveToVaultRepositoryFactory create(
      RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideMoveToVaultRepositoryFactory(module, compatDIModuleProvider);
  }

  public static MoveToVaultRepository provideMoveToVaultRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // The static form lets a caller that already holds a CompatDIModule skip the provider; the
    // null check still applies on this path.
    return Preconditions.checkNotNullFromProvides(instance.provideMoveToVaultRepository(compatDIModule));
  }
}
