/*
 * Implements Dagger's MembersInjector for the fragment: each injectMembers call takes one
 * presenter from the provider and writes it into the fragment's package-visible presenter field
 * through injectPresenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VaultVersionedListFragment_MembersInjector implements MembersInjector<VaultVersionedListFragment> {
  private final Provider<VaultVersionedListPresenter> presenterProvider;

  public VaultVersionedListFragment_MembersInjector(Provider<VaultVersionedListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VaultVersionedListFragment> create(Provider<VaultVersionedListPresenter> presenterProvider) {
    return new VaultVersionedListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VaultVersionedListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain field assignment, so it only works because this class shares the fragment's package.
   */
  public static void injectPresenter(VaultVersionedListFragment instance,
      VaultVersionedListPresenter presenter) {
    instance.presenter = presenter;
  }
}
