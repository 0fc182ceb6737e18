/*
 * Repository contract for reading relationship and user details and changing relationship
 * settings, with each call returning an RxJava Single or Completable.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship;

import androidx.core.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.EditRelationshipInfoChange;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface RelationshipRepository {
    Single<RelationshipInfo> getInfo(String relId);
    Single<RelationshipUser> getUserInfo(String userName);
    /**
     * These two emit no value, only completion or an error, so any data they fetch is not passed
     * back through the return.
     */
    Completable getUserRelations();
    Completable getRelatedUsers();

    /**
     * Each of the three setters reports its outcome as an EditRelationshipInfoChange.
     */
    Single<EditRelationshipInfoChange> setDisplayName(String relationId, String displayName, String source);
    Single<EditRelationshipInfoChange> setDefaultClient(String relationId, String source, boolean setDefault);
    Single<EditRelationshipInfoChange> addUsers(String relationId, String groupName, List<RelationshipUser> usersToAdd);

    Single<ArrayList<Pair<String, String>>> getRelationshipNameAndIds(ArrayList<String> userIds);
}
