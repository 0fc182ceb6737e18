/*
 * Fills the fragment's presenter field from a Provider. injectMembers fetches a value from the
 * provider on each call and assigns it through the static injectPresenter. Because that helper
 * writes the package-private field directly, this class must stay in the fragment's package.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpSecureCodeFragment_MembersInjector implements MembersInjector<SignUpSecureCodeFragment> {
  private final Provider<SignUpSecureCodePresenter> presenterProvider;

  public SignUpSecureCodeFragment_MembersInjector(
      Provider<SignUpSecureCodePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpSecureCodeFragment> create(
      Provider<SignUpSecureCodePresenter> presenterProvider) {
    return new SignUpSecureCodeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpSecureCodeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SignUpSecureCodeFragment instance, SignUpSecureCodePresenter presenter) {
    instance.presenter = presenter;
  }
}
