/*
 * Exposes OfflineFilesModule.provideOfflineFilesInteractor as a Dagger Factory. The factory stores
 * the module and providers for the offline-files repository, the local file repository and the
 * FileInteractor. get() resolves all three in that order and hands them to the static helper,
 * which calls the module and null-checks the interactor. create() is a static route to the same
 * constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.offline_files;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesInteractor;
import com.fenvonia.ao.clean_architecture.domain.offline_files.OfflineFilesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineFilesModule_ProvideOfflineFilesInteractorFactory
    implements Factory<OfflineFilesInteractor> {
  private final OfflineFilesModule module;

  /**
   * Each dependency is held as a Provider, so it is resolved on every get() rather than once at
   * construction.
   */
  private final Provider<OfflineFilesRepository> offlineFilesRepositoryProvider;

  private final Provider<LocalFileRepository> localFileRepositoryProvider;

  private final Provider<FileInteractor> fileInteractorProvider;

  /**
   * The constructor stores references only. No provider is called here.
   */
  public OfflineFilesModule_ProvideOfflineFilesInteractorFactory(
      OfflineFilesModule module,
      Provider<OfflineFilesRepository> offlineFilesRepositoryProvider,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<FileInteractor> fileInteractorProvider) {
    this.module = module;
    this.offlineFilesRepositoryProvider = offlineFilesRepositoryProvider;
    this.localFileRepositoryProvider = localFileRepositoryProvider;
    this.fileInteractorProvider = fileInteractorProvider;
  }

  @Override
  public OfflineFilesInteractor get() {
    // The arguments are evaluated left to right, so the offline-files repository is fetched first
    // and the FileInteractor last. A provider that throws stops the chain, and no interactor is
    // built.
    return provideOfflineFilesInteractor(
        module,
        offlineFilesRepositoryProvider.get(),
        localFileRepositoryProvider.get(),
        fileInteractorProvider.get());
  }

  /**
   * Same as the constructor. The argument order must match the constructor's, because the three
   * provider types differ only in their type argument.
   */
  public static OfflineFilesModule_ProvideOfflineFilesInteractorFactory create(
      OfflineFilesModule module,
      Provider<OfflineFilesRepository> offlineFilesRepositoryProvider,
      Provider<LocalFileRepository> localFileRepositoryProvider,
      Provider<FileInteractor> fileInteractorProvider) {
    return new OfflineFilesModule_ProvideOfflineFilesInteractorFactory(
        module, offlineFilesRepositoryProvider, localFileRepositoryProvider, fileInteractorProvider);
  }

  /**
   * Lets a caller holding resolved dependencies build the interactor through the module, with the
   * same null guard, without a factory instance.
   */
  public static OfflineFilesInteractor provideOfflineFilesInteractor(
      OfflineFilesModule instance,
      OfflineFilesRepository offlineFilesRepository,
      LocalFileRepository localFileRepository,
      FileInteractor fileInteractor) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOfflineFilesInteractor(
            offlineFilesRepository, localFileRepository, fileInteractor));
  }
}
