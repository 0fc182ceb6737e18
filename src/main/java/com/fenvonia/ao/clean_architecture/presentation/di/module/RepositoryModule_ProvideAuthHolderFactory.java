/*
 * Supplies the AuthHolder binding that the repository providers share. On each get() it fetches
 * CompatDIModule from its provider and asks RepositoryModule to return that module's holder. A
 * null holder is rejected by checkNotNullFromProvides with an exception rather than passed on to
 * consumers.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAuthHolderFactory implements Factory<AuthHolder> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideAuthHolderFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public AuthHolder get() {
    return provideAuthHolder(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideAuthHolderFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideAuthHolderFactory(module, compatDIModuleProvider);
  }

  /**
   * Static so that a component can call the module method directly without creating a factory
   * object.
   */
  public static AuthHolder provideAuthHolder(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthHolder(compatDIModule));
  }
}
