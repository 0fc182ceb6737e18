/*
 * Supplies a SignUpWithEmailPresenter on each get call by resolving the interactor, router and
 * resource manager providers and passing them to SignUpModule.provideSignUpWithEmailPresenter.
 * Unlike the other sign-up presenter factories, the result depends on no value stored in the
 * module. A module made with the no-argument constructor therefore yields the same kind of
 * presenter as any other.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up;

import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_with_email.SignUpWithEmailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpModule_ProvideSignUpWithEmailPresenterFactory implements Factory<SignUpWithEmailPresenter> {
  /**
   * Needed only to call its provider method; none of its stored sign-up fields reach this
   * presenter.
   */
  private final SignUpModule module;

  private final Provider<SignUpInteractor> signUpInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public SignUpModule_ProvideSignUpWithEmailPresenterFactory(SignUpModule module,
      Provider<SignUpInteractor> signUpInteractorProvider, Provider<Router> routerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.signUpInteractorProvider = signUpInteractorProvider;
    this.routerProvider = routerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public SignUpWithEmailPresenter get() {
    // Providers are resolved in argument order, interactor first, each time get runs.
    return provideSignUpWithEmailPresenter(module, signUpInteractorProvider.get(), routerProvider.get(), resourceManagerProvider.get());
  }

  public static SignUpModule_ProvideSignUpWithEmailPresenterFactory create(SignUpModule module,
      Provider<SignUpInteractor> signUpInteractorProvider, Provider<Router> routerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new SignUpModule_ProvideSignUpWithEmailPresenterFactory(module, signUpInteractorProvider, routerProvider, resourceManagerProvider);
  }

  public static SignUpWithEmailPresenter provideSignUpWithEmailPresenter(
      SignUpModule instance, SignUpInteractor signUpInteractor, Router router,
      ResourceManager resourceManager) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSignUpWithEmailPresenter(signUpInteractor, router, resourceManager));
  }
}
