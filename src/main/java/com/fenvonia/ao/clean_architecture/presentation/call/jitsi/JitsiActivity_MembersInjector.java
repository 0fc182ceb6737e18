/*
 * Members injector for JitsiActivity. injectMembers takes a presenter from the provider and writes
 * it into the activity's package-visible mPresenter field. It must run before the activity uses
 * mPresenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the package-visible presenter field from the provider.
 */
public final class JitsiActivity_MembersInjector implements MembersInjector<JitsiActivity> {
  private final Provider<JitsiPresenter> mPresenterProvider;

  public JitsiActivity_MembersInjector(Provider<JitsiPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<JitsiActivity> create(Provider<JitsiPresenter> mPresenterProvider) {
    return new JitsiActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(JitsiActivity instance) {
    // Calls provider.get() once per injection; whether that yields a new presenter depends on how
    // the binding is scoped.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(JitsiActivity instance, JitsiPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
