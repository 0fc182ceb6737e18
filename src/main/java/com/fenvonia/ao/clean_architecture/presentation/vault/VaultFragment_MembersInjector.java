/*
 * Fills a fragment's presenter field from a Provider for dependency injection with Dagger. create
 * wraps the provider, and injectMembers asks it for a presenter on every call and assigns it
 * straight to the package-visible mPresenter field.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VaultFragment_MembersInjector implements MembersInjector<VaultFragment> {
  private final Provider<VaultPresenter> mPresenterProvider;

  public VaultFragment_MembersInjector(Provider<VaultPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VaultFragment> create(Provider<VaultPresenter> mPresenterProvider) {
    return new VaultFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VaultFragment instance) {
    // A new get() on every injection; whether it returns the same instance depends on the
    // provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(VaultFragment instance, VaultPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
