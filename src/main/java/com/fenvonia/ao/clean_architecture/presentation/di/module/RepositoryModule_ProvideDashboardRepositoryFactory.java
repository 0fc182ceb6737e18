/*
 * Supplies the DashboardRepository binding. Each get() pulls CompatDIModule from its provider and
 * delegates to RepositoryModule.provideDashboardRepository through the static helper, which wraps
 * the result in checkNotNullFromProvides so that a null return throws instead of being injected.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.data.dashboard.DashboardRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDashboardRepositoryFactory implements Factory<DashboardRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideDashboardRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public DashboardRepository get() {
    return provideDashboardRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideDashboardRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideDashboardRepositoryFactory(module, compatDIModuleProvider);
  }

  /**
   * The module instance is passed explicitly because the provider method is an instance method of
   * RepositoryModule.
   */
  public static DashboardRepository provideDashboardRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardRepository(compatDIModule));
  }
}
