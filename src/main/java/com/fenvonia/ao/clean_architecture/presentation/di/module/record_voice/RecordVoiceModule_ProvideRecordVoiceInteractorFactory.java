/*
 * Dagger factory for the RecordVoiceInteractor binding. It keeps the module and one provider for
 * each dependency, and each get() pulls a value from both providers and passes them to the
 * module's provider method. The static create() builds the factory from the same three inputs. The
 * static provideRecordVoiceInteractor() builds the interactor directly from values the caller
 * already holds.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.record_voice.RecordVoiceInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecordVoiceModule_ProvideRecordVoiceInteractorFactory implements Factory<RecordVoiceInteractor> {
  private final RecordVoiceModule module;

  private final Provider<FileInteractor> fileInteractorProvider;

  private final Provider<LocalFileRepository> localFileRepositoryProvider;

  public RecordVoiceModule_ProvideRecordVoiceInteractorFactory(
      RecordVoiceModule module,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<LocalFileRepository> localFileRepositoryProvider) {
    this.module = module;
    this.fileInteractorProvider = fileInteractorProvider;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
  }

  /**
   * Keeps no instance of its own: every call asks both providers again and builds a new interactor
   * through the module. Java evaluates arguments left to right, so the file interactor is
   * requested before the local file repository.
   */
  @Override
  public RecordVoiceInteractor get() {
    return provideRecordVoiceInteractor(
        module, fileInteractorProvider.get(), localFileRepositoryProvider.get());
  }

  public static RecordVoiceModule_ProvideRecordVoiceInteractorFactory
  create(
      RecordVoiceModule module,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<LocalFileRepository> localFileRepositoryProvider) {
    return new RecordVoiceModule_ProvideRecordVoiceInteractorFactory(
        module, fileInteractorProvider, localFileRepositoryProvider);
  }

  public static RecordVoiceInteractor provideRecordVoiceInteractor(
      RecordVoiceModule module,
      FileInteractor fileInteractor,
      LocalFileRepository localFileRepository) {
    // Throws if the module method returns null, so get() never hands null to its caller.
    return Preconditions.checkNotNullFromProvides(
        module.provideRecordVoiceInteractor(fileInteractor, localFileRepository));
  }
}
