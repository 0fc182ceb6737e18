/*
 * Lets the Dagger component obtain ManageRelationshipApi: get() pulls the Retrofit from its
 * provider and passes it to ApiModule.provideManageRelationshipApi through the static helper,
 * which the component may call directly too.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.ManageRelationshipApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ManageRelationshipApi by calling ApiModule with the Retrofit from its provider.
 * This class keeps no instance, so each get() calls the module method again.
 */
public final class ApiModule_ProvideManageRelationshipApiFactory implements Factory<ManageRelationshipApi> {
  private final ApiModule module;

  /**
   * Asked again on every get(); whether the same Retrofit comes back depends on how this provider
   * is scoped, not on this factory.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideManageRelationshipApiFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ManageRelationshipApi get() {
    return provideManageRelationshipApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideManageRelationshipApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideManageRelationshipApiFactory(module, retrofitProvider);
  }

  public static ManageRelationshipApi provideManageRelationshipApi(ApiModule instance, Retrofit retrofit) {
    // A null from the module ends in NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideManageRelationshipApi(retrofit));
  }
}
