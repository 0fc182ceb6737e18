/*
 * Makes a DownloadFilePresenter on each get() by fetching a LocalFileInteractor and passing it to
 * FileModule.provideSaveFilePresenter, then rejecting a null result. The static method does the
 * same when an interactor is already at hand.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.file;

import com.fenvonia.ao.clean_architecture.domain.file.LocalFileInteractor;
import com.fenvonia.ao.clean_architecture.presentation.file.download.DownloadFilePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileModule_ProvideSaveFilePresenterFactory implements Factory<DownloadFilePresenter> {
  private final FileModule module;

  /**
   * Holds the LocalFileInteractor provider. It is read at each get(), so the presenter gets
   * whatever interactor the provider returns at that moment.
   */
  private final Provider<LocalFileInteractor> repositoryProvider;

  public FileModule_ProvideSaveFilePresenterFactory(FileModule module,
      Provider<LocalFileInteractor> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DownloadFilePresenter get() {
    return provideSaveFilePresenter(module, repositoryProvider.get());
  }

  public static FileModule_ProvideSaveFilePresenterFactory create(FileModule module,
      Provider<LocalFileInteractor> repositoryProvider) {
    return new FileModule_ProvideSaveFilePresenterFactory(module, repositoryProvider);
  }

  public static DownloadFilePresenter provideSaveFilePresenter(FileModule instance,
      LocalFileInteractor interactor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveFilePresenter(interactor));
  }
}
