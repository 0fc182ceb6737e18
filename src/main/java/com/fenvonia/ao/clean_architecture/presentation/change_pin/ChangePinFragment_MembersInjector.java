/*
 * Members injector that sets ChangePinFragment's presenter field. injectMembers takes one
 * presenter from the provider on each call and assigns it through the static injectPresenter,
 * which can also be called directly with a presenter already at hand.
 */
package com.fenvonia.ao.clean_architecture.presentation.change_pin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePinFragment_MembersInjector implements MembersInjector<ChangePinFragment> {
  private final Provider<ChangePinPresenter> presenterProvider;

  public ChangePinFragment_MembersInjector(Provider<ChangePinPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePinFragment> create(
      Provider<ChangePinPresenter> presenterProvider) {
    return new ChangePinFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangePinFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChangePinFragment instance, ChangePinPresenter presenter) {
    instance.presenter = presenter;
  }
}
