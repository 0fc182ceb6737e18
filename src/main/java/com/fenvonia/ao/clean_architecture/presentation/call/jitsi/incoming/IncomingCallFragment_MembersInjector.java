/*
 * Supplies an IncomingCallFragment with its presenter. injectMembers takes a presenter from the
 * Provider on each call and assigns it to the fragment's mPresenter field.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomingCallFragment_MembersInjector implements MembersInjector<IncomingCallFragment> {
  private final Provider<IncomingCallPresenter> mPresenterProvider;

  public IncomingCallFragment_MembersInjector(Provider<IncomingCallPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IncomingCallFragment> create(
      Provider<IncomingCallPresenter> mPresenterProvider) {
    return new IncomingCallFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IncomingCallFragment instance) {
    // A new get() is made for each fragment injected. Whether it returns a shared presenter
    // depends on the provider supplied to create.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(IncomingCallFragment instance,
      IncomingCallPresenter mPresenter) {
    // Assigns the package-private field directly, which works only because both classes share the
    // same package.
    instance.mPresenter = mPresenter;
  }
}
