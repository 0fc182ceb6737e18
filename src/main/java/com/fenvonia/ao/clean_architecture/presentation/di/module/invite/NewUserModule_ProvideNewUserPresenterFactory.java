/*
 * Dagger factory for NewUserPresenter. create stores the module and three providers, for the
 * interactor, the ResourceManager and the Router. get resolves all three and passes them to the
 * static provideNewUserPresenter, which calls the module's provides method and throws if the
 * result is null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.new_user.NewUserInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.invite.new_user.NewUserPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewUserModule_ProvideNewUserPresenterFactory
    implements Factory<NewUserPresenter> {
  /**
   * Module whose provideNewUserPresenter performs the construction.
   */
  private final NewUserModule module;

  /**
   * The interactor provider is typically backed by NewUserModule's own interactor binding.
   */
  private final Provider<NewUserInteractor> newUserInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Router> routerProvider;

  public NewUserModule_ProvideNewUserPresenterFactory(
      NewUserModule module,
      Provider<NewUserInteractor> newUserInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Router> routerProvider) {
    this.module = module;
    this.newUserInteractorProvider = newUserInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * The three providers are queried in argument order: interactor, then ResourceManager, then
   * Router. A failure in an earlier provider stops the later ones from being queried. A new
   * presenter is built on each call.
   */
  @Override
  public NewUserPresenter get() {
    return provideNewUserPresenter(
        module,
        newUserInteractorProvider.get(),
        resourceManagerProvider.get(),
        routerProvider.get());
  }

  public static NewUserModule_ProvideNewUserPresenterFactory create(
      NewUserModule module,
      Provider<NewUserInteractor> newUserInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Router> routerProvider) {
    return new NewUserModule_ProvideNewUserPresenterFactory(
        module, newUserInteractorProvider, resourceManagerProvider, routerProvider);
  }

  /**
   * Parameter order matches the module method, so callers must pass the interactor, the
   * ResourceManager and the Router in that order.
   */
  public static NewUserPresenter provideNewUserPresenter(
      NewUserModule instance,
      NewUserInteractor newUserInteractor,
      ResourceManager resourceManager,
      Router router) {
    // Throws NullPointerException if the module returns null instead of a presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNewUserPresenter(newUserInteractor, resourceManager, router));
  }
}
