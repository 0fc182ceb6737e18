/*
 * Dagger members injector for the delegate. On each injectMembers it takes a presenter from the
 * provider and assigns it straight to the delegate's mPresenter field; that assignment compiles
 * only because the field is not private.
 */
package com.fenvonia.ao.clean_architecture.presentation.converse_history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConverseHistoryDelegate_MembersInjector
    implements MembersInjector<ConverseHistoryDelegate> {
  private final Provider<ConverseHistoryDelegatePresenter> mPresenterProvider;

  public ConverseHistoryDelegate_MembersInjector(
      Provider<ConverseHistoryDelegatePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConverseHistoryDelegate> create(
      Provider<ConverseHistoryDelegatePresenter> mPresenterProvider) {
    return new ConverseHistoryDelegate_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConverseHistoryDelegate instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      ConverseHistoryDelegate instance, ConverseHistoryDelegatePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
