/*
 * Sets the presenter field of InviteContactsFragment from a Provider. injectMembers asks the
 * provider for an instance on each call and assigns it through the static injectMPresenter. That
 * method writes the package-private field directly, so it only works from within this package.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteContactsFragment_MembersInjector implements MembersInjector<InviteContactsFragment> {
  private final Provider<InviteContactsPresenter> mPresenterProvider;

  public InviteContactsFragment_MembersInjector(Provider<InviteContactsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InviteContactsFragment> create(
      Provider<InviteContactsPresenter> mPresenterProvider) {
    return new InviteContactsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InviteContactsFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(InviteContactsFragment instance,
      InviteContactsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
