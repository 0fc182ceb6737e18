/*
 * Dagger members injector for PinCodeFragment. It holds a provider for the presenter, and on each
 * injectMembers call it asks the provider for an instance and assigns it straight to the
 * fragment's package-visible presenter field.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.PinCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("FieldCanBeLocal")
public final class PinCodeFragment_MembersInjector implements MembersInjector<PinCodeFragment> {

  private final Provider<PinCodePresenter> presenterProvider;

  public PinCodeFragment_MembersInjector(Provider<PinCodePresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  public static MembersInjector<PinCodeFragment> create(Provider<PinCodePresenter> presenterProvider) {
      
    return new PinCodeFragment_MembersInjector(presenterProvider);

  }

  @Override
  public void injectMembers(PinCodeFragment instance) {

    // get is called on every injection, so whether two fragments share a presenter depends on the
    // provider's scope.
    injectPresenter(instance,presenterProvider.get());

  }

  @SuppressWarnings("unchecked")
  public static void injectPresenter(PinCodeFragment instance, PinCodePresenter presenter) {

    instance.presenter = presenter;

  }
    
}
