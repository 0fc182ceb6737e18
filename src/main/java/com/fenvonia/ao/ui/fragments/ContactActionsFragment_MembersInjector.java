/*
 * Injects ContactActionsFragment's presenter: each injectMembers call takes a value from the
 * provider and assigns it through injectPresenter.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard.ContactActionDashboardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactActionsFragment_MembersInjector implements MembersInjector<ContactActionsFragment> {
  private final Provider<ContactActionDashboardPresenter> presenterProvider;

  public ContactActionsFragment_MembersInjector(
      Provider<ContactActionDashboardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactActionsFragment> create(
      Provider<ContactActionDashboardPresenter> presenterProvider) {
    return new ContactActionsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContactActionsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Sets the fragment's presenter field directly, so that field must be reachable from this
   * package; callers may pass any presenter instance without going through the provider.
   */
  public static void injectPresenter(ContactActionsFragment instance,
      ContactActionDashboardPresenter presenter) {
    instance.presenter = presenter;
  }
}
