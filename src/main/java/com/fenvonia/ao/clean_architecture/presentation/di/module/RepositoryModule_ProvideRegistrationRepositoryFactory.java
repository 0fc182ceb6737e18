/*
 * Supplies a RegistrationRepository by handing a CompatDIModule, resolved from its provider on
 * each get(), to RepositoryModule.provideRegistrationRepository. The static
 * provideRegistrationRepository performs the call and converts a null result into a
 * NullPointerException. The factory holds only the module and the provider, and caches no result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.data.registration.RegistrationRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRegistrationRepositoryFactory implements Factory<RegistrationRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideRegistrationRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public RegistrationRepository get() {
    // Every call re-resolves the CompatDIModule and runs the module method again.
    return provideRegistrationRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideRegistrationRepositoryFactory create(
      RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideRegistrationRepositoryFactory(module, compatDIModuleProvider);
  }

  public static RegistrationRepository provideRegistrationRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // The null check also guards callers that use this static method directly with their own
    // CompatDIModule.
    return Preconditions.checkNotNullFromProvides(instance.provideRegistrationRepository(compatDIModule));
  }
}
