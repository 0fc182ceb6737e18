/*
 * Provides ConverseHistoryRepository by fetching CompatDIModule from the stored provider each time
 * get() runs and passing it to RepositoryModule.provideConverseHistoryRepository. The static
 * helper carries out that call and applies Dagger's null check, so a missing repository surfaces
 * as an exception during injection.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideConverseHistoryRepositoryFactory implements Factory<ConverseHistoryRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideConverseHistoryRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public ConverseHistoryRepository get() {
    return provideConverseHistoryRepository(module, compatDIModuleProvider.get());
  }

  /**
   * Static constructor that a component can use in place of new when wiring the factory with its
   * module and provider.
   */
  public static RepositoryModule_ProvideConverseHistoryRepositoryFactory create(
      RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideConverseHistoryRepositoryFactory(module, compatDIModuleProvider);
  }

  public static ConverseHistoryRepository provideConverseHistoryRepository(
      RepositoryModule instance, CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverseHistoryRepository(compatDIModule));
  }
}
