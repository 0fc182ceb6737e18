/*
 * Dagger factory for the MemoInteractor binding. It keeps the MemoModule and six providers: the
 * memo, local-file, upload, conversation-history and conversation-file repositories and a
 * FileInteractor. Each get() resolves all six and calls the module method, which builds a
 * MemoInteractorImpl, so every call yields a fresh interactor unless something outside this class
 * caches it.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.memo;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoInteractor;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MemoModule_ProvideMemoIntractorFactory implements Factory<MemoInteractor> {
  /**
   * The module is kept because its provider method is an instance method, though this binding does
   * not read the module's edit flag or memo.
   */
  private final MemoModule module;
  private final Provider<MemoRepository> memoRepositoryProvider;
  private final Provider<LocalFileRepository> localFileRepositoryProvider;
  private final Provider<UploadFileRepository> uploadFileRepositoryProvider;
  private final Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider;
  private final Provider<ConverseFileRepository> converseFileRepositoryProvider;
  private final Provider<FileInteractor> fileInteractorProvider;

  /**
   * Construction only stores the providers, so building this factory creates no repository.
   */
  public MemoModule_ProvideMemoIntractorFactory(MemoModule module, Provider<MemoRepository> memoRepositoryProvider, Provider<LocalFileRepository> localFileRepositoryProvider, Provider<UploadFileRepository> uploadFileRepositoryProvider, Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider, Provider<ConverseFileRepository> converseFileRepositoryProvider, Provider<FileInteractor> fileInteractorProvider) {
    this.module = module;
    this.memoRepositoryProvider = memoRepositoryProvider;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
    this.uploadFileRepositoryProvider = uploadFileRepositoryProvider;
    this.converseHistoryRepositoryProvider = converseHistoryRepositoryProvider;
    this.converseFileRepositoryProvider = converseFileRepositoryProvider;
    this.fileInteractorProvider = fileInteractorProvider;
  }

  @Override
  public MemoInteractor get() {
    // All six dependencies are resolved on each call in parameter order; a failure in any provider
    // stops creation before the module method runs.
    return provideMemoIntractor(module, memoRepositoryProvider.get(), localFileRepositoryProvider.get(), uploadFileRepositoryProvider.get(), converseHistoryRepositoryProvider.get(), converseFileRepositoryProvider.get(), fileInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same argument order; it does no checks of its
   * own.
   */
  public static MemoModule_ProvideMemoIntractorFactory create(MemoModule module, Provider<MemoRepository> memoRepositoryProvider, Provider<LocalFileRepository> localFileRepositoryProvider, Provider<UploadFileRepository> uploadFileRepositoryProvider, Provider<ConverseHistoryRepository> converseHistoryRepositoryProvider, Provider<ConverseFileRepository> converseFileRepositoryProvider, Provider<FileInteractor> fileInteractorProvider) {
    return new MemoModule_ProvideMemoIntractorFactory(module, memoRepositoryProvider, localFileRepositoryProvider, uploadFileRepositoryProvider, converseHistoryRepositoryProvider, converseFileRepositoryProvider, fileInteractorProvider);
  }

  public static MemoInteractor provideMemoIntractor(MemoModule module, MemoRepository memoRepository, LocalFileRepository localFileRepository, UploadFileRepository uploadFileRepository, ConverseHistoryRepository converseHistoryRepository, ConverseFileRepository converseFileRepository, FileInteractor fileInteractor) {
    // The static form lets a caller that already holds every dependency build the interactor
    // without a factory instance; a null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMemoIntractor(memoRepository, localFileRepository, uploadFileRepository, converseHistoryRepository, converseFileRepository, fileInteractor));
  }
}
