/*
 * Adapts ApplicationModule.provideApplicationLogoutExecutor to Dagger's Factory interface. It
 * holds the module and a CompatDIModule provider, and on each get() resolves the CompatDIModule
 * first, then asks the module for the logout executor and rejects a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApplicationLogoutExecutorFactory
    implements Factory<ApplicationLogoutExecutor> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideApplicationLogoutExecutorFactory(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Resolves the dependency and calls through each time, with no memoization in this class.
   */
  @Override
  public ApplicationLogoutExecutor get() {
    return provideApplicationLogoutExecutor(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideApplicationLogoutExecutorFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideApplicationLogoutExecutorFactory(
        module, compatDIModuleProvider);
  }

  /**
   * Takes the module explicitly so callers holding their own module and CompatDIModule can use it.
   * A null executor becomes a NullPointerException.
   */
  public static ApplicationLogoutExecutor provideApplicationLogoutExecutor(
      ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideApplicationLogoutExecutor(compatDIModule));
  }
}
