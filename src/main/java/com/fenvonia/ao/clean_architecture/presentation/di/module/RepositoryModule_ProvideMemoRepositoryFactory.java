/*
 * Hands out a MemoRepository by calling RepositoryModule.provideMemoRepository with a
 * CompatDIModule taken from its provider. get() resolves that provider on every call. The static
 * provideMemoRepository then runs the module method and throws a NullPointerException if it
 * returns null. No result is cached, so each get() builds through the module again.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.memo.MemoRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMemoRepositoryFactory implements Factory<MemoRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideMemoRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public MemoRepository get() {
    // The CompatDIModule is fetched anew for each call, not once at construction.
    return provideMemoRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideMemoRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideMemoRepositoryFactory(module, compatDIModuleProvider);
  }

  public static MemoRepository provideMemoRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideMemoRepository(compatDIModule));
  }
}
