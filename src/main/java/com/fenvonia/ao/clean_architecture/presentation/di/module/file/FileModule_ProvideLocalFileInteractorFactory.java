/*
 * Builds a LocalFileInteractor from three repositories. Each get() asks the local-file,
 * download-file and vault providers for one instance apiece, in that order, and passes them to
 * FileModule.provideLocalFileInteractor, whose result is null-checked. create() is a static
 * shortcut to the constructor. The static provideLocalFileInteractor skips the providers when the
 * caller already has the three repositories. Only the module and providers are held, so every call
 * gives a new interactor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.file;

import com.fenvonia.ao.clean_architecture.domain.file.DownloadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FileModule_ProvideLocalFileInteractorFactory implements Factory<LocalFileInteractor> {
  private final FileModule module;

  /**
   * Providers rather than instances are stored, so the repositories are looked up at each get()
   * and not when the factory is built.
   */
  private final Provider<LocalFileRepository> localFileRepositoryProvider;

  private final Provider<DownloadFileRepository> downloadFileRepositoryProvider;

  private final Provider<VaultRepository> vaultRepositoryProvider;

  public FileModule_ProvideLocalFileInteractorFactory(FileModule module,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<DownloadFileRepository> downloadFileRepositoryProvider,
      Provider<VaultRepository> vaultRepositoryProvider) {
    this.module = module;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
    this.downloadFileRepositoryProvider = downloadFileRepositoryProvider;
    this.vaultRepositoryProvider = vaultRepositoryProvider;
  }

  @Override
  public LocalFileInteractor get() {
    // Java evaluates the three provider calls left to right, so if the local-file provider throws,
    // the other two are never asked.
    return provideLocalFileInteractor(module, localFileRepositoryProvider.get(), downloadFileRepositoryProvider.get(), vaultRepositoryProvider.get());
  }

  public static FileModule_ProvideLocalFileInteractorFactory create(FileModule module,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<DownloadFileRepository> downloadFileRepositoryProvider,
      Provider<VaultRepository> vaultRepositoryProvider) {
    return new FileModule_ProvideLocalFileInteractorFactory(module, localFileRepositoryProvider, downloadFileRepositoryProvider, vaultRepositoryProvider);
  }

  public static LocalFileInteractor provideLocalFileInteractor(FileModule instance,
      LocalFileRepository localFileRepository, DownloadFileRepository downloadFileRepository,
      VaultRepository vaultRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalFileInteractor(localFileRepository, downloadFileRepository, vaultRepository));
  }
}
