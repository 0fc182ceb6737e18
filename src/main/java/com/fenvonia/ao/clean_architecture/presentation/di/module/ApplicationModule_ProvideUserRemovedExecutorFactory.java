/*
 * Supplies the UserRemovedExecutor that ApplicationModule creates from a CompatDIModule. get
 * resolves the CompatDIModule through its provider and passes it, with the stored module, to the
 * static provideUserRemovedExecutor. That method returns the module's result only if it is
 * non-null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUserRemovedExecutorFactory implements Factory<UserRemovedExecutor> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideUserRemovedExecutorFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public UserRemovedExecutor get() {
    return provideUserRemovedExecutor(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideUserRemovedExecutorFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideUserRemovedExecutorFactory(module, compatDIModuleProvider);
  }

  /**
   * Callable without a factory; a null from instance.provideUserRemovedExecutor becomes a
   * NullPointerException raised here, and a null instance fails on the call itself.
   */
  public static UserRemovedExecutor provideUserRemovedExecutor(ApplicationModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRemovedExecutor(compatDIModule));
  }
}
