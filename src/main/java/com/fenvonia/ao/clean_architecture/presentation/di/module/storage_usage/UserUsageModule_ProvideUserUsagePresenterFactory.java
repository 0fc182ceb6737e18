/*
 * Builds a UserUsagePresenter on each get call from an interactor and a resource manager drawn
 * from their providers, and delegates construction to UserUsageModule.provideUserUsagePresenter.
 * The static provideUserUsagePresenter method lets a caller build one presenter from a module and
 * already-resolved arguments without creating a factory.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.storage_usage;

import com.fenvonia.ao.clean_architecture.domain.storage_usage.UserUsageInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.storage_usage.UserUsagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserUsageModule_ProvideUserUsagePresenterFactory implements Factory<UserUsagePresenter> {
  private final UserUsageModule module;

  private final Provider<UserUsageInteractor> userUsageInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public UserUsageModule_ProvideUserUsagePresenterFactory(UserUsageModule module,
      Provider<UserUsageInteractor> userUsageInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.userUsageInteractorProvider = userUsageInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public UserUsagePresenter get() {
    // The interactor provider is resolved before the resource manager, and both are resolved again
    // on every call.
    return provideUserUsagePresenter(module, userUsageInteractorProvider.get(), resourceManagerProvider.get());
  }

  public static UserUsageModule_ProvideUserUsagePresenterFactory create(UserUsageModule module,
      Provider<UserUsageInteractor> userUsageInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider) {
    return new UserUsageModule_ProvideUserUsagePresenterFactory(module, userUsageInteractorProvider, resourceManagerProvider);
  }

  public static UserUsagePresenter provideUserUsagePresenter(UserUsageModule instance,
      UserUsageInteractor userUsageInteractor, ResourceManager resourceManager) {
    // A null return from the module throws NullPointerException here; the module shown always
    // returns a new presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideUserUsagePresenter(userUsageInteractor, resourceManager));
  }
}
