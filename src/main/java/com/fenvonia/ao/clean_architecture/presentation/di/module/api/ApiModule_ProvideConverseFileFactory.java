/*
 * Supplies ConverseFileApi by calling ApiModule.provideConverseFile with a CompatDIModule taken
 * from its provider; that module method returns compatDIModule.getConverseFileApi(). The class
 * name follows the module method, so it drops the Api suffix of the type it produces.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.ConverseFileApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideConverseFileFactory implements Factory<ConverseFileApi> {
  private final ApiModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideConverseFileFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public ConverseFileApi get() {
    // Resolution is deferred to this call: building the factory does not touch the CompatDIModule
    // provider.
    return provideConverseFile(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideConverseFileFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideConverseFileFactory(module, compatDIModuleProvider);
  }

  public static ConverseFileApi provideConverseFile(ApiModule instance,
      CompatDIModule compatDIModule) {
    // A null from getConverseFileApi is turned into a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideConverseFile(compatDIModule));
  }
}
