/*
 * Adapts ApplicationModule.provideCompatDIModule to Dagger's Factory. Unlike its sibling
 * factories, it depends on a Context provider, since resolving the CompatDIModule needs the
 * Context that locates the application object.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import android.content.Context;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCompatDIModuleFactory
    implements Factory<CompatDIModule> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideCompatDIModuleFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves the Context anew and repeats the lookup through the module.
   */
  @Override
  public CompatDIModule get() {
    return provideCompatDIModule(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideCompatDIModuleFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideCompatDIModuleFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the application returns no CompatDIModule.
   */
  public static CompatDIModule provideCompatDIModule(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompatDIModule(context));
  }
}
