/*
 * Builds a ConverseHistoryServicePresenter by resolving the interactor and the refresh-event
 * PublishSubject from their providers and handing both to the module's
 * provideConverseHistoryServicePresenter method. The instance route through get() and the static
 * route share one body, so both end in the same null check on whatever the module returns.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.converse_history;

import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryServicePresenter;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryServiceInteractor;
import com.fenvonia.ao.eventbus.historyevents.ConverseHistoryRefreshedEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ConverseHistoryServiceModule_ProvideConverseHistoryServicePresenterFactory implements Factory<ConverseHistoryServicePresenter> {
  /**
   * The module whose provides method does the actual construction; every get() call goes through
   * this same module object.
   */
  private final ConverseHistoryServiceModule module;

  private final Provider<ConverseHistoryServiceInteractor> converseHistoryServiceInteractorProvider;

  private final Provider<PublishSubject<ConverseHistoryRefreshedEvent>> converseHistoryRefreshedEventPublishSubjectProvider;

  public ConverseHistoryServiceModule_ProvideConverseHistoryServicePresenterFactory(ConverseHistoryServiceModule module, Provider<ConverseHistoryServiceInteractor> converseHistoryServiceInteractorProvider, Provider<PublishSubject<ConverseHistoryRefreshedEvent>> converseHistoryRefreshedEventPublishSubjectProvider) {
    this.module = module;
    this.converseHistoryServiceInteractorProvider = converseHistoryServiceInteractorProvider;
    this.converseHistoryRefreshedEventPublishSubjectProvider = converseHistoryRefreshedEventPublishSubjectProvider;
  }

  /**
   * Resolves both providers on every call, interactor first because Java evaluates arguments left
   * to right. Nothing is cached, so each call returns whatever the module builds for that pair.
   */
  @Override
  public ConverseHistoryServicePresenter get() {
    return provideConverseHistoryServicePresenter(module, converseHistoryServiceInteractorProvider.get(), converseHistoryRefreshedEventPublishSubjectProvider.get());
  }

  /**
   * Equivalent to the constructor: it only stores the module and providers and resolves nothing
   * until get() runs.
   */
  public static ConverseHistoryServiceModule_ProvideConverseHistoryServicePresenterFactory create(ConverseHistoryServiceModule module, Provider<ConverseHistoryServiceInteractor> converseHistoryServiceInteractorProvider, Provider<PublishSubject<ConverseHistoryRefreshedEvent>> converseHistoryRefreshedEventPublishSubjectProvider) {
    return new ConverseHistoryServiceModule_ProvideConverseHistoryServicePresenterFactory(module, converseHistoryServiceInteractorProvider, converseHistoryRefreshedEventPublishSubjectProvider);
  }

  /**
   * Usable without a factory instance. If the module method returns null, checkNotNullFromProvides
   * throws a NullPointerException, so a null presenter never reaches the caller.
   */
  public static ConverseHistoryServicePresenter provideConverseHistoryServicePresenter(ConverseHistoryServiceModule instance, ConverseHistoryServiceInteractor converseHistoryServiceInteractor, PublishSubject<ConverseHistoryRefreshedEvent> converseHistoryRefreshedEventPublishSubject) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverseHistoryServicePresenter(converseHistoryServiceInteractor, converseHistoryRefreshedEventPublishSubject));
  }
}
