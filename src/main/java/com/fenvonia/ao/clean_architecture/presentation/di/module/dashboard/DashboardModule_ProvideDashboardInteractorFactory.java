/*
 * Turns a DashboardRepository provider into a DashboardInteractor by calling the module's
 * provideDashboardInteractor, either through get() or through the static helpers.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.dashboard;

import com.fenvonia.ao.clean_architecture.data.dashboard.DashboardRepository;
import com.fenvonia.ao.clean_architecture.domain.dashboard.DashboardInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardModule_ProvideDashboardInteractorFactory implements Factory<DashboardInteractor> {
  private final DashboardModule module;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  public DashboardModule_ProvideDashboardInteractorFactory(DashboardModule module, Provider<DashboardRepository> dashboardRepositoryProvider) {
    this.module = module;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
  }

  /**
   * Asks the repository provider on each call and returns whatever the module builds each time,
   * because nothing is cached here.
   */
  @Override
  public DashboardInteractor get() {
    return provideDashboardInteractor(module, dashboardRepositoryProvider.get());
  }

  public static DashboardModule_ProvideDashboardInteractorFactory create(DashboardModule module, Provider<DashboardRepository> dashboardRepositoryProvider) {
    return new DashboardModule_ProvideDashboardInteractorFactory(module, dashboardRepositoryProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws a NullPointerException.
   */
  public static DashboardInteractor provideDashboardInteractor(DashboardModule instance, DashboardRepository dashboardRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDashboardInteractor(dashboardRepository));
  }
}
