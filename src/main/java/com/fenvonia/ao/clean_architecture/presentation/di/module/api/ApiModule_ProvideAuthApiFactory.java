/*
 * Supplies AuthApi by handing a CompatDIModule from its provider to ApiModule.provideAuthApi,
 * which returns compatDIModule.getAuthApi(). The static create method wires module and provider.
 * The static provideAuthApi is the direct call for code already holding the dependency.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.AuthApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final ApiModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideAuthApiFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public AuthApi get() {
    // The CompatDIModule is resolved at call time, and this class keeps nothing between calls.
    return provideAuthApi(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideAuthApiFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideAuthApiFactory(module, compatDIModuleProvider);
  }

  public static AuthApi provideAuthApi(ApiModule instance, CompatDIModule compatDIModule) {
    // If getAuthApi yields null, checkNotNullFromProvides throws a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthApi(compatDIModule));
  }
}
