/*
 * Sets the presenter field of a MoveToVaultFragment from a Provider. injectMembers asks the
 * provider for an instance on each call, and injectPresenter assigns a given presenter directly.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoveToVaultFragment_MembersInjector implements MembersInjector<MoveToVaultFragment> {
  private final Provider<MoveToVaultPresenter> presenterProvider;

  public MoveToVaultFragment_MembersInjector(Provider<MoveToVaultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MoveToVaultFragment> create(
      Provider<MoveToVaultPresenter> presenterProvider) {
    return new MoveToVaultFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MoveToVaultFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MoveToVaultFragment instance,
      MoveToVaultPresenter presenter) {
    // Works because the field is package-private and this class is in the same package.
    instance.presenter = presenter;
  }
}
