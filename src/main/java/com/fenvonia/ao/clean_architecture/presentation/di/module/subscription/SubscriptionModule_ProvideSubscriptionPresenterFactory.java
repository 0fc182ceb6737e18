/*
 * Dagger factory that produces a SubscriptionDelegatePresenter from a ResourceManager, a
 * SubscriptionInteractor and a PublishSubject<SubscriptionEvent>, and hands construction to
 * SubscriptionModule.provideSubscriptionPresenter. The interactor comes through its own provider,
 * so asking for a presenter first drives the interactor binding and, through it, the repositories.
 * Callers obtain an instance with create and then call get. The static
 * provideSubscriptionPresenter serves callers that already hold the arguments.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.subscription;

import com.fenvonia.ao.clean_architecture.domain.subscription.SubscriptionInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.subscription.SubscriptionDelegatePresenter;
import com.fenvonia.ao.eventbus.SubscriptionEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class SubscriptionModule_ProvideSubscriptionPresenterFactory implements Factory<SubscriptionDelegatePresenter> {
  private final SubscriptionModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<SubscriptionInteractor> subscriptionInteractorProvider;

  private final Provider<PublishSubject<SubscriptionEvent>> subscriptionEventPublishSubjectProvider;

  public SubscriptionModule_ProvideSubscriptionPresenterFactory(final SubscriptionModule module, final Provider<ResourceManager> resourceManagerProvider, final Provider<SubscriptionInteractor> subscriptionInteractorProvider, final Provider<PublishSubject<SubscriptionEvent>> subscriptionEventPublishSubjectProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.subscriptionInteractorProvider = subscriptionInteractorProvider;
    this.subscriptionEventPublishSubjectProvider = subscriptionEventPublishSubjectProvider;
  }

  /**
   * Resolves the three providers on every call, resource manager first, and returns a new
   * presenter each time; reuse within SubscriptionScope depends on the caller wrapping this
   * factory.
   */
  @Override
  public SubscriptionDelegatePresenter get() {
    SubscriptionDelegatePresenter provided = provideSubscriptionPresenter(module, resourceManagerProvider.get(), subscriptionInteractorProvider.get(), subscriptionEventPublishSubjectProvider.get());
    return provided;
  }

  public static SubscriptionModule_ProvideSubscriptionPresenterFactory create(final SubscriptionModule module, final Provider<ResourceManager> resourceManagerProvider, final Provider<SubscriptionInteractor> subscriptionInteractorProvider, final Provider<PublishSubject<SubscriptionEvent>> subscriptionEventPublishSubjectProvider) {
    return new SubscriptionModule_ProvideSubscriptionPresenterFactory(module, resourceManagerProvider, subscriptionInteractorProvider, subscriptionEventPublishSubjectProvider);
  }

  /**
   * A null result from the module method makes checkNotNullFromProvides throw
   * NullPointerException, so a null presenter never reaches the screen.
   */
  public static SubscriptionDelegatePresenter provideSubscriptionPresenter(final SubscriptionModule instance, final ResourceManager resourceManager, final SubscriptionInteractor subscriptionInteractor, final PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionPresenter(resourceManager, subscriptionInteractor, subscriptionEventPublishSubject));
  }
}
