/*
 * Retrofit interface for reading a user's relations and making three relationship edits: setting
 * the default client relation, adding users to a group and renaming. The edits are form-encoded
 * POSTs led by the auth token and user name; the read is a GET whose query comes wholly from a
 * map.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;
import com.fenvonia.ao.clean_architecture.data.relationship.entities.ApiResultDefaultClientRelationship;
import com.fenvonia.ao.clean_architecture.data.relationship.entities.ApiResultEditRelationship;
import com.fenvonia.ao.io.models.relations.UserRelations;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RelationshipApi {

    /**
     * Every map entry becomes a query parameter, and there is no named query here, so
     * authentication values have to be in the map too.
     */
    @GET("getUserRelations.php")
    Single<UserRelations> getUserRelations(@QueryMap() Map<String, String> options);

    /**
     * Answers with ApiResultDefaultClientRelationship, whereas the same endpoint in
     * ManageRelationshipApi returns the generic edit result.
     */
    @FormUrlEncoded
    @POST("setDefaultClientRelation.php")
    Single<ApiResultDefaultClientRelationship> setDefaultClientRelationship(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("DefRelationId") String defRelationId,
            @Field("SetAsDefaultFlag") String setAsDefaultFlag
    );

    /**
     * Only adds users; unlike ManageRelationshipApi.editRelationship it sends no RemoveUserList
     * field.
     */
    @FormUrlEncoded
    @POST("editRelationGroup.php")
    Single<ApiResultEditRelationship> editRelationshipGroup(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("GroupName") String groupName,
            @Field("AddUserList") String addUserList
    );

    @FormUrlEncoded
    @POST("editRelationDisplayName.php")
    Single<ApiResultSuccess> editRelationshipName(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("RelDisplayName") String relDisplayName
    );
}
