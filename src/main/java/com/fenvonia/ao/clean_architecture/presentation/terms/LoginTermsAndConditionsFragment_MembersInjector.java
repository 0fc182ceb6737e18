/*
 * Dagger members injector that fills the fragment's presenter field from a provider. injectMembers
 * asks the provider for an instance on each call, and injectPresenter assigns it directly, which
 * relies on the field being package-visible rather than private.
 */
package com.fenvonia.ao.clean_architecture.presentation.terms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginTermsAndConditionsFragment_MembersInjector
    implements MembersInjector<LoginTermsAndConditionsFragment> {
  private final Provider<TermsPresenter> presenterProvider;

  public LoginTermsAndConditionsFragment_MembersInjector(
      Provider<TermsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginTermsAndConditionsFragment> create(
      Provider<TermsPresenter> presenterProvider) {
    return new LoginTermsAndConditionsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginTermsAndConditionsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      LoginTermsAndConditionsFragment instance, TermsPresenter presenter) {
    instance.presenter = presenter;
  }
}
