/*
 * Fills the presenter field of SubscriptionDelegate. On each call, injectMembers asks the provider
 * for a SubscriptionDelegatePresenter and passes it to injectPresenter, which writes it straight
 * to the field. The field therefore cannot be private. create builds the injector from a provider.
 */
package com.fenvonia.ao.clean_architecture.presentation.subscription;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionDelegate_MembersInjector implements MembersInjector<SubscriptionDelegate> {
  private final Provider<SubscriptionDelegatePresenter> presenterProvider;

  public SubscriptionDelegate_MembersInjector(
      Provider<SubscriptionDelegatePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SubscriptionDelegate> create(
      Provider<SubscriptionDelegatePresenter> presenterProvider) {
    return new SubscriptionDelegate_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SubscriptionDelegate instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SubscriptionDelegate instance,
      SubscriptionDelegatePresenter presenter) {
    instance.presenter = presenter;
  }
}
