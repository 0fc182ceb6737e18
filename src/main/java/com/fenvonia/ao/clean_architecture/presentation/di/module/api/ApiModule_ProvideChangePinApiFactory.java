/*
 * Supplies the UserApi binding through ApiModule.provideChangePinApi, which returns
 * compatDIModule.getUserApi(). The factory and its static methods are named after the module
 * method, not the type, but what they produce is a plain UserApi.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.UserApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideChangePinApiFactory implements Factory<UserApi> {
  private final ApiModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideChangePinApiFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public UserApi get() {
    // Each get() asks the provider for a CompatDIModule again; no UserApi is cached in this class.
    return provideChangePinApi(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideChangePinApiFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideChangePinApiFactory(module, compatDIModuleProvider);
  }

  public static UserApi provideChangePinApi(ApiModule instance, CompatDIModule compatDIModule) {
    // A null UserApi from CompatDIModule fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChangePinApi(compatDIModule));
  }
}
