/*
 * Supplies a FileInteractor assembled from six repositories: LocalFileRepository,
 * DownloadFileRepository, VaultRepository, ConverseFileRepository, FileRepository and
 * FileAccessRepository. When get runs, each is fetched from its own provider and handed to
 * RepositoryModule.provideFileInteractor, whose result is null-checked. Factory extends Provider,
 * so the repository factories of the same shape in this package, such as the one for
 * LocalFileRepository, can be passed in as these providers. In that case a get call here triggers
 * their get calls in turn.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.DownloadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileAccessRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.FileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFileInteractorFactory implements Factory<FileInteractor> {
  private final RepositoryModule module;

  private final Provider<LocalFileRepository> localFileRepositoryProvider;

  private final Provider<DownloadFileRepository> downloadFileRepositoryProvider;

  private final Provider<VaultRepository> vaultRepositoryProvider;

  private final Provider<ConverseFileRepository> converseFileRepositoryProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<FileAccessRepository> fileAccessRepositoryProvider;

  /**
   * Keeps the module and the six providers unchanged; none is called, so no repository is built
   * when the factory is constructed.
   */
  public RepositoryModule_ProvideFileInteractorFactory(RepositoryModule module,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<DownloadFileRepository> downloadFileRepositoryProvider,
      Provider<VaultRepository> vaultRepositoryProvider,
      Provider<ConverseFileRepository> converseFileRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<FileAccessRepository> fileAccessRepositoryProvider) {
    this.module = module;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
    this.downloadFileRepositoryProvider = downloadFileRepositoryProvider;
    this.vaultRepositoryProvider = vaultRepositoryProvider;
    this.converseFileRepositoryProvider = converseFileRepositoryProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.fileAccessRepositoryProvider = fileAccessRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so the repositories are requested in the order local,
   * download, vault, converse, file, file access, and all six are requested again on every call.
   * If one provider throws, the later ones are not called and no interactor is built.
   */
  @Override
  public FileInteractor get() {
    return provideFileInteractor(module, localFileRepositoryProvider.get(), downloadFileRepositoryProvider.get(), vaultRepositoryProvider.get(), converseFileRepositoryProvider.get(), fileRepositoryProvider.get(), fileAccessRepositoryProvider.get());
  }

  /**
   * Same arguments and order as the constructor.
   */
  public static RepositoryModule_ProvideFileInteractorFactory create(RepositoryModule module,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<DownloadFileRepository> downloadFileRepositoryProvider,
      Provider<VaultRepository> vaultRepositoryProvider,
      Provider<ConverseFileRepository> converseFileRepositoryProvider,
      Provider<FileRepository> fileRepositoryProvider,
      Provider<FileAccessRepository> fileAccessRepositoryProvider) {
    return new RepositoryModule_ProvideFileInteractorFactory(module, localFileRepositoryProvider, downloadFileRepositoryProvider, vaultRepositoryProvider, converseFileRepositoryProvider, fileRepositoryProvider, fileAccessRepositoryProvider);
  }

  /**
   * A null interactor from the module method ends in a NullPointerException from
   * checkNotNullFromProvides.
   */
  public static FileInteractor provideFileInteractor(RepositoryModule instance,
      LocalFileRepository localFileRepository, DownloadFileRepository downloadFileRepository,
      VaultRepository vaultRepository, ConverseFileRepository converseFileRepository,
      FileRepository fileRepository, FileAccessRepository fileAccessRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileInteractor(localFileRepository, downloadFileRepository, vaultRepository, converseFileRepository, fileRepository, fileAccessRepository));
  }
}
