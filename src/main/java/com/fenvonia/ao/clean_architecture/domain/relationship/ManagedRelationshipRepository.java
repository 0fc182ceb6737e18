/*
 * Repository contract for creating, editing and removing relationships and the users managed in
 * them. Every operation is asynchronous: lookups and edits emit one value or an error as a Single,
 * and removal only completes. The types it exchanges come from the presentation layer's
 * edit-relationship entities.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship;

import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.CreatedRelationship;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipOperationResult;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipRequestInfo;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;

public interface ManagedRelationshipRepository {
    Single<ArrayList<EditRelationshipUser>> getManagedUsers();
    Single<ArrayList<EditRelationshipUser>> getSelectedManagedUsers(String relationshipId);
    Single<ArrayList<CreatedRelationship>> createRelationship(EditRelationshipRequestInfo requestInfo);
    /**
     * Removes the given users from one relationship; because they come in a HashSet, each user
     * appears at most once, going by EditRelationshipUser equality.
     */
    Completable removeRelationships(String relationshipId, HashSet<EditRelationshipUser> removeUsersSet);

    Single<EditRelationshipOperationResult> addUserToRelationship(String relationshipId, String userName);
    Single<EditRelationshipOperationResult> unassignUserFromRelation(String relationshipId, String userName);

    /**
     * These edits share one request type and one result type; separate methods cover the whole
     * relationship or a single aspect of it.
     */
    Single<EditRelationshipOperationResult> editRelationship(EditRelationshipRequestInfo request);
    Single<EditRelationshipOperationResult> editRelationshipName(EditRelationshipRequestInfo request);
    Single<EditRelationshipOperationResult> editRelationshipDefaultType(EditRelationshipRequestInfo request);
    Single<EditRelationshipOperationResult> editRelationshipGroupType(EditRelationshipRequestInfo request);
}
