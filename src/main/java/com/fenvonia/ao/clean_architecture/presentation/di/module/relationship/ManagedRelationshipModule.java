/*
 * Dagger module for relationship editing. ManagedRelationshipInteractorImpl is built from a
 * ManagedRelationshipRepository and an AuthHolder and bound as ManagedRelationshipInteractor.
 * EditRelationshipPresenter is then built from that interactor and a ResourceManager. Both
 * bindings carry @FragmentScope, so one component of that scope shares a single interactor with
 * its presenter.
 */
package com.fenvonia.ao.clean_architecture.presentation.di.module.relationship;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.domain.relationship.ManagedRelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.ManagedRelationshipInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.ManagedRelationshipInteractorImpl;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.di.scope.FragmentScope;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.EditRelationshipPresenter;

import dagger.Provides;

@dagger.Module
public class ManagedRelationshipModule {

    @FragmentScope
    @Provides
    ManagedRelationshipInteractor provideVaultInteractor(ManagedRelationshipRepository managedRelationshipRepository,
                                                         AuthHolder authHolder) {
        return new ManagedRelationshipInteractorImpl(managedRelationshipRepository, authHolder);
    }

    @FragmentScope
    @Provides
    EditRelationshipPresenter provideRelationshipManagementPresenter(ManagedRelationshipInteractor managedRelationshipInteractor,
                                                                     ResourceManager resourceManager) {
        return new EditRelationshipPresenter(managedRelationshipInteractor, resourceManager);
    }
}
