/*
 * Yields AuthRepository by pulling CompatDIModule from the injected provider and forwarding it to
 * RepositoryModule.provideAuthRepository. The static variant holds the actual call and applies
 * Dagger's null check, so a null repository fails with an exception at provision time.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.auth.AuthRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideAuthRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Looks up the provider on every call and keeps no result; any singleton behaviour must come
   * from the component's scoping.
   */
  @Override
  public AuthRepository get() {
    return provideAuthRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideAuthRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideAuthRepositoryFactory(module, compatDIModuleProvider);
  }

  public static AuthRepository provideAuthRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthRepository(compatDIModule));
  }
}
