/*
 * Dagger factory for the account activity interactor. get() takes a UserRepository from its
 * provider and passes it, together with the module, to
 * AccountActivityModule.provideAccountActivityInteractor. create only stores the module and
 * provider. The static provide method is the entry point for callers that already hold a
 * repository.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.account_activity;

import com.fenvonia.ao.clean_architecture.domain.account_activity.AccountActivityInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountActivityModule_ProvideAccountActivityInteractorFactory implements Factory<AccountActivityInteractor> {
  private final AccountActivityModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public AccountActivityModule_ProvideAccountActivityInteractorFactory(AccountActivityModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public AccountActivityInteractor get() {
    // The repository is fetched on each call, and the module method builds a new
    // AccountActivityInteractorImpl with new, so each get() on this factory yields a fresh
    // instance.
    return provideAccountActivityInteractor(module, userRepositoryProvider.get());
  }

  public static AccountActivityModule_ProvideAccountActivityInteractorFactory create(
      AccountActivityModule module, Provider<UserRepository> userRepositoryProvider) {
    return new AccountActivityModule_ProvideAccountActivityInteractorFactory(module, userRepositoryProvider);
  }

  public static AccountActivityInteractor provideAccountActivityInteractor(
      AccountActivityModule instance, UserRepository userRepository) {
    // If the module method ever returns null, a NullPointerException is thrown here, before the
    // value can be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountActivityInteractor(userRepository));
  }
}
