/*
 * Supplies a SubscriptionRepository by handing a CompatDIModule, resolved from its provider on
 * each get(), to RepositoryModule.provideSubscriptionRepository. The static
 * provideSubscriptionRepository runs the module method and turns a null result into a
 * NullPointerException. Only the module and the provider are kept; results are not.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.data.subscription.SubscriptionRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideSubscriptionRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Each call re-resolves the provider and runs the module method again; no instance is reused
    // by this class.
    return provideSubscriptionRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideSubscriptionRepositoryFactory create(
      RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideSubscriptionRepositoryFactory(module, compatDIModuleProvider);
  }

  public static SubscriptionRepository provideSubscriptionRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // Callers that already hold a CompatDIModule may call this directly; the null check still
    // applies.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository(compatDIModule));
  }
}
