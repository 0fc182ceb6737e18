/*
 * Exposes MyAccountModule.provideUserUsagePresenter as a Dagger Factory. It keeps the module and
 * one provider for each of the presenter's three dependencies: the UserInfoEvent subject, the
 * ResourceManager and the FeedbackInteractor. Every get() resolves all three and passes them to
 * the static helper, which calls the module and null-checks the result. create() builds the same
 * factory through a static call.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.my_account;

import com.fenvonia.ao.clean_architecture.domain.feedback.FeedbackInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.my_account.MyAccountInfoPresenter;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class MyAccountModule_ProvideUserUsagePresenterFactory
    implements Factory<MyAccountInfoPresenter> {
  private final MyAccountModule module;

  /**
   * The nested generic type must match the PublishSubject binding exactly, or Dagger cannot supply
   * this provider.
   */
  private final Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<FeedbackInteractor> feedbackInteractorProvider;

  /**
   * The constructor only stores the providers. No dependency is resolved until get() is called.
   */
  public MyAccountModule_ProvideUserUsagePresenterFactory(
      MyAccountModule module,
      Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<FeedbackInteractor> feedbackInteractorProvider) {
    this.module = module;
    this.userInfoEventPublishSubjectProvider = userInfoEventPublishSubjectProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.feedbackInteractorProvider = feedbackInteractorProvider;
  }

  @Override
  public MyAccountInfoPresenter get() {
    // The arguments are resolved in order: subject, resource manager, then interactor. Each call
    // builds a new presenter, and if any provider throws, the remaining ones are not called.
    return provideUserUsagePresenter(
        module,
        userInfoEventPublishSubjectProvider.get(),
        resourceManagerProvider.get(),
        feedbackInteractorProvider.get());
  }

  /**
   * Static equivalent of the constructor. The providers are stored as given, without null checks.
   */
  public static MyAccountModule_ProvideUserUsagePresenterFactory create(
      MyAccountModule module,
      Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<FeedbackInteractor> feedbackInteractorProvider) {
    return new MyAccountModule_ProvideUserUsagePresenterFactory(
        module,
        userInfoEventPublishSubjectProvider,
        resourceManagerProvider,
        feedbackInteractorProvider);
  }

  /**
   * Runs the module method directly on already-resolved dependencies. It applies the same null
   * check as get(), with no factory instance needed.
   */
  public static MyAccountInfoPresenter provideUserUsagePresenter(
      MyAccountModule instance,
      PublishSubject<UserInfoEvent> userInfoEventPublishSubject,
      ResourceManager resourceManager,
      FeedbackInteractor feedbackInteractor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideUserUsagePresenter(
            userInfoEventPublishSubject, resourceManager, feedbackInteractor));
  }
}
