/*
 * Creates ConverseHistoryServiceInteractor objects for the Dagger component by calling
 * ConverseHistoryServiceModule. create stores the module together with a repository Provider and
 * an observable Provider. get resolves both Providers, repository first, and forwards the values
 * through the static helper, which throws when the module returns null. The factory itself builds
 * a new interactor on every get, so any sharing within ConverseHistoryServiceScope must come from
 * how the component wraps it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryServiceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConverseHistoryServiceModule_ProvideConverseHistoryServiceInteractorFactory
    implements Factory<ConverseHistoryServiceInteractor> {
  private final ConverseHistoryServiceModule module;

  private final Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider;

  /**
   * If this Provider is backed by the scoped ConverseHistoryModule binding, every interactor made
   * here observes the same ConverseHistoryObservable.
   */
  private final Provider<ConverseHistoryObservable> converseHistoryObservableProvider;

  public ConverseHistoryServiceModule_ProvideConverseHistoryServiceInteractorFactory(
      ConverseHistoryServiceModule module,
      Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider,
      Provider<ConverseHistoryObservable> converseHistoryObservableProvider) {
    this.module = module;
    this.converseHistoryRepositoryProvider = converseHistoryRepositoryProvider;
    this.converseHistoryObservableProvider = converseHistoryObservableProvider;
  }

  @Override
  public ConverseHistoryServiceInteractor get() {
    // Both Providers are queried on each get, so a failure in either one surfaces at injection
    // time rather than when the factory is built.
    return provideConverseHistoryServiceInteractor(
        module, converseHistoryRepositoryProvider.get(), converseHistoryObservableProvider.get());
  }

  /**
   * create takes the same arguments in the same order as the constructor.
   */
  public static ConverseHistoryServiceModule_ProvideConverseHistoryServiceInteractorFactory create(
      ConverseHistoryServiceModule module,
      Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider,
      Provider<ConverseHistoryObservable> converseHistoryObservableProvider) {
    return new ConverseHistoryServiceModule_ProvideConverseHistoryServiceInteractorFactory(
        module, converseHistoryRepositoryProvider, converseHistoryObservableProvider);
  }

  /**
   * Can be called without a factory instance when the caller already holds both dependencies.
   */
  public static ConverseHistoryServiceInteractor provideConverseHistoryServiceInteractor(
      ConverseHistoryServiceModule instance,
      ConverseHistoryRepository converseHistoryRepository,
      ConverseHistoryObservable converseHistoryObservable) {
    // Throwing NullPointerException on a null module result keeps nulls out of injected fields.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConverseHistoryServiceInteractor(
            converseHistoryRepository, converseHistoryObservable));
  }
}
