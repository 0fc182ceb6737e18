/*
 * Supplies a PinCodeInteractor by passing a CompatDIModule, taken from its provider at each get(),
 * to RepositoryModule.providePinCodeInteractor. The static providePinCodeInteractor does the
 * delegation and throws a NullPointerException if the module returns null. No result is cached, so
 * each call goes back to the module.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePinCodeInteractorFactory implements Factory<PinCodeInteractor> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvidePinCodeInteractorFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public PinCodeInteractor get() {
    // The provider is consulted on every call, so a change in what it returns is seen here on the
    // next get().
    return providePinCodeInteractor(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvidePinCodeInteractorFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvidePinCodeInteractorFactory(module, compatDIModuleProvider);
  }

  public static PinCodeInteractor providePinCodeInteractor(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // A null from the module method throws here rather than reaching the injected class.
    return Preconditions.checkNotNullFromProvides(instance.providePinCodeInteractor(compatDIModule));
  }
}
