/*
 * Supplies an ItemDetailsRepository by giving the CompatDIModule from its provider to
 * RepositoryModule.provideItemDetailsRepository whenever get is called.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideItemDetailsRepositoryFactory implements Factory<ItemDetailsRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  /**
   * Only stores the two references; no repository exists until get runs.
   */
  public RepositoryModule_ProvideItemDetailsRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Repeats the provider lookup and module call on every invocation rather than keeping the first
   * result.
   */
  @Override
  public ItemDetailsRepository get() {
    return provideItemDetailsRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideItemDetailsRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideItemDetailsRepositoryFactory(module, compatDIModuleProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module method returns null.
   */
  public static ItemDetailsRepository provideItemDetailsRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemDetailsRepository(compatDIModule));
  }
}
