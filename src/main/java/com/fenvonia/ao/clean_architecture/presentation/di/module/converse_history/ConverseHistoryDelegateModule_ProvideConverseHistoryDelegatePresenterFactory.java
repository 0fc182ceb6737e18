/*
 * Supplies ConverseHistoryDelegatePresenter objects to the Dagger component by calling
 * ConverseHistoryDelegateModule. The component passes the module and a ConverseHistoryObservable
 * Provider to create. Each get resolves that Provider and forwards the observable through the
 * static helper, which refuses a null result. The factory keeps no instance, so any one-per-scope
 * behaviour comes from how the component wraps it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;
import com.fenvonia.ao.clean_architecture.presentation.converse_history.ConverseHistoryDelegatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConverseHistoryDelegateModule_ProvideConverseHistoryDelegatePresenterFactory
    implements Factory<ConverseHistoryDelegatePresenter> {
  private final ConverseHistoryDelegateModule module;

  private final Provider<ConverseHistoryObservable> converseHistoryObservableProvider;

  public ConverseHistoryDelegateModule_ProvideConverseHistoryDelegatePresenterFactory(
      ConverseHistoryDelegateModule module,
      Provider<ConverseHistoryObservable> converseHistoryObservableProvider) {
    this.module = module;
    this.converseHistoryObservableProvider = converseHistoryObservableProvider;
  }

  @Override
  public ConverseHistoryDelegatePresenter get() {
    // The observable is fetched on every get; if its Provider is scoped, all presenters built here
    // share one observable.
    return provideConverseHistoryDelegatePresenter(
        module, converseHistoryObservableProvider.get());
  }

  /**
   * create takes the same arguments in the same order as the constructor.
   */
  public static ConverseHistoryDelegateModule_ProvideConverseHistoryDelegatePresenterFactory create(
      ConverseHistoryDelegateModule module,
      Provider<ConverseHistoryObservable> converseHistoryObservableProvider) {
    return new ConverseHistoryDelegateModule_ProvideConverseHistoryDelegatePresenterFactory(
        module, converseHistoryObservableProvider);
  }

  public static ConverseHistoryDelegatePresenter provideConverseHistoryDelegatePresenter(
      ConverseHistoryDelegateModule instance,
      ConverseHistoryObservable converseHistoryObservable) {
    // A null return from the module method throws NullPointerException instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConverseHistoryDelegatePresenter(converseHistoryObservable));
  }
}
