/*
 * Dagger members injector. On injectMembers it takes a presenter from the provider and writes it
 * straight into the fragment's package-private field. It asks the provider on every call, so the
 * binding's scope decides whether the instance is shared.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockListFragment_MembersInjector implements MembersInjector<BlockListFragment> {
  private final Provider<BlockListPresenter> presenterProvider;

  public BlockListFragment_MembersInjector(Provider<BlockListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BlockListFragment> create(
      Provider<BlockListPresenter> presenterProvider) {
    return new BlockListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlockListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BlockListFragment instance, BlockListPresenter presenter) {
    instance.presenter = presenter;
  }
}
