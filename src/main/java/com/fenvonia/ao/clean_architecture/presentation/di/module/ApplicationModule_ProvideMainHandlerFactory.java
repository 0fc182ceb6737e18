/*
 * Adapts ApplicationModule.provideMainHandler to Dagger's Factory. Each get() resolves a
 * CompatDIModule from the stored provider and returns the module's Handler after checking it is
 * non-null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.os.Handler;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMainHandlerFactory implements Factory<Handler> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideMainHandlerFactory(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Nothing is memoized here; each call goes through the provider and the module again.
   */
  @Override
  public Handler get() {
    return provideMainHandler(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideMainHandlerFactory create(
      ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideMainHandlerFactory(module, compatDIModuleProvider);
  }

  /**
   * A null Handler from the module causes a NullPointerException.
   */
  public static Handler provideMainHandler(ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainHandler(compatDIModule));
  }
}
