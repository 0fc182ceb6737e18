/*
 * Retrofit interface for changing relationships: creating one, renaming it, editing its group
 * membership and type, setting the default client relation, and adding or unassigning a single
 * user. Every call is a form-encoded POST that starts with the auth token and user name. Creation
 * returns ApiRelationshipGroupAddedResult while every edit answers with
 * ApiEditRelationshipOperationResult. Several endpoints are also declared in RelationshipApi with
 * other result types, so the same server call can be decoded two ways.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.relationship.entities.ApiEditRelationshipOperationResult;
import com.fenvonia.ao.io.models.relations.ApiRelationshipGroupAddedResult;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ManageRelationshipApi {

    /**
     * The new users go as one RelUserList string; how several users are joined into it is up to
     * the caller.
     */
    @FormUrlEncoded
    @POST("createRelationship.php")
    Single<ApiRelationshipGroupAddedResult> createRelationship(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("CreateRelAsGroupFlag") String createAsGroup,
            @Field("RelUserList") String newRelationshipUser,
            @Field("RelDisplayName") String newRelationshipName
    );

    /**
     * Same endpoint as RelationshipApi.editRelationshipName, decoded here into the operation
     * result instead of ApiResultSuccess.
     */
    @FormUrlEncoded
    @POST("editRelationDisplayName.php")
    Single<ApiEditRelationshipOperationResult> editRelationshipName(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("RelDisplayName") String newRelationshipName
    );

    /**
     * Adds and removes members in one request; both lists are single string fields.
     */
    @FormUrlEncoded
    @POST("editRelationGroup.php")
    Single<ApiEditRelationshipOperationResult> editRelationship(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("AddUserList") String addUserList,
            @Field("RemoveUserList") String removeUserList,
            @Field("GroupName") String groupName
    );

    /**
     * The new type is sent as ConvertToGroupFlag, along with the group name to use.
     */
    @FormUrlEncoded
    @POST("editRelationType.php")
    Single<ApiEditRelationshipOperationResult> editRelationshipGroupType(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("ConvertToGroupFlag") String newRelationshipType,
            @Field("GroupName") String groupName
    );

    /**
     * Same endpoint and fields as RelationshipApi.setDefaultClientRelationship, but decoded into a
     * different result type.
     */
    @FormUrlEncoded
    @POST("setDefaultClientRelation.php")
    Single<ApiEditRelationshipOperationResult> editRelationshipDefaultType(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("DefRelationId") String defRelationId,
            @Field("SetAsDefaultFlag") String setAsDefaultFlag
    );

    /**
     * Adds exactly one user, named by AddedUserName, to the given relation.
     */
    @FormUrlEncoded
    @POST("addUserToRelationship.php")
    Single<ApiEditRelationshipOperationResult> addUserToRelationship(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("AddedUserName") String userToBeAdded
    );

    /**
     * Removes exactly one user, named by UnassignedUserName, from the given relation.
     */
    @FormUrlEncoded
    @POST("unassignUserFromRelation.php")
    Single<ApiEditRelationshipOperationResult> unassignUserFromRelation(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("UnassignedUserName") String userToBeUnassigned
    );
}
