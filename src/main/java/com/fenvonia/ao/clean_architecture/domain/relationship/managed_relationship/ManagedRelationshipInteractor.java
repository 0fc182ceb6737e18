/*
 * Defines what the managed-relationship screens ask of the domain layer. Save-button state is
 * pushed through controlSaveButton and read from getSaveButtonStateObservable. Loading, creating,
 * editing and removing are each returned as an Rx Single or Completable for the caller to
 * subscribe to.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship;

import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.entities.DraftManagedRelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.CreatedRelationship;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipOperationResult;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipRequestInfo;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.RelationshipUsers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Creating and editing a managed relationship (client circle or group).
 */
public interface ManagedRelationshipInteractor {
    /**
     * Emits whether saving is allowed; values arrive only when controlSaveButton is called.
     */
    Observable<Boolean> getSaveButtonStateObservable();

    /**
     * Compares the draft with the state the screen started from and publishes the outcome on the
     * save-button observable.
     */
    void controlSaveButton(DraftManagedRelationshipInfo draftInfo, DraftManagedRelationshipInfo startInfo);

    /**
     * isEditMode decides whether the current members of relationshipId are loaded alongside the
     * users available for selection.
     */
    Single<RelationshipUsers> getManagedUsers(boolean isAgent, boolean isEditMode, String relationshipId);

    Single<ArrayList<CreatedRelationship>> createRelationship(EditRelationshipRequestInfo requestInfo);

    Single<EditRelationshipOperationResult> editRelationship(EditRelationshipRequestInfo requestInfo);

    /**
     * Changes only the default relationship type, as a request separate from editRelationship.
     */
    Single<EditRelationshipOperationResult> editRelationshipDefaultType(EditRelationshipRequestInfo requestInfo);

    /**
     * Signals only completion or failure, with no value.
     */
    Completable removeRelationships(String relationshipId, HashSet<EditRelationshipUser> users);
}
