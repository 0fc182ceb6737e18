/*
 * Dagger factory for the JitsiPresenter binding. get() resolves a JitsiInteractor and then a
 * ResourceManager from its providers and passes them to the module method behind a non-null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi;

import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JitsiModule_ProvideVaultPresenterFactory implements Factory<JitsiPresenter> {
  private final JitsiModule module;
  private final Provider<JitsiInteractor> jitsiInteractorProvider;
  private final Provider<ResourceManager> resourceManagerProvider;

  public JitsiModule_ProvideVaultPresenterFactory(JitsiModule module, Provider<JitsiInteractor> jitsiInteractorProvider, Provider<ResourceManager> resourceManagerProvider) {
    this.module = module;
    this.jitsiInteractorProvider = jitsiInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public JitsiPresenter get() {
    // A new presenter comes back on each call; the interactor provider decides whether that
    // presenter shares an interactor with other objects in the same component.
    return provideVaultPresenter(module, jitsiInteractorProvider.get(), resourceManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, giving the component an entry point that takes the same
   * arguments in the same order.
   */
  public static JitsiModule_ProvideVaultPresenterFactory create(JitsiModule module, Provider<JitsiInteractor> jitsiInteractorProvider, Provider<ResourceManager> resourceManagerProvider) {
    return new JitsiModule_ProvideVaultPresenterFactory(module, jitsiInteractorProvider, resourceManagerProvider);
  }

  public static JitsiPresenter provideVaultPresenter(JitsiModule module, JitsiInteractor jitsiInteractor, ResourceManager resourceManager) {
    // Throws NullPointerException if the module method returns null, as the binding is not marked
    // @Nullable.
    return Preconditions.checkNotNullFromProvides(module.provideVaultPresenter(jitsiInteractor, resourceManager));
  }
}
