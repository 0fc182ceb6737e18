/*
 * Exposes MoveToVaultModule.provideMoveToVaultInteractor as a Dagger Factory. get() takes a
 * repository from the stored provider and passes it, with the module, to the static helper. The
 * helper calls the module method and rejects a null result, and create() is a static alternative
 * to the constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.move_to_vault;

import com.fenvonia.ao.clean_architecture.data.move_to_vault.MoveToVaultRepository;
import com.fenvonia.ao.clean_architecture.domain.move_to_vault.MoveToVaultInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MoveToVaultModule_ProvideMoveToVaultInteractorFactory
    implements Factory<MoveToVaultInteractor> {
  private final MoveToVaultModule module;

  /**
   * Stored as a Provider, so the repository is looked up only when get() runs, not when the
   * factory is built.
   */
  private final Provider<MoveToVaultRepository> moveToVaultRepositoryProvider;

  public MoveToVaultModule_ProvideMoveToVaultInteractorFactory(
      MoveToVaultModule module, Provider<MoveToVaultRepository> moveToVaultRepositoryProvider) {
    this.module = module;
    this.moveToVaultRepositoryProvider = moveToVaultRepositoryProvider;
  }

  @Override
  public MoveToVaultInteractor get() {
    // Nothing is cached here: each call fetches a repository and makes the module build a new
    // interactor, so any reuse must come from the caller.
    return provideMoveToVaultInteractor(module, moveToVaultRepositoryProvider.get());
  }

  public static MoveToVaultModule_ProvideMoveToVaultInteractorFactory create(
      MoveToVaultModule module, Provider<MoveToVaultRepository> moveToVaultRepositoryProvider) {
    return new MoveToVaultModule_ProvideMoveToVaultInteractorFactory(
        module, moveToVaultRepositoryProvider);
  }

  public static MoveToVaultInteractor provideMoveToVaultInteractor(
      MoveToVaultModule instance, MoveToVaultRepository moveToVaultRepository) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null interactor is never handed out.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMoveToVaultInteractor(moveToVaultRepository));
  }
}
