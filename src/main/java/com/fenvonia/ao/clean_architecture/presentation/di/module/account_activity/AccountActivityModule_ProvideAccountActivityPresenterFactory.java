/*
 * Dagger factory for the account activity presenter. get() resolves an AccountActivityInteractor
 * from its provider and passes it to AccountActivityModule.provideAccountActivityPresenter.
 * Because the interactor comes through a provider, building this factory does not build the
 * interactor. Resolution, and with it the interactor-then-presenter order, happens inside get().
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity;

import com.fenvonia.ao.clean_architecture.domain.account_activity.AccountActivityInteractor;
import com.fenvonia.ao.clean_architecture.presentation.account_activity.AccountActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountActivityModule_ProvideAccountActivityPresenterFactory implements Factory<AccountActivityPresenter> {
  private final AccountActivityModule module;

  private final Provider<AccountActivityInteractor> accountActivityInteractorProvider;

  public AccountActivityModule_ProvideAccountActivityPresenterFactory(AccountActivityModule module,
      Provider<AccountActivityInteractor> accountActivityInteractorProvider) {
    this.module = module;
    this.accountActivityInteractorProvider = accountActivityInteractorProvider;
  }

  @Override
  public AccountActivityPresenter get() {
    // The module method constructs the presenter with new, so each call to this factory's get()
    // returns a different presenter around whatever interactor the provider hands back.
    return provideAccountActivityPresenter(module, accountActivityInteractorProvider.get());
  }

  public static AccountActivityModule_ProvideAccountActivityPresenterFactory create(
      AccountActivityModule module,
      Provider<AccountActivityInteractor> accountActivityInteractorProvider) {
    return new AccountActivityModule_ProvideAccountActivityPresenterFactory(module, accountActivityInteractorProvider);
  }

  public static AccountActivityPresenter provideAccountActivityPresenter(
      AccountActivityModule instance, AccountActivityInteractor accountActivityInteractor) {
    // A null presenter from the module method fails here with a NullPointerException rather than
    // reaching the fragment.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountActivityPresenter(accountActivityInteractor));
  }
}
