/*
 * Dagger factory for InviteInteractor. It holds the module and a repository provider, and get
 * resolves the repository and delegates to the static provideInviteInteractor, which calls the
 * module and rejects null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.InviteInteractor;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InviteModule_ProvideInviteInteractorFactory
    implements Factory<InviteInteractor> {
  private final InviteModule module;

  private final Provider<InviteRepository> inviteRepositoryProvider;

  public InviteModule_ProvideInviteInteractorFactory(
      InviteModule module, Provider<InviteRepository> inviteRepositoryProvider) {
    this.module = module;
    this.inviteRepositoryProvider = inviteRepositoryProvider;
  }

  /**
   * Each call resolves the repository again and builds a new interactor; the factory stores no
   * instance itself.
   */
  @Override
  public InviteInteractor get() {
    return provideInviteInteractor(module, inviteRepositoryProvider.get());
  }

  public static InviteModule_ProvideInviteInteractorFactory create(
      InviteModule module, Provider<InviteRepository> inviteRepositoryProvider) {
    return new InviteModule_ProvideInviteInteractorFactory(module, inviteRepositoryProvider);
  }

  public static InviteInteractor provideInviteInteractor(
      InviteModule instance, InviteRepository inviteRepository) {
    // Throws NullPointerException if the module returns null instead of an interactor.
    return Preconditions.checkNotNullFromProvides(
        instance.provideInviteInteractor(inviteRepository));
  }
}
