/*
 * Supplies a SignUpRepository by passing a CompatDIModule, taken from its provider at every get(),
 * to RepositoryModule.provideSignUpRepository. The static provideSignUpRepository performs the
 * delegation and throws a NullPointerException if the module yields null. Nothing is cached, so
 * repeated get() calls each reach the module.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSignUpRepositoryFactory implements Factory<SignUpRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideSignUpRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public SignUpRepository get() {
    // The CompatDIModule is resolved at call time, once per invocation.
    return provideSignUpRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideSignUpRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideSignUpRepositoryFactory(module, compatDIModuleProvider);
  }

  public static SignUpRepository provideSignUpRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSignUpRepository(compatDIModule));
  }
}
