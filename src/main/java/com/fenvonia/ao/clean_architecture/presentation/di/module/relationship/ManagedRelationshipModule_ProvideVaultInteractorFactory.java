/*
 * Dagger factory for the ManagedRelationshipInteractor binding, reached through the module method
 * provideVaultInteractor. It holds the module and providers for the repository and the AuthHolder.
 * Each get() resolves both providers and builds the interactor through the module. The static
 * create() and the static provideVaultInteractor() give the same result without using get().
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.relationship;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.domain.relationship.ManagedRelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.ManagedRelationshipInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagedRelationshipModule_ProvideVaultInteractorFactory implements Factory<ManagedRelationshipInteractor> {
  private final ManagedRelationshipModule module;

  private final Provider<ManagedRelationshipRepository> managedRelationshipRepositoryProvider;

  /**
   * The AuthHolder is read from this provider on each get(), so every interactor built receives
   * whatever holder the provider returns at that moment.
   */
  private final Provider<AuthHolder> authHolderProvider;

  public ManagedRelationshipModule_ProvideVaultInteractorFactory(
      ManagedRelationshipModule module,
      Provider<ManagedRelationshipRepository> managedRelationshipRepositoryProvider,
      Provider<AuthHolder> authHolderProvider) {
    this.module = module;
    this.managedRelationshipRepositoryProvider = managedRelationshipRepositoryProvider;
    this.authHolderProvider = authHolderProvider;
  }

  /**
   * Resolves the repository first and the AuthHolder second, then returns a new interactor.
   * Nothing is kept on the factory.
   */
  @Override
  public ManagedRelationshipInteractor get() {
    return provideVaultInteractor(
        module, managedRelationshipRepositoryProvider.get(), authHolderProvider.get());
  }

  public static ManagedRelationshipModule_ProvideVaultInteractorFactory
  create(
      ManagedRelationshipModule module,
      Provider<ManagedRelationshipRepository> managedRelationshipRepositoryProvider,
      Provider<AuthHolder> authHolderProvider) {
    return new ManagedRelationshipModule_ProvideVaultInteractorFactory(
        module, managedRelationshipRepositoryProvider, authHolderProvider);
  }

  public static ManagedRelationshipInteractor provideVaultInteractor(
      ManagedRelationshipModule module,
      ManagedRelationshipRepository managedRelationshipRepository,
      AuthHolder authHolder) {
    // A null from the module method becomes an exception here instead of a null interactor.
    return Preconditions.checkNotNullFromProvides(
        module.provideVaultInteractor(managedRelationshipRepository, authHolder));
  }
}
