/*
 * Fills SignUpFragment's presenter from a Provider: injectMembers takes one SignUpPresenter from
 * it and assigns it directly to the fragment's field, so that field must stay non-private.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<SignUpPresenter> presenterProvider;

  public SignUpFragment_MembersInjector(Provider<SignUpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<SignUpPresenter> presenterProvider) {
    return new SignUpFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SignUpFragment instance, SignUpPresenter presenter) {
    instance.presenter = presenter;
  }
}
