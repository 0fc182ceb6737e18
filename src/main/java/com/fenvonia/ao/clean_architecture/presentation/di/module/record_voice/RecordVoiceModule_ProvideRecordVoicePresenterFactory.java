/*
 * Dagger factory for RecordVoicePresenter. It stores the module and a provider of
 * RecordVoiceInteractor, and get() passes one interactor from that provider into the module's
 * presenter method. The static create() builds the factory, and the static
 * provideRecordVoicePresenter() builds a presenter from an interactor the caller already holds.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice;

import com.fenvonia.ao.clean_architecture.domain.record_voice.RecordVoiceInteractor;
import com.fenvonia.ao.clean_architecture.presentation.record_voice.RecordVoicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordVoiceModule_ProvideRecordVoicePresenterFactory implements Factory<RecordVoicePresenter> {
  private final RecordVoiceModule module;

  private final Provider<RecordVoiceInteractor> recordVoiceInteractorProvider;

  public RecordVoiceModule_ProvideRecordVoicePresenterFactory(
      RecordVoiceModule module, Provider<RecordVoiceInteractor> recordVoiceInteractorProvider) {
    this.module = module;
    this.recordVoiceInteractorProvider = recordVoiceInteractorProvider;
  }

  /**
   * Each call requests an interactor and returns a new presenter. Any reuse of instances depends
   * on the provider passed in, not on this class.
   */
  @Override
  public RecordVoicePresenter get() {
    return provideRecordVoicePresenter(module, recordVoiceInteractorProvider.get());
  }

  public static RecordVoiceModule_ProvideRecordVoicePresenterFactory create(
      RecordVoiceModule module, Provider<RecordVoiceInteractor> recordVoiceInteractorProvider) {
    return new RecordVoiceModule_ProvideRecordVoicePresenterFactory(
        module, recordVoiceInteractorProvider);
  }

  public static RecordVoicePresenter provideRecordVoicePresenter(
      RecordVoiceModule module, RecordVoiceInteractor recordVoiceInteractor) {
    // A null from the module method ends in an exception here, so the caller never receives a null
    // presenter.
    return Preconditions.checkNotNullFromProvides(
        module.provideRecordVoicePresenter(recordVoiceInteractor));
  }
}
