/*
 * Fills a LoginFragment's aoFirebasePresenter field: injectMembers takes an AOFirebasePresenter
 * from the stored provider on each call and injectAoFirebasePresenter assigns it directly to the
 * package-visible field.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.firebase.AOFirebasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<AOFirebasePresenter> aoFirebasePresenterProvider;

  public LoginFragment_MembersInjector(
      Provider<AOFirebasePresenter> aoFirebasePresenterProvider) {
    this.aoFirebasePresenterProvider = aoFirebasePresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<AOFirebasePresenter> aoFirebasePresenterProvider) {
    return new LoginFragment_MembersInjector(aoFirebasePresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectAoFirebasePresenter(instance, aoFirebasePresenterProvider.get());
  }

  /**
   * Static, so a caller with a presenter already in hand can set the field without a provider.
   */
  public static void injectAoFirebasePresenter(LoginFragment instance, AOFirebasePresenter aoFirebasePresenter) {
    instance.aoFirebasePresenter = aoFirebasePresenter;
  }
}
