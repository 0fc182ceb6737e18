/*
 * Exposes BlockListModule's interactor binding through the Factory interface. The constructor and
 * create() only store the module and the repository provider. Each get() then pulls a
 * UserRepository and passes it, with the stored module, to the static
 * provideAccountActivityInteractor, which calls the module method and rejects a null result.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.block_list;

import com.fenvonia.ao.clean_architecture.domain.block_list.BlockListInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlockListModule_ProvideAccountActivityInteractorFactory implements Factory<BlockListInteractor> {
  private final BlockListModule module;

  /**
   * Resolved lazily: the repository is requested only when get() runs, not when the factory is
   * created.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public BlockListModule_ProvideAccountActivityInteractorFactory(
      BlockListModule module, Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public BlockListInteractor get() {
    // Nothing is cached here, so each call fetches a repository and builds a new interactor.
    return provideAccountActivityInteractor(module, userRepositoryProvider.get());
  }

  public static BlockListModule_ProvideAccountActivityInteractorFactory create(
      BlockListModule module, Provider<UserRepository> userRepositoryProvider) {
    return new BlockListModule_ProvideAccountActivityInteractorFactory(
        module, userRepositoryProvider);
  }

  /** Proxies {@link BlockListModule#provideAccountActivityInteractor(UserRepository)}. */
  public static BlockListInteractor provideAccountActivityInteractor(
      BlockListModule instance, UserRepository userRepository) {
    // checkNotNullFromProvides throws if the module method returns null, so a null interactor
    // never reaches a caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAccountActivityInteractor(userRepository));
  }
}
