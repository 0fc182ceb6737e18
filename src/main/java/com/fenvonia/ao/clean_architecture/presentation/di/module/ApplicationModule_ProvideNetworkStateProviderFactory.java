/*
 * Supplies a NetworkStateProvider to the injection graph by asking ApplicationModule for one,
 * using a CompatDIModule drawn from a provider at request time. Callers build the factory through
 * create or the constructor, then call get. get resolves the CompatDIModule and hands it, with the
 * stored module, to the static provideNetworkStateProvider, which rejects a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.data.net.NetworkStateProvider;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNetworkStateProviderFactory implements Factory<NetworkStateProvider> {
  private final ApplicationModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  /**
   * Stores both arguments without calling either, so no CompatDIModule is resolved until get runs.
   */
  public ApplicationModule_ProvideNetworkStateProviderFactory(ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public NetworkStateProvider get() {
    return provideNetworkStateProvider(module, compatDIModuleProvider.get());
  }

  public static ApplicationModule_ProvideNetworkStateProviderFactory create(ApplicationModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new ApplicationModule_ProvideNetworkStateProviderFactory(module, compatDIModuleProvider);
  }

  public static NetworkStateProvider provideNetworkStateProvider(ApplicationModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStateProvider(compatDIModule));
  }
}
