/*
 * Sets the fragment's presenter field from a Provider. injectMembers asks the provider for a value
 * on each call, and the static injectPresenter assigns one directly. Both rely on the field being
 * package-visible in the same package.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountActivityFragment_MembersInjector
    implements MembersInjector<AccountActivityFragment> {
  private final Provider<AccountActivityPresenter> presenterProvider;

  public AccountActivityFragment_MembersInjector(Provider<AccountActivityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountActivityFragment> create(Provider<AccountActivityPresenter> presenterProvider) {
    return new AccountActivityFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountActivityFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AccountActivityFragment instance, AccountActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
