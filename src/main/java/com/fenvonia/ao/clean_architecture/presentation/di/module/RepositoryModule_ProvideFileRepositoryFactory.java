/*
 * Supplies a FileRepository by passing the CompatDIModule from its provider to
 * RepositoryModule.provideFileRepository each time get is called.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.file.FileRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFileRepositoryFactory implements Factory<FileRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideFileRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Nothing is cached, so every call reaches both the provider and the module method once.
   */
  @Override
  public FileRepository get() {
    return provideFileRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideFileRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideFileRepositoryFactory(module, compatDIModuleProvider);
  }

  /**
   * Static so it can be used without a factory instance; a null result from the module method
   * makes checkNotNullFromProvides throw NullPointerException.
   */
  public static FileRepository provideFileRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileRepository(compatDIModule));
  }
}
