/*
 * Dagger factory that supplies PinCodePresenter through PinCodeModule.providePinCodePresenter. It
 * holds the module instance and one Provider for each dependency. get() asks every provider for a
 * value and passes all five to the static providePinCodePresenter, which calls the module method
 * and rejects a null result. create is a static twin of the constructor, and the static provide
 * method can be called directly with ready values, without any providers. The factory itself
 * caches nothing, so each get() builds a new presenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.authorization;

import com.fenvonia.ao.clean_architecture.domain.auth.pin_code.PinCodeInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.Router;
import com.fenvonia.ao.clean_architecture.presentation.auth.pin_code.PinCodePresenter;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinCodeModule_ProvidePinCodePresenterFactory implements Factory<PinCodePresenter> {
  /**
   * The module whose provide method runs on every get().
   */
  private final PinCodeModule module;

  private final Provider<PinCodeInteractor> pinCodeInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public PinCodeModule_ProvidePinCodePresenterFactory(
      PinCodeModule module,
      Provider<PinCodeInteractor> pinCodeInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Router> routerProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.pinCodeInteractorProvider = pinCodeInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.routerProvider = routerProvider;
    this.applicationLogoutExecutorProvider = applicationLogoutExecutorProvider;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public PinCodePresenter get() {
    // Each call asks all five providers again, in parameter order, before the presenter is built.
    return providePinCodePresenter(
        module,
        pinCodeInteractorProvider.get(),
        resourceManagerProvider.get(),
        routerProvider.get(),
        applicationLogoutExecutorProvider.get(),
        compatDIModuleProvider.get());
  }

  /**
   * Static creation path that does the same as the constructor.
   */
  public static PinCodeModule_ProvidePinCodePresenterFactory create(
      PinCodeModule module,
      Provider<PinCodeInteractor> pinCodeInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Router> routerProvider,
      Provider<ApplicationLogoutExecutor> applicationLogoutExecutorProvider,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new PinCodeModule_ProvidePinCodePresenterFactory(
        module,
        pinCodeInteractorProvider,
        resourceManagerProvider,
        routerProvider,
        applicationLogoutExecutorProvider,
        compatDIModuleProvider);
  }

  public static PinCodePresenter providePinCodePresenter(
      PinCodeModule instance,
      PinCodeInteractor pinCodeInteractor,
      ResourceManager resourceManager,
      Router router,
      ApplicationLogoutExecutor applicationLogoutExecutor,
      CompatDIModule compatDIModule) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so this
    // method never yields a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.providePinCodePresenter(pinCodeInteractor, resourceManager, router, applicationLogoutExecutor, compatDIModule));
  }
}
