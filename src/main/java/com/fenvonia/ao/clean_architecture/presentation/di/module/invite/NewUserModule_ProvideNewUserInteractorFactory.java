/*
 * Dagger factory for NewUserInteractor. get resolves the InviteRepository from its provider and
 * hands it to the static provideNewUserInteractor, which invokes the module and rejects null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.domain.invite.new_user.NewUserInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewUserModule_ProvideNewUserInteractorFactory
    implements Factory<NewUserInteractor> {
  private final NewUserModule module;

  /**
   * Kept as a Provider so the repository is resolved only when get is called.
   */
  private final Provider<InviteRepository> inviteRepositoryProvider;

  public NewUserModule_ProvideNewUserInteractorFactory(
      NewUserModule module, Provider<InviteRepository> inviteRepositoryProvider) {
    this.module = module;
    this.inviteRepositoryProvider = inviteRepositoryProvider;
  }

  /**
   * Resolves the repository and builds a new interactor on every call; the factory does not cache.
   */
  @Override
  public NewUserInteractor get() {
    return provideNewUserInteractor(module, inviteRepositoryProvider.get());
  }

  public static NewUserModule_ProvideNewUserInteractorFactory create(
      NewUserModule module, Provider<InviteRepository> inviteRepositoryProvider) {
    return new NewUserModule_ProvideNewUserInteractorFactory(module, inviteRepositoryProvider);
  }

  public static NewUserInteractor provideNewUserInteractor(
      NewUserModule instance, InviteRepository inviteRepository) {
    // Throws NullPointerException if the module returns null instead of an interactor.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNewUserInteractor(inviteRepository));
  }
}
