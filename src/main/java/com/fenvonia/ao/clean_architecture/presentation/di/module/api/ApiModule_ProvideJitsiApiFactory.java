package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.JitsiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies JitsiApi by calling ApiModule with the Retrofit from its provider.
 * This class keeps no instance, so each get() calls the module method again.
 */
public final class ApiModule_ProvideJitsiApiFactory implements Factory<JitsiApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideJitsiApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JitsiApi get() {
    return provideJitsiApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideJitsiApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideJitsiApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static JitsiApi provideJitsiApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideJitsiApi(retrofit));
  }
}
