/*
 * Produces the ResourceManager held in the injection graph by delegating to
 * ApplicationModule.provideResourceManager with a CompatDIModule. get resolves the CompatDIModule
 * from its provider at call time and passes it, with the stored module, to the static helper. That
 * helper throws NullPointerException if the module returns null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideResourceManagerFactory implements Factory<ResourceManager> {
  private final ApplicationModule module;

  /**
   * Held as a provider rather than a value, so the CompatDIModule is only looked up when get is
   * called.
   */
  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApplicationModule_ProvideResourceManagerFactory(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public ResourceManager get() {
    return provideResourceManager(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideResourceManagerFactory create(ApplicationModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideResourceManagerFactory(module, compatDIModuleProvider);
  }

  public static ResourceManager provideResourceManager(ApplicationModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourceManager(compatDIModule));
  }
}
