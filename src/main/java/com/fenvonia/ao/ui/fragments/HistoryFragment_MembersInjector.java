/*
 * Fills a HistoryFragment's presenter field: injectMembers takes one DashboardPresenter from the
 * provider on each call and passes it to injectPresenter, which writes the package-visible field
 * directly.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<DashboardPresenter> presenterProvider;

  public HistoryFragment_MembersInjector(Provider<DashboardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<DashboardPresenter> presenterProvider) {
    return new HistoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    // Calls get() anew on every injection; whether the same presenter returns depends on the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HistoryFragment instance, DashboardPresenter presenter) {
    instance.presenter = presenter;
  }
}
