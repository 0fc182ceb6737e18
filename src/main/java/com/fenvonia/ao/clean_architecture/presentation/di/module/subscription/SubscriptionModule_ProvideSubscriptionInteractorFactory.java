/*
 * Dagger factory that produces a SubscriptionInteractor by pulling a subscription repository, a
 * user repository and a PublishSubject<SubscriptionEvent> from their providers and passing them to
 * SubscriptionModule.provideSubscriptionInteractor. Callers build an instance with create and then
 * call get on each request. The static provideSubscriptionInteractor lets callers that already
 * hold the three values skip the provider objects. Nothing is cached here, so any scoping comes
 * from whatever wraps this factory.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.subscription;

import com.fenvonia.ao.clean_architecture.data.subscription.SubscriptionRepository;
import com.fenvonia.ao.clean_architecture.domain.subscription.SubscriptionInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.eventbus.SubscriptionEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class SubscriptionModule_ProvideSubscriptionInteractorFactory implements Factory<SubscriptionInteractor> {
  private final SubscriptionModule module;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PublishSubject<SubscriptionEvent>> subscriptionEventPublishSubjectProvider;

  public SubscriptionModule_ProvideSubscriptionInteractorFactory(final SubscriptionModule module, final Provider<SubscriptionRepository> subscriptionRepositoryProvider, final Provider<UserRepository> userRepositoryProvider, final Provider<PublishSubject<SubscriptionEvent>> subscriptionEventPublishSubjectProvider) {
    this.module = module;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscriptionEventPublishSubjectProvider = subscriptionEventPublishSubjectProvider;
  }

  /**
   * Each call resolves all three providers in argument order and builds a fresh interactor, so the
   * bindings of the repositories decide whether they are shared.
   */
  @Override
  public SubscriptionInteractor get() {
    SubscriptionInteractor provided = provideSubscriptionInteractor(module, subscriptionRepositoryProvider.get(), userRepositoryProvider.get(), subscriptionEventPublishSubjectProvider.get());
    return provided;
  }

  public static SubscriptionModule_ProvideSubscriptionInteractorFactory create(final SubscriptionModule module, final Provider<SubscriptionRepository> subscriptionRepositoryProvider, final Provider<UserRepository> userRepositoryProvider, final Provider<PublishSubject<SubscriptionEvent>> subscriptionEventPublishSubjectProvider) {
    return new SubscriptionModule_ProvideSubscriptionInteractorFactory(module, subscriptionRepositoryProvider, userRepositoryProvider, subscriptionEventPublishSubjectProvider);
  }

  public static SubscriptionInteractor provideSubscriptionInteractor(final SubscriptionModule instance, final SubscriptionRepository subscriptionRepository, final UserRepository userRepository, final PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionInteractor(subscriptionRepository, userRepository, subscriptionEventPublishSubject));
  }
}
