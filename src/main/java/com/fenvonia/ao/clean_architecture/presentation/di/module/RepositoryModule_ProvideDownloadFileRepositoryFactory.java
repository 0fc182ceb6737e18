/*
 * Supplies a DownloadFileRepository by asking the CompatDIModule provider for a module object and
 * passing it to RepositoryModule.provideDownloadFileRepository, so the repository is built only
 * when get is called.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.file.DownloadFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideDownloadFileRepositoryFactory implements Factory<DownloadFileRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideDownloadFileRepositoryFactory(RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Each call reads the provider again and calls the module method again; nothing is cached here,
   * so sharing one repository depends on the provider or the module.
   */
  @Override
  public DownloadFileRepository get() {
    return provideDownloadFileRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideDownloadFileRepositoryFactory create(RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideDownloadFileRepositoryFactory(module, compatDIModuleProvider);
  }

  /**
   * Static entry point that works without a factory; a null from the module method makes
   * checkNotNullFromProvides throw NullPointerException.
   */
  public static DownloadFileRepository provideDownloadFileRepository(RepositoryModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadFileRepository(compatDIModule));
  }
}
