/*
 * Supplies the presenter of BlockListItemViewHolder. injectMembers asks the provider for a
 * presenter on each call and writes it through injectPresenter, which can also be called directly
 * with a ready presenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list.view_holder;

import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockListItemViewHolder_MembersInjector implements
    MembersInjector<BlockListItemViewHolder> {
  private final Provider<BlockListPresenter> presenterProvider;

  public BlockListItemViewHolder_MembersInjector(Provider<BlockListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Keeps only the provider, so no presenter is requested until injectMembers runs.
   */
  public static MembersInjector<BlockListItemViewHolder> create(
      Provider<BlockListPresenter> presenterProvider) {
    return new BlockListItemViewHolder_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlockListItemViewHolder instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BlockListItemViewHolder instance,
      BlockListPresenter presenter) {
    instance.presenter = presenter;
  }
}
