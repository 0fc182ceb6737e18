/*
 * Lets the Dagger component obtain ExceptionMapper: get() pulls a CompatDIModule from its provider
 * and passes it to ApiModule.provideExceptionMapper through the static helper, which the component
 * may also call directly without a factory object.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ExceptionMapper by calling ApiModule with the CompatDIModule from its provider.
 * This class keeps no instance, so each get() calls the module method again.
 */
public final class ApiModule_ProvideExceptionMapperFactory implements Factory<ExceptionMapper> {
  private final ApiModule module;

  /**
   * Read on every get(), so the CompatDIModule handed over is whatever that provider yields at
   * that moment.
   */
  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideExceptionMapperFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public ExceptionMapper get() {
    return provideExceptionMapper(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideExceptionMapperFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideExceptionMapperFactory(module, compatDIModuleProvider);
  }

  public static ExceptionMapper provideExceptionMapper(ApiModule instance, CompatDIModule compatDIModule) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // missing mapper fails at injection time instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provideExceptionMapper(compatDIModule));
  }
}
