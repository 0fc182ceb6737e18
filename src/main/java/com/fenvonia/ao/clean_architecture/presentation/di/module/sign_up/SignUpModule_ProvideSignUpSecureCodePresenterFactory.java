/*
 * Produces a SignUpSecureCodePresenter for each get call. It resolves an interactor, router and
 * resource manager from their providers and passes them to
 * SignUpModule.provideSignUpSecureCodePresenter, which adds the email, phone, country code and
 * promo code stored in the module. The module instance is held for the factory's life, so every
 * presenter it builds sees those same stored values.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.sign_up;

import com.fenvonia.ao.clean_architecture.domain.sing_up.SignUpInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_secure_code.SignUpSecureCodePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpModule_ProvideSignUpSecureCodePresenterFactory implements Factory<SignUpSecureCodePresenter> {
  private final SignUpModule module;

  private final Provider<SignUpInteractor> signUpInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public SignUpModule_ProvideSignUpSecureCodePresenterFactory(SignUpModule module,
      Provider<SignUpInteractor> signUpInteractorProvider, Provider<Router> routerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.signUpInteractorProvider = signUpInteractorProvider;
    this.routerProvider = routerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public SignUpSecureCodePresenter get() {
    // Each call re-resolves all three providers; whether the same interactor comes back depends on
    // that provider's scope, not on this factory.
    return provideSignUpSecureCodePresenter(module, signUpInteractorProvider.get(), routerProvider.get(), resourceManagerProvider.get());
  }

  public static SignUpModule_ProvideSignUpSecureCodePresenterFactory create(SignUpModule module,
      Provider<SignUpInteractor> signUpInteractorProvider, Provider<Router> routerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new SignUpModule_ProvideSignUpSecureCodePresenterFactory(module, signUpInteractorProvider, routerProvider, resourceManagerProvider);
  }

  public static SignUpSecureCodePresenter provideSignUpSecureCodePresenter(
      SignUpModule instance, SignUpInteractor signUpInteractor, Router router,
      ResourceManager resourceManager) {
    // Throws NullPointerException if the module method yields null, so callers never receive a
    // null presenter from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideSignUpSecureCodePresenter(signUpInteractor, router, resourceManager));
  }
}
