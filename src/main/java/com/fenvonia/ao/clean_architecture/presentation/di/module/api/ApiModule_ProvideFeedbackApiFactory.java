package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies FeedbackApi by calling ApiModule with the Retrofit from its provider.
 * This class keeps no instance, so each get() calls the module method again.
 */
public final class ApiModule_ProvideFeedbackApiFactory implements Factory<FeedbackApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFeedbackApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApi get() {
    return provideFeedbackApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideFeedbackApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFeedbackApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static FeedbackApi provideFeedbackApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackApi(retrofit));
  }
}
