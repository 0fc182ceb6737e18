/*
 * Dagger factory for RelationshipSettingsPresenter. It keeps the module and a provider of
 * RelationshipSettingsInteractor, and get() resolves one interactor and passes it through the
 * module's presenter method. The static create() builds the factory, and the static provide method
 * builds a presenter from an interactor the caller already holds.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.relationship;

import com.fenvonia.ao.clean_architecture.domain.relationship.settings.RelationshipSettingsInteractor;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RelationshipModule_ProvideRelationshipSettingsPresenterFactory implements Factory<RelationshipSettingsPresenter> {
  private final RelationshipModule module;

  private final Provider<RelationshipSettingsInteractor> relationshipSettingsInteractorProvider;

  public RelationshipModule_ProvideRelationshipSettingsPresenterFactory(
      RelationshipModule module,
      Provider<RelationshipSettingsInteractor> relationshipSettingsInteractorProvider) {
    this.module = module;
    this.relationshipSettingsInteractorProvider = relationshipSettingsInteractorProvider;
  }

  /**
   * Each call asks the provider for an interactor and builds a new presenter through the module.
   * Because of that module method, each presenter also gets its own new mapper.
   */
  @Override
  public RelationshipSettingsPresenter get() {
    return provideRelationshipSettingsPresenter(module, relationshipSettingsInteractorProvider.get());
  }

  public static RelationshipModule_ProvideRelationshipSettingsPresenterFactory
  create(
      RelationshipModule module,
      Provider<RelationshipSettingsInteractor> relationshipSettingsInteractorProvider) {
    return new RelationshipModule_ProvideRelationshipSettingsPresenterFactory(
        module, relationshipSettingsInteractorProvider);
  }

  public static RelationshipSettingsPresenter provideRelationshipSettingsPresenter(
      RelationshipModule module, RelationshipSettingsInteractor relationshipSettingsInteractor) {
    // A null from the module method leads to an exception here rather than a null presenter being
    // returned.
    return Preconditions.checkNotNullFromProvides(
        module.provideRelationshipSettingsPresenter(relationshipSettingsInteractor));
  }
}
