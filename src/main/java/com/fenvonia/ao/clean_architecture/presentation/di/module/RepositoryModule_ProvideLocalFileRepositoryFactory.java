/*
 * Supplies a LocalFileRepository by passing the CompatDIModule from its provider to
 * RepositoryModule.provideLocalFileRepository each time get runs.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLocalFileRepositoryFactory implements Factory<LocalFileRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  /**
   * Holds the module and provider; neither is used until get.
   */
  public RepositoryModule_ProvideLocalFileRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * No result is cached, so two calls make two module calls; whether they return the same
   * repository is up to the module method.
   */
  @Override
  public LocalFileRepository get() {
    return provideLocalFileRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideLocalFileRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideLocalFileRepositoryFactory(module, compatDIModuleProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException from checkNotNullFromProvides.
   */
  public static LocalFileRepository provideLocalFileRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalFileRepository(compatDIModule));
  }
}
