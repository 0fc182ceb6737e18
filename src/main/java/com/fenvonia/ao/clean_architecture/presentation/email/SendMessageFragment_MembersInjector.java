/*
 * Dagger members injector that fills SendMessageFragment's mPresenter field. injectMembers takes a
 * presenter from the provider on each call and hands it to injectMPresenter, which assigns the
 * field directly, so that field cannot be private.
 */
package com.fenvonia.ao.clean_architecture.presentation.email;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendMessageFragment_MembersInjector implements MembersInjector<SendMessageFragment> {
  private final Provider<SendMessagePresenter> mPresenterProvider;

  public SendMessageFragment_MembersInjector(Provider<SendMessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SendMessageFragment> create(
      Provider<SendMessagePresenter> mPresenterProvider) {
    return new SendMessageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SendMessageFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SendMessageFragment instance,
      SendMessagePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
