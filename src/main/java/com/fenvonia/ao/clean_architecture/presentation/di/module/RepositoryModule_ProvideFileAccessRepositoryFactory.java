/*
 * Supplies a FileAccessRepository by passing the CompatDIModule taken from its provider to
 * RepositoryModule.provideFileAccessRepository each time get runs.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.file.FileAccessRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFileAccessRepositoryFactory implements Factory<FileAccessRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  /**
   * Stores references only; nothing is resolved until get.
   */
  public RepositoryModule_ProvideFileAccessRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * No instance is kept between calls: two get calls read the provider twice and call the module
   * method twice.
   */
  @Override
  public FileAccessRepository get() {
    return provideFileAccessRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideFileAccessRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideFileAccessRepositoryFactory(module, compatDIModuleProvider);
  }

  /**
   * A null from the module method is not passed on; checkNotNullFromProvides throws
   * NullPointerException instead.
   */
  public static FileAccessRepository provideFileAccessRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileAccessRepository(compatDIModule));
  }
}
