/*
 * Supplies AOFirebaseApi for injection by resolving a CompatDIModule and calling
 * ApiModule.provideAOFirebaseApi, which returns compatDIModule.getAoFirebaseApi(). create only
 * stores the module and provider. The static method serves callers that already hold a
 * CompatDIModule.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.AOFirebaseApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideAOFirebaseApiFactory implements Factory<AOFirebaseApi> {
  private final ApiModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideAOFirebaseApiFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public AOFirebaseApi get() {
    // The provider is asked on every call, and this factory stores no result of its own.
    return provideAOFirebaseApi(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideAOFirebaseApiFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideAOFirebaseApiFactory(module, compatDIModuleProvider);
  }

  public static AOFirebaseApi provideAOFirebaseApi(ApiModule instance,
      CompatDIModule compatDIModule) {
    // A null from getAoFirebaseApi surfaces here as a NullPointerException instead of an injected
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideAOFirebaseApi(compatDIModule));
  }
}
