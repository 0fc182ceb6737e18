/*
 * Dagger factory for RegistrationPresenter. It stores the module and four providers: resources,
 * router, the registration interactor and the UserInfoEvent subject. get() resolves all four
 * providers and hands the values to the module's presenter method. The static create() builds the
 * factory from the same inputs, and the static provideRegistrationPresenter() builds a presenter
 * from values the caller already holds. Either way the result is null-checked.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.registration;

import com.fenvonia.ao.clean_architecture.domain.registration.RegistrationInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.registration.RegistrationPresenter;
import com.fenvonia.ao.eventbus.userevents.UserInfoEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class RegistrationModule_ProvideRegistrationPresenterFactory implements Factory<RegistrationPresenter> {
  private final RegistrationModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Router> routerProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  /**
   * Dagger keys bindings by their full generic type, so this provider only matches a binding for
   * exactly PublishSubject<UserInfoEvent>, not a raw or differently parameterised subject.
   */
  private final Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider;

  public RegistrationModule_ProvideRegistrationPresenterFactory(
      RegistrationModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Router> routerProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.routerProvider = routerProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.userInfoEventPublishSubjectProvider = userInfoEventPublishSubjectProvider;
  }

  /**
   * Calls the four providers in argument order on every call: resource manager, router,
   * interactor, then subject. It returns a new presenter each time and keeps none of the values.
   */
  @Override
  public RegistrationPresenter get() {
    return provideRegistrationPresenter(
        module,
        resourceManagerProvider.get(),
        routerProvider.get(),
        registrationInteractorProvider.get(),
        userInfoEventPublishSubjectProvider.get());
  }

  public static RegistrationModule_ProvideRegistrationPresenterFactory
  create(
      RegistrationModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Router> routerProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<PublishSubject<UserInfoEvent>> userInfoEventPublishSubjectProvider) {
    return new RegistrationModule_ProvideRegistrationPresenterFactory(
        module,
        resourceManagerProvider,
        routerProvider,
        registrationInteractorProvider,
        userInfoEventPublishSubjectProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build the presenter without any
   * providers. The module's result is still checked for null.
   */
  public static RegistrationPresenter provideRegistrationPresenter(
      RegistrationModule module,
      ResourceManager resourceManager,
      Router router,
      RegistrationInteractor registrationInteractor,
      PublishSubject<UserInfoEvent> userInfoPublishSubject) {
    return Preconditions.checkNotNullFromProvides(
        module.provideRegistrationPresenter(
            resourceManager, router, registrationInteractor, userInfoPublishSubject));
  }
}
