/*
 * Assembles a PreviewInteractor: get() takes a FileInteractor and then a PreviewRepository from
 * their providers and hands them to PreviewModule.providePreviewInteractor. The static create
 * builds the factory from the module and the two providers. The static providePreviewInteractor
 * lets callers that already hold both dependencies take the same path, null check included.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.preview;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewInteractor;
import com.fenvonia.ao.clean_architecture.domain.preview.PreviewRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreviewModule_ProvidePreviewInteractorFactory implements Factory<PreviewInteractor> {
  private final PreviewModule module;

  private final Provider<FileInteractor> fileInteractorProvider;

  private final Provider<PreviewRepository> previewRepositoryProvider;

  public PreviewModule_ProvidePreviewInteractorFactory(PreviewModule module,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<PreviewRepository> previewRepositoryProvider) {
    this.module = module;
    this.fileInteractorProvider = fileInteractorProvider;
    this.previewRepositoryProvider = previewRepositoryProvider;
  }

  /**
   * Every call looks up the providers again, so whether the interactor shares its file interactor
   * and repository with other objects depends only on how those providers are scoped.
   */
  @Override
  public PreviewInteractor get() {
    return providePreviewInteractor(module, fileInteractorProvider.get(), previewRepositoryProvider.get());
  }

  public static PreviewModule_ProvidePreviewInteractorFactory create(PreviewModule module,
      Provider<FileInteractor> fileInteractorProvider,
      Provider<PreviewRepository> previewRepositoryProvider) {
    return new PreviewModule_ProvidePreviewInteractorFactory(module, fileInteractorProvider, previewRepositoryProvider);
  }

  public static PreviewInteractor providePreviewInteractor(PreviewModule instance,
      FileInteractor fileInteractor, PreviewRepository previewRepository) {
    // A null from the module method ends here in a NullPointerException and never reaches a
    // consumer.
    return Preconditions.checkNotNullFromProvides(
        instance.providePreviewInteractor(fileInteractor, previewRepository));
  }
}
