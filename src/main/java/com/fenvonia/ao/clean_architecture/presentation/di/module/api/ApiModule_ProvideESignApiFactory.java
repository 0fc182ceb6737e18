/*
 * Supplies ESignApi by passing a CompatDIModule from its provider to ApiModule.provideESignApi,
 * which returns compatDIModule.getESignApi(). create only records the module and provider. The
 * static provideESignApi is the direct entry point for callers with a resolved dependency.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.ESignApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideESignApiFactory implements Factory<ESignApi> {
  private final ApiModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideESignApiFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public ESignApi get() {
    // The CompatDIModule is fetched on every call, and nothing is stored here between calls.
    return provideESignApi(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideESignApiFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideESignApiFactory(module, compatDIModuleProvider);
  }

  public static ESignApi provideESignApi(ApiModule instance, CompatDIModule compatDIModule) {
    // If getESignApi returns null, a NullPointerException is raised here instead of injecting
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideESignApi(compatDIModule));
  }
}
