/*
 * Lets the Dagger component obtain UploadApi: get() takes a CompatDIModule from its provider and
 * hands it to ApiModule.provideUploadApi through the static helper, which the component may also
 * call with its own arguments.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.UploadApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies UploadApi by calling ApiModule with the CompatDIModule from its provider.
 * This class keeps no instance, so each get() calls the module method again.
 */
public final class ApiModule_ProvideUploadApiFactory implements Factory<UploadApi> {
  private final ApiModule module;

  /**
   * Resolved on each get(), so the CompatDIModule is fetched only when an UploadApi is actually
   * requested.
   */
  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideUploadApiFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public UploadApi get() {
    return provideUploadApi(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideUploadApiFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideUploadApiFactory(module, compatDIModuleProvider);
  }

  public static UploadApi provideUploadApi(ApiModule instance, CompatDIModule compatDIModule) {
    // A null from the module raises NullPointerException here, so injected UploadApi fields are
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.provideUploadApi(compatDIModule));
  }
}
