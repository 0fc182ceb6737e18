/*
 * Exposes ChangePasswordModule's presenter binding through the Factory interface. The constructor
 * and create() only store the module and three providers. Each get() pulls a ResourceManager, a
 * UserInteractor and a Router, in that order, and passes them to the static
 * provideChangePasswordPresenter. That method forwards them to the module method and throws if it
 * returns null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.change_password;

import com.fenvonia.ao.clean_architecture.domain.user.UserInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.change_password.ChangePasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePasswordModule_ProvideChangePasswordPresenterFactory
    implements Factory<ChangePasswordPresenter> {
  private final ChangePasswordModule module;

  /**
   * The three provider fields map one to one onto the presenter constructor parameters and must
   * stay in the same order as the module method's arguments.
   */
  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<UserInteractor> userInteractorProvider;

  private final Provider<Router> routerProvider;

  public ChangePasswordModule_ProvideChangePasswordPresenterFactory(
      ChangePasswordModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<Router> routerProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // Java evaluates the arguments left to right, so the resource manager is requested first and
    // the router last. If an earlier provider throws, the later ones are never called.
    return provideChangePasswordPresenter(
        module,
        resourceManagerProvider.get(),
        userInteractorProvider.get(),
        routerProvider.get());
  }

  public static ChangePasswordModule_ProvideChangePasswordPresenterFactory create(
      ChangePasswordModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<UserInteractor> userInteractorProvider,
      Provider<Router> routerProvider) {
    // Only stores references; none of the providers is called until get() runs.
    return new ChangePasswordModule_ProvideChangePasswordPresenterFactory(
        module, resourceManagerProvider, userInteractorProvider, routerProvider);
  }

  /**
   * Proxies {@link ChangePasswordModule#provideChangePasswordPresenter(ResourceManager,
   * UserInteractor, Router)}.
   */
  public static ChangePasswordPresenter provideChangePasswordPresenter(
      ChangePasswordModule instance,
      ResourceManager resourceManager,
      UserInteractor userInteractor,
      Router router) {
    // Checks for null so that a module method returning null fails at this point rather than later
    // in the presenter's callers.
    return Preconditions.checkNotNullFromProvides(
        instance.provideChangePasswordPresenter(resourceManager, userInteractor, router));
  }
}
