/*
 * Supplies ConverseHistoryApi by resolving a CompatDIModule and passing it to
 * ApiModule.provideConverseHistoryApi, which returns compatDIModule.getConverseHistoryApi(). get()
 * is the path Dagger uses. The static provideConverseHistoryApi lets code that already holds the
 * dependency skip the provider.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.ConverseHistoryApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideConverseHistoryApiFactory implements Factory<ConverseHistoryApi> {
  private final ApiModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideConverseHistoryApiFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public ConverseHistoryApi get() {
    // The provider is consulted on each call, and this factory keeps no instance between calls.
    return provideConverseHistoryApi(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideConverseHistoryApiFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideConverseHistoryApiFactory(module, compatDIModuleProvider);
  }

  public static ConverseHistoryApi provideConverseHistoryApi(ApiModule instance,
      CompatDIModule compatDIModule) {
    // A null history API from CompatDIModule throws a NullPointerException here before reaching
    // any consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideConverseHistoryApi(compatDIModule));
  }
}
