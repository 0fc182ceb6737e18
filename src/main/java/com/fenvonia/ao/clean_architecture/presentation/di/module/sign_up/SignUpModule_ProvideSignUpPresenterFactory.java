/*
 * Creates a SignUpPresenter each time get is called by resolving the interactor, router and
 * resource manager providers and handing them to the module. The module's fields add the stored
 * security code, email, phone, country code and promo code. The static create and
 * provideSignUpPresenter methods let callers either hold a reusable factory or build one presenter
 * directly from a module instance.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up;

import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_personal_data.SignUpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpModule_ProvideSignUpPresenterFactory implements Factory<SignUpPresenter> {
  private final SignUpModule module;

  private final Provider<SignUpInteractor> signUpInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public SignUpModule_ProvideSignUpPresenterFactory(SignUpModule module,
      Provider<SignUpInteractor> signUpInteractorProvider, Provider<Router> routerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.signUpInteractorProvider = signUpInteractorProvider;
    this.routerProvider = routerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public SignUpPresenter get() {
    // Arguments are evaluated left to right, so the interactor provider is resolved before the
    // router and the resource manager, and all three are resolved again on each call.
    return provideSignUpPresenter(module, signUpInteractorProvider.get(), routerProvider.get(), resourceManagerProvider.get());
  }

  public static SignUpModule_ProvideSignUpPresenterFactory create(SignUpModule module,
      Provider<SignUpInteractor> signUpInteractorProvider, Provider<Router> routerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new SignUpModule_ProvideSignUpPresenterFactory(module, signUpInteractorProvider, routerProvider, resourceManagerProvider);
  }

  public static SignUpPresenter provideSignUpPresenter(SignUpModule instance,
      SignUpInteractor signUpInteractor, Router router, ResourceManager resourceManager) {
    // A null return from the module method throws NullPointerException here instead of reaching
    // whoever asked for the presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideSignUpPresenter(signUpInteractor, router, resourceManager));
  }
}
