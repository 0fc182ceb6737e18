/*
 * Lets the Dagger component obtain the Retrofit instance: get() takes a CompatDIModule from its
 * provider and passes it to ApiModule.provideRetrofit through the static helper, which the
 * component can also call directly.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies Retrofit by calling ApiModule with the CompatDIModule from its provider.
 * This class keeps no instance, so each get() calls the module method again.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  /**
   * Asked on every get(), not in the constructor, so the CompatDIModule need only be ready when
   * Retrofit is first requested.
   */
  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideRetrofitFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, compatDIModuleProvider);
  }

  public static Retrofit provideRetrofit(ApiModule instance, CompatDIModule compatDIModule) {
    // checkNotNullFromProvides turns a null Retrofit from the module into a NullPointerException
    // at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(compatDIModule));
  }
}
