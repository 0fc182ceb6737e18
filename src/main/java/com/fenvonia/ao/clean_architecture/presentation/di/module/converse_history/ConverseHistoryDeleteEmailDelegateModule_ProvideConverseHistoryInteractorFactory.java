/*
 * Creates ConverseHistoryInteractor instances for the Dagger component from
 * ConverseHistoryDeleteEmailDelegateModule. The component supplies the module and a repository
 * Provider through create. get resolves the repository and passes it to the module method through
 * the static helper, which throws on a null result. The module binding has no scope and this
 * factory keeps nothing, so every get returns a new interactor around the repository.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryInteractor;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryInteractorFactory
    implements Factory<ConverseHistoryInteractor> {
  private final ConverseHistoryDeleteEmailDelegateModule module;

  private final Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider;

  public ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryInteractorFactory(
      ConverseHistoryDeleteEmailDelegateModule module,
      Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider) {
    this.module = module;
    this.converseHistoryRepositoryProvider = converseHistoryRepositoryProvider;
  }

  @Override
  public ConverseHistoryInteractor get() {
    // The repository is looked up on each get, so a scoped repository Provider places the same
    // repository inside every new interactor.
    return provideConverseHistoryInteractor(
        module, converseHistoryRepositoryProvider.get());
  }

  /**
   * create takes the same arguments in the same order as the constructor.
   */
  public static ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryInteractorFactory
      create(
          ConverseHistoryDeleteEmailDelegateModule module,
          Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider) {
    return new ConverseHistoryDeleteEmailDelegateModule_ProvideConverseHistoryInteractorFactory(
        module, converseHistoryRepositoryProvider);
  }

  public static ConverseHistoryInteractor provideConverseHistoryInteractor(
      ConverseHistoryDeleteEmailDelegateModule instance,
      ConverseHistoryRepository converseHistoryRepository) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConverseHistoryInteractor(converseHistoryRepository));
  }
}
