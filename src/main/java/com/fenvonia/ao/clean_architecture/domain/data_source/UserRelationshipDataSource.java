/*
 * Declares the storage contract for relationships and their members: a bulk update from a
 * UserRelations model, lookups of relationship names and ids, relationship and user details,
 * online presence updates, and deletion of a whole relationship or of one member.
 */
package com.fenvonia.ao.clean_architecture.domain.data_source;

import androidx.core.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.io.models.relations.UserRelations;

import java.io.IOException;
import java.util.ArrayList;

public interface UserRelationshipDataSource {
    /**
     * Only this method declares IOException, so callers of the bulk update must handle it.
     */
    void updateUserRelationships(UserRelations userRelations) throws IOException;

    ArrayList<Pair<String, String>> getRelationshipNameAndIds(ArrayList<String> namesList);

    RelationshipInfo getRelationshipInfo(String relationshipId);

    void updateUserOnlinePresence(String userName, boolean isOnline);

    RelationshipUser getUserInfo(String userName);

    void deleteRelationshipInfo(String relationshipId);

    void deleteUserFromRelationship(String relationshipId, String userName);
}
