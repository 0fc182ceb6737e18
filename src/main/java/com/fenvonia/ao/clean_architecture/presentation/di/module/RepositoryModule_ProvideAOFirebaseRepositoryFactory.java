/*
 * Supplies the AOFirebaseRepository binding. get() resolves CompatDIModule from its provider and
 * passes it to RepositoryModule.provideAOFirebaseRepository through the static helper. That helper
 * wraps the result in Dagger's null check, so a null from the module method throws at once instead
 * of being injected.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAOFirebaseRepositoryFactory implements Factory<AOFirebaseRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideAOFirebaseRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  /**
   * Nothing is cached here; reuse of one instance depends on how the component wraps this factory.
   */
  @Override
  public AOFirebaseRepository get() {
    return provideAOFirebaseRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideAOFirebaseRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideAOFirebaseRepositoryFactory(module, compatDIModuleProvider);
  }

  public static AOFirebaseRepository provideAOFirebaseRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    return Preconditions.checkNotNullFromProvides(instance.provideAOFirebaseRepository(compatDIModule));
  }
}
