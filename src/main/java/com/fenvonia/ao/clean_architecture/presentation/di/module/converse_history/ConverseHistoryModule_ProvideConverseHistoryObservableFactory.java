/*
 * Builds the ConverseHistoryObservable for the Dagger component by handing the Handler from its
 * Provider to ConverseHistoryModule. The component creates the factory once through create. Each
 * get resolves the Handler and calls the module through the static helper, which throws if the
 * result is null. The factory caches nothing, so scoping is left to the component.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import android.os.Handler;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryObservable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConverseHistoryModule_ProvideConverseHistoryObservableFactory
    implements Factory<ConverseHistoryObservable> {
  private final ConverseHistoryModule module;

  /**
   * Supplies the Handler that the module passes to ConverseHistoryObservableImpl.
   */
  private final Provider<Handler> mainHandlerProvider;

  public ConverseHistoryModule_ProvideConverseHistoryObservableFactory(
      ConverseHistoryModule module, Provider<Handler> mainHandlerProvider) {
    this.module = module;
    this.mainHandlerProvider = mainHandlerProvider;
  }

  @Override
  public ConverseHistoryObservable get() {
    // The Handler is resolved on every get, just before the module method is called.
    return provideConverseHistoryObservable(module, mainHandlerProvider.get());
  }

  public static ConverseHistoryModule_ProvideConverseHistoryObservableFactory create(
      ConverseHistoryModule module, Provider<Handler> mainHandlerProvider) {
    return new ConverseHistoryModule_ProvideConverseHistoryObservableFactory(
        module, mainHandlerProvider);
  }

  public static ConverseHistoryObservable provideConverseHistoryObservable(
      ConverseHistoryModule instance, Handler handler) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConverseHistoryObservable(handler));
  }
}
