/*
 * Dagger factory for InviteContactsPresenter. create stores the module with the interactor and
 * ResourceManager providers, and get resolves both and passes them to the static
 * provideInviteContactsPresenter. That static method calls the module's provides method and
 * rejects a null result, so direct callers get the same check as get.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.InviteInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.invite.InviteContactsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InviteScreenModule_ProvideInviteContactsPresenterFactory
    implements Factory<InviteContactsPresenter> {
  /**
   * Module instance whose provides method performs the actual construction.
   */
  private final InviteScreenModule module;

  private final Provider<InviteInteractor> inviteInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public InviteScreenModule_ProvideInviteContactsPresenterFactory(
      InviteScreenModule module,
      Provider<InviteInteractor> inviteInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.inviteInteractorProvider = inviteInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  /**
   * The interactor is resolved before the ResourceManager because Java evaluates arguments left to
   * right. Each call builds a new presenter, since no instance is kept here.
   */
  @Override
  public InviteContactsPresenter get() {
    return provideInviteContactsPresenter(
        module, inviteInteractorProvider.get(), resourceManagerProvider.get());
  }

  public static InviteScreenModule_ProvideInviteContactsPresenterFactory create(
      InviteScreenModule module,
      Provider<InviteInteractor> inviteInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new InviteScreenModule_ProvideInviteContactsPresenterFactory(
        module, inviteInteractorProvider, resourceManagerProvider);
  }

  /**
   * Argument order matches the module method: interactor first, then ResourceManager.
   */
  public static InviteContactsPresenter provideInviteContactsPresenter(
      InviteScreenModule instance,
      InviteInteractor inviteInteractor,
      ResourceManager resourceManager) {
    // Throws NullPointerException if the module returns null instead of a presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideInviteContactsPresenter(inviteInteractor, resourceManager));
  }
}
