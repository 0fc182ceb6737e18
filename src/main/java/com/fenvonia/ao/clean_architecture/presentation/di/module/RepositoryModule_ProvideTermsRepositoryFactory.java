/*
 * Supplies a TermsRepository to the Dagger graph by passing a CompatDIModule from its provider
 * into RepositoryModule.provideTermsRepository. get() resolves that dependency only when it is
 * called. The static provideTermsRepository lets generated code call the module directly when it
 * already holds a CompatDIModule.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.terms.TermsRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideTermsRepositoryFactory implements Factory<TermsRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideTermsRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public TermsRepository get() {
    // The provider is asked on every call and this class keeps no instance, so repeated get()
    // calls reach the module method each time.
    return provideTermsRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideTermsRepositoryFactory create(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideTermsRepositoryFactory(module, compatDIModuleProvider);
  }

  public static TermsRepository provideTermsRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here, so null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideTermsRepository(compatDIModule));
  }
}
