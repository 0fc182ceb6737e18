/*
 * Supplies a RelationshipRepository by forwarding a CompatDIModule, resolved from its provider on
 * each get(), to RepositoryModule.provideRelationshipRepository. The static
 * provideRelationshipRepository does the forwarding and rejects a null result with a
 * NullPointerException. Each call goes through the module again, since nothing is cached in this
 * class.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module;

import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRelationshipRepositoryFactory implements Factory<RelationshipRepository> {
  private final RepositoryModule module;

  private final Provider<CompatDIModule> compatDIModuleProvider;

  public RepositoryModule_ProvideRelationshipRepositoryFactory(RepositoryModule module,
      Provider<CompatDIModule> compatDIModuleProvider) {
    this.module = module;
    this.compatDIModuleProvider = compatDIModuleProvider;
  }

  @Override
  public RelationshipRepository get() {
    // The CompatDIModule is fetched at call time, not at construction, so the provider may still
    // be unready when this factory is built.
    return provideRelationshipRepository(module, compatDIModuleProvider.get());
  }

  public static RepositoryModule_ProvideRelationshipRepositoryFactory create(
      RepositoryModule module, Provider<CompatDIModule> compatDIModuleProvider) {
    return new RepositoryModule_ProvideRelationshipRepositoryFactory(module, compatDIModuleProvider);
  }

  public static RelationshipRepository provideRelationshipRepository(RepositoryModule instance,
      CompatDIModule compatDIModule) {
    // A null result from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRelationshipRepository(compatDIModule));
  }
}
