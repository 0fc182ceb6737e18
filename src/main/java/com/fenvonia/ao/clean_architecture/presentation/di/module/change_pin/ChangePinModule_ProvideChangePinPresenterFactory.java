/*
 * Exposes ChangePinModule's presenter binding through the Factory interface. The constructor and
 * create() only store the module and three providers. Each get() requests a ResourceManager, a
 * UserInteractor and a Router, in that order. It hands them to the static
 * provideChangePinPresenter, which calls the module method and throws on a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.change_pin;

import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.change_pin.ChangePinPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePinModule_ProvideChangePinPresenterFactory
    implements Factory<ChangePinPresenter> {
  private final ChangePinModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * Yields the UserInteractor that ChangePinModule binds in the same component, queried once per
   * get().
   */
  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<Router> routerProvider;

  public ChangePinModule_ProvideChangePinPresenterFactory(
      ChangePinModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<Router> routerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public ChangePinPresenter get() {
    // Arguments are evaluated left to right, so the providers are called in the order resource
    // manager, interactor, router; an exception from one skips the rest.
    return provideChangePinPresenter(
        module, resourceManagerProvider.get(), userInteractorProvider.get(), routerProvider.get());
  }

  public static ChangePinModule_ProvideChangePinPresenterFactory create(
      ChangePinModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<Router> routerProvider) {
    // Only stores the four references, so creating the factory triggers no provider calls.
    return new ChangePinModule_ProvideChangePinPresenterFactory(
        module, resourceManagerProvider, userInteractorProvider, routerProvider);
  }

  /**
   * Proxies {@link ChangePinModule#provideChangePinPresenter(ResourceManager, UserInteractor,
   * Router)}.
   */
  public static ChangePinPresenter provideChangePinPresenter(
      ChangePinModule instance,
      ResourceManager resourceManager,
      UserInteractor userInteractor,
      Router router) {
    // Throws if the module method yields null, so callers of get() always receive a presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideChangePinPresenter(resourceManager, userInteractor, router));
  }
}
