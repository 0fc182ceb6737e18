/*
 * Retrofit interface with one form-encoded POST that sets the e-sign status of a file within a
 * conversation, identified by relation, conversation type, conversation id and file id, and
 * returns the server's ApiResultSuccess.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ESignApi {

    @FormUrlEncoded
    @POST("updConverseFileESignStatus.php")
    Single<ApiResultSuccess> updConverseFileESignStatus(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("ConverseType") String converseType,
            @Field("ConverseId") String converseId,
            @Field("FileId") String fileId,
            @Field("ESignStatusInd") String status
    );
}
