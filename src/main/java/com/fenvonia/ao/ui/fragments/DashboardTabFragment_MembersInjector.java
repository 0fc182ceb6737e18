/*
 * Supplies the presenter to a DashboardTabFragment. On each call, injectMembers takes one
 * presenter from the provider and injectPresenter writes it directly into the fragment's
 * package-private presenter field, so that field cannot be private.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardTabFragment_MembersInjector implements MembersInjector<DashboardTabFragment> {
  private final Provider<DashboardPresenter> presenterProvider;

  public DashboardTabFragment_MembersInjector(Provider<DashboardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DashboardTabFragment> create(
      Provider<DashboardPresenter> presenterProvider) {
    return new DashboardTabFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DashboardTabFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DashboardTabFragment instance, DashboardPresenter presenter) {
    instance.presenter = presenter;
  }
}
