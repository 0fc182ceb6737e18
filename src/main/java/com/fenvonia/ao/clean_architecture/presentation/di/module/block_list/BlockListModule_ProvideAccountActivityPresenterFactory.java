/*
 * Exposes BlockListModule's presenter binding through the Factory interface. The constructor and
 * create() only store the module and an interactor provider. Each get() first obtains a
 * BlockListInteractor from that provider. It then hands the interactor to the static
 * provideAccountActivityPresenter, which calls the module method and throws instead of returning
 * null.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.block_list;

import com.fenvonia.ao.clean_architecture.domain.block_list.BlockListInteractor;
import com.fenvonia.ao.clean_architecture.presentation.block_list.BlockListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BlockListModule_ProvideAccountActivityPresenterFactory
    implements Factory<BlockListPresenter> {
  private final BlockListModule module;

  /**
   * Supplies the BlockListInteractor the presenter depends on; it is queried once per get() call.
   */
  private final Provider<BlockListInteractor> accountActivityInteractorProvider;

  public BlockListModule_ProvideAccountActivityPresenterFactory(
      BlockListModule module,
      Provider<BlockListInteractor> accountActivityInteractorProvider) {
    this.module = module;
    this.accountActivityInteractorProvider = accountActivityInteractorProvider;
  }

  @Override
  public BlockListPresenter get() {
    // The interactor is fetched before the module method runs, so any failure building the
    // interactor surfaces here rather than inside the presenter constructor.
    return provideAccountActivityPresenter(module, accountActivityInteractorProvider.get());
  }

  public static BlockListModule_ProvideAccountActivityPresenterFactory create(
      BlockListModule module,
      Provider<BlockListInteractor> accountActivityInteractorProvider) {
    return new BlockListModule_ProvideAccountActivityPresenterFactory(
        module, accountActivityInteractorProvider);
  }

  /** Proxies {@link BlockListModule#provideAccountActivityPresenter(BlockListInteractor)}. */
  public static BlockListPresenter provideAccountActivityPresenter(
      BlockListModule instance, BlockListInteractor accountActivityInteractor) {
    // The module returns a fresh presenter from new, so this null check only guards against a
    // changed module method; a null result throws.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAccountActivityPresenter(accountActivityInteractor));
  }
}
