/*
 * Dagger factory for the RelationshipSettingsInteractor binding. It stores the module and a
 * RelationshipRepository provider, and each get() resolves the provider and passes the repository
 * to the module's provider method. The static create() builds the factory, and the static provide
 * method builds the interactor from a repository the caller already holds.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.relationship;

import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.RelationshipSettingsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RelationshipModule_ProvideRelationshipSettingsInteractorFactory implements Factory<RelationshipSettingsInteractor> {
  private final RelationshipModule module;

  private final Provider<RelationshipRepository> relationshipRepositoryProvider;

  public RelationshipModule_ProvideRelationshipSettingsInteractorFactory(
      RelationshipModule module,
      Provider<RelationshipRepository> relationshipRepositoryProvider) {
    this.module = module;
    this.relationshipRepositoryProvider = relationshipRepositoryProvider;
  }

  /**
   * Requests a repository and returns a new interactor on every call. Any sharing depends on the
   * provider passed in, not on this class.
   */
  @Override
  public RelationshipSettingsInteractor get() {
    return provideRelationshipSettingsInteractor(module, relationshipRepositoryProvider.get());
  }

  public static RelationshipModule_ProvideRelationshipSettingsInteractorFactory
  create(
      RelationshipModule module,
      Provider<RelationshipRepository> relationshipRepositoryProvider) {
    return new RelationshipModule_ProvideRelationshipSettingsInteractorFactory(
        module, relationshipRepositoryProvider);
  }

  public static RelationshipSettingsInteractor provideRelationshipSettingsInteractor(
      RelationshipModule module, RelationshipRepository relationshipRepository) {
    // Throws if the module returns null, so callers never see a null interactor.
    return Preconditions.checkNotNullFromProvides(
        module.provideRelationshipSettingsInteractor(relationshipRepository));
  }
}
