/*
 * Dagger module for relationship settings. RelationshipSettingsInteractorImpl is built from a
 * RelationshipRepository and bound as RelationshipSettingsInteractor, and
 * RelationshipSettingsPresenter takes that interactor. Both bindings carry @FragmentScope, so one
 * component of that scope reuses the same interactor and presenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.relationship;

import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.RelationshipSettingsInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.RelationshipSettingsInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.relationship.RelationshipInfoObservable;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.RelationshipSettingsPresenter;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipSettingsPresentationEntityMapper;

import dagger.Provides;

@dagger.Module
public class RelationshipModule {

    @FragmentScope
    @Provides
    RelationshipSettingsInteractor provideRelationshipSettingsInteractor(RelationshipRepository relationshipRepository) {
        return new RelationshipSettingsInteractorImpl(relationshipRepository);
    }

    @FragmentScope
    @Provides
    RelationshipSettingsPresenter provideRelationshipSettingsPresenter(RelationshipSettingsInteractor relationshipSettingsInteractor) {
        // Only the interactor comes from the graph. The mapper is created fresh for each
        // presenter, and the third argument comes from the static getInstance() rather than
        // injection, so neither can be replaced through the graph.
        return new RelationshipSettingsPresenter(relationshipSettingsInteractor,
                new RelationshipSettingsPresentationEntityMapper(),
                RelationshipInfoObservable.getInstance());
    }
}
