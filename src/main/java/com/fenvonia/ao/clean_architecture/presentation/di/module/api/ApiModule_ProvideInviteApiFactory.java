/*
 * Lets the Dagger component obtain InviteApi: each get() takes a CompatDIModule from its provider
 * and hands it to ApiModule.provideInviteApi through the static helper, which the component can
 * also call with its own arguments.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.api;

import com.fenvonia.ao.clean_architecture.data.net.api.InviteApi;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies InviteApi by calling ApiModule with the CompatDIModule from its provider.
 * This class keeps no instance, so each get() calls the module method again.
 */
public final class ApiModule_ProvideInviteApiFactory implements Factory<InviteApi> {
  private final ApiModule module;

  /**
   * Resolved on every get() rather than in the constructor, so the CompatDIModule need not exist
   * when the factory is built.
   */
  private final Provider<CompatDIModule> compatDIModuleProvider;

  public ApiModule_ProvideInviteApiFactory(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public InviteApi get() {
    return provideInviteApi(module, compatDIModuleProvider.get());
  }

  public static ApiModule_ProvideInviteApiFactory create(ApiModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApiModule_ProvideInviteApiFactory(module, compatDIModuleProvider);
  }

  public static InviteApi provideInviteApi(ApiModule instance, CompatDIModule compatDIModule) {
    // Throws NullPointerException if the module returns null, so a null InviteApi never reaches an
    // injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideInviteApi(compatDIModule));
  }
}
