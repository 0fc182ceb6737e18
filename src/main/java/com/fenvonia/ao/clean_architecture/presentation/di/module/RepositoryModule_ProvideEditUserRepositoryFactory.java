/*
 * Supplies a UserRepository through RepositoryModule.provideEditUserRepository, passing it the
 * CompatDIModule read from the injected provider on each get call.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideEditUserRepositoryFactory implements Factory<UserRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  /**
   * Only stores the module and provider; the provider is not called until get, so building this
   * factory builds no repository.
   */
  public RepositoryModule_ProvideEditUserRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public UserRepository get() {
    return provideEditUserRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideEditUserRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideEditUserRepositoryFactory(module, compatDIModuleProvider);
  }

  /**
   * Used by get and open to direct callers; checkNotNullFromProvides turns a null from the module
   * method into a NullPointerException instead of returning it.
   */
  public static UserRepository provideEditUserRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideEditUserRepository(compatDIModule));
  }
}
