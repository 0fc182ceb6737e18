/*
 * Fills an ItemDetailsFragment's mPresenter field: injectMembers takes an ItemDetailsPresenter
 * from the stored provider and passes it to the static injectMPresenter, which assigns the field
 * directly.
 */
package com.fenvonia.ao.ui.fragments;

import com.fenvonia.ao.clean_architecture.presentation.item_details.ItemDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ItemDetailsFragment_MembersInjector implements MembersInjector<ItemDetailsFragment> {
  private final Provider<ItemDetailsPresenter> mPresenterProvider;

  public ItemDetailsFragment_MembersInjector(Provider<ItemDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ItemDetailsFragment> create(
      Provider<ItemDetailsPresenter> mPresenterProvider) {
    return new ItemDetailsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ItemDetailsFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; it assigns the value without any
   * check.
   */
  public static void injectMPresenter(ItemDetailsFragment instance,
      ItemDetailsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
