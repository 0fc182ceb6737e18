/*
 * Retrofit interface for the invite flow: three GETs load the contact directory, related users and
 * managed users, each sending the auth token and user name as query parameters, and one POST sends
 * an invitation.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.invite.entity.ApiPrivateContactList;
import com.fenvonia.ao.io.models.relations.ManagedUsers;
import com.fenvonia.ao.io.models.relations.RelUserList;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InviteApi {

    @GET("getContactDirectory.php")
    Single<ApiPrivateContactList> getPrivateContactList(
            @Query("AuthToken") String authToken,
            @Query("UserName") String userName
    );

    @GET("getRelatedUsers.php")
    Single<RelUserList> getRelatedUsersList(
            @Query("AuthToken") String authToken,
            @Query("UserName") String userName
    );

    @GET("getManagedUsers.php")
    Single<ManagedUsers> getManagedUsersList(
            @Query("AuthToken") String authToken,
            @Query("UserName") String userName
    );

    /**
     * Returns Completable, so the response body is not decoded and only success or failure reaches
     * the caller.
     */
    @POST("sendCommunicateInvitation.php")
    Completable sendCommunicateInvitation(@Body RequestBody body);
}
