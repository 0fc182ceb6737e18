/*
 * Sets the presenter field of a MyAccountInfoFragment from a Provider. injectMembers takes a value
 * from the provider on each call and passes it to the static injectPresenter. That method assigns
 * the field directly, so the field must stay non-private. create only wraps the provider in a new
 * injector.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.clean_architecture.presentation.my_account.MyAccountInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountInfoFragment_MembersInjector implements MembersInjector<MyAccountInfoFragment> {
  private final Provider<MyAccountInfoPresenter> presenterProvider;

  public MyAccountInfoFragment_MembersInjector(Provider<MyAccountInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyAccountInfoFragment> create(
      Provider<MyAccountInfoPresenter> presenterProvider) {
    return new MyAccountInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyAccountInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyAccountInfoFragment instance,
      MyAccountInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
