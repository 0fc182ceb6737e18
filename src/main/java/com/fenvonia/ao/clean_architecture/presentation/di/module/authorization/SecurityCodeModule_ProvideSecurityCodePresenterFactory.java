/*
 * Dagger factory for SecurityCodePresenter. It stores the module and providers for the interactor,
 * router and resource manager. get() resolves all three and passes them to the static provide
 * method, which calls SecurityCodeModule.provideSecurityCodePresenter and rejects a null result.
 * create is a static twin of the constructor. The static provide method also accepts ready values,
 * without providers. Nothing is cached here, so each get() builds a new presenter from whatever
 * the providers return at that moment.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.authorization;

import com.fenvonia.ao.clean_architecture.domain.auth.security_code.SecurityCodeInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityCodeModule_ProvideSecurityCodePresenterFactory implements Factory<SecurityCodePresenter> {
  private final SecurityCodeModule module;

  private final Provider<SecurityCodeInteractor> securityCodeInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public SecurityCodeModule_ProvideSecurityCodePresenterFactory(
      SecurityCodeModule module,
      Provider<SecurityCodeInteractor> securityCodeInteractorProvider,
      Provider<Router> routerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.securityCodeInteractorProvider = securityCodeInteractorProvider;
    this.routerProvider = routerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public SecurityCodePresenter get() {
    // The providers are resolved in the order interactor, router, resource manager on every call.
    return provideSecurityCodePresenter(module, securityCodeInteractorProvider.get(), routerProvider.get(), resourceManagerProvider.get());
  }

  public static SecurityCodeModule_ProvideSecurityCodePresenterFactory create(
      SecurityCodeModule module,
      Provider<SecurityCodeInteractor> securityCodeInteractorProvider,
      Provider<Router> routerProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    // Static creation path that does the same as the constructor.
    return new SecurityCodeModule_ProvideSecurityCodePresenterFactory(module, securityCodeInteractorProvider, routerProvider, resourceManagerProvider);
  }

  public static SecurityCodePresenter provideSecurityCodePresenter(
      SecurityCodeModule instance,
      SecurityCodeInteractor securityCodeInteractor,
      Router router,
      ResourceManager resourceManager) {
    // Throws NullPointerException if the module returns null, so this method never yields a null
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityCodePresenter(securityCodeInteractor, router, resourceManager));
  }
}
