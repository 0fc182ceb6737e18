/*
 * Fills the fragment's presenter field from a Provider. injectMembers asks the provider for a
 * presenter on each call. The static injectPresenter assigns the package-private field directly,
 * so it also works when a presenter is already at hand.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpWithEmailFragment_MembersInjector
    implements MembersInjector<SignUpWithEmailFragment> {
  private final Provider<SignUpWithEmailPresenter> presenterProvider;

  public SignUpWithEmailFragment_MembersInjector(
      Provider<SignUpWithEmailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUpWithEmailFragment> create(
      Provider<SignUpWithEmailPresenter> presenterProvider) {
    return new SignUpWithEmailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUpWithEmailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SignUpWithEmailFragment instance, SignUpWithEmailPresenter presenter) {
    instance.presenter = presenter;
  }
}
