/*
 * Supplies a UserRelationshipDataSource by calling RepositoryModule.provideRelationshipDataSource
 * with a CompatDIModule that get() resolves from its provider each time. The static
 * provideRelationshipDataSource carries out that call and throws a NullPointerException if the
 * module returns null. No data source is stored here between calls.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRelationshipDataSourceFactory implements Factory<UserRelationshipDataSource> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideRelationshipDataSourceFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public UserRelationshipDataSource get() {
    // No caching: the provider and the module method both run on every invocation.
    return provideRelationshipDataSource(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideRelationshipDataSourceFactory create(
      RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideRelationshipDataSourceFactory(module, compatDIModuleProvider);
  }

  public static UserRelationshipDataSource provideRelationshipDataSource(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // A null from the module method throws here, before any injected class can receive it.
    return Preconditions.checkNotNullFromProvides(instance.provideRelationshipDataSource(compatDIModule));
  }
}
