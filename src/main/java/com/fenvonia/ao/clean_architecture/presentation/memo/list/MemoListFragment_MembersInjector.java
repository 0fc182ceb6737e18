/*
 * Fills MemoListFragment's package-private presenter field from a Dagger Provider, calling the
 * provider's get on each injectMembers call. The static injectPresenter lets the same assignment
 * be made with a presenter already obtained.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemoListFragment_MembersInjector implements MembersInjector<MemoListFragment> {
  private final Provider<MemoListPresenter> presenterProvider;

  public MemoListFragment_MembersInjector(Provider<MemoListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MemoListFragment> create(
      Provider<MemoListPresenter> presenterProvider) {
    return new MemoListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MemoListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MemoListFragment instance, MemoListPresenter presenter) {
    instance.presenter = presenter;
  }
}
