/*
 * Retrofit interface for call setup: one GET loads the initial call info for a relation, and one
 * form-encoded POST stores details of a call for that relation.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallInfoResponse;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallInitInfo;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface JitsiApi {

    @GET("getAddLiveInitInfo.php")
    Single<ApiCallInitInfo> loadCallInitInfo(
            @Query("AuthToken") String authToken,
            @Query("UserName") String userName,
            @Query("RelationId") String relationId
    );

    /**
     * All nine values, flags and indicators included, go as string form fields; the caller
     * supplies the codes in the form the server expects.
     */
    @FormUrlEncoded
    @POST("storeCallInfo.php")
    Single<ApiCallInfoResponse> storeCallInfo(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("CallInfoInd") String callInfoInd,
            @Field("CallType") String callType,
            @Field("RecordCallFlag") String recordCallFlag,
            @Field("CallMethod") String callMethod,
            @Field("CallId") String callId,
            @Field("RecordMethodInd") String recordMethodInd
    );
}
