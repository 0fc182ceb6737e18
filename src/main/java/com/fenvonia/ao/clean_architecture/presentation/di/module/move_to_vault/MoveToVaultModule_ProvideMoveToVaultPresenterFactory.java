/*
 * Exposes MoveToVaultModule.provideMoveToVaultPresenter as a Dagger Factory. The factory holds the
 * module and two providers. On each get() it resolves a ResourceManager and a
 * MoveToVaultInteractor, then routes them through the static helper. That helper invokes the
 * module and null-checks the presenter it returns.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault;

import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.MoveToVaultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MoveToVaultModule_ProvideMoveToVaultPresenterFactory
    implements Factory<MoveToVaultPresenter> {
  private final MoveToVaultModule module;

  private final Provider<ResourceManager> resourceManagerProvider;

  /**
   * The interactor comes through its own provider, so whether get() sees a shared or a new
   * interactor depends on the Provider passed in.
   */
  private final Provider<MoveToVaultInteractor> moveToVaultInteractorProvider;

  public MoveToVaultModule_ProvideMoveToVaultPresenterFactory(
      MoveToVaultModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<MoveToVaultInteractor> moveToVaultInteractorProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.moveToVaultInteractorProvider = moveToVaultInteractorProvider;
  }

  @Override
  public MoveToVaultPresenter get() {
    // Java evaluates arguments left to right, so the resource manager is resolved before the
    // interactor. If either provider throws, no presenter is built.
    return provideMoveToVaultPresenter(
        module, resourceManagerProvider.get(), moveToVaultInteractorProvider.get());
  }

  /**
   * Equivalent to the constructor. Null providers are not checked here; they fail only on the
   * first get().
   */
  public static MoveToVaultModule_ProvideMoveToVaultPresenterFactory create(
      MoveToVaultModule module,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<MoveToVaultInteractor> moveToVaultInteractorProvider) {
    return new MoveToVaultModule_ProvideMoveToVaultPresenterFactory(
        module, resourceManagerProvider, moveToVaultInteractorProvider);
  }

  /**
   * Lets a caller that already holds both dependencies run the module method with the same null
   * check, without building a factory instance.
   */
  public static MoveToVaultPresenter provideMoveToVaultPresenter(
      MoveToVaultModule instance,
      ResourceManager resourceManager,
      MoveToVaultInteractor moveToVaultInteractor) {
    // A null presenter from the module becomes a NullPointerException here, not a later failure in
    // the fragment.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMoveToVaultPresenter(resourceManager, moveToVaultInteractor));
  }
}
