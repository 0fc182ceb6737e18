/*
 * Retrofit interface with one form-encoded POST to prepareMessage.php, sending the same six fields
 * as MemoApi.prepareMessage but with RelationId ahead of the message fields.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.quick_email.entities.ApiPrepareMessage;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SendMessageApi {

    @FormUrlEncoded
    @POST("prepareMessage.php")
    Single<ApiPrepareMessage> prepareMessage(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("RelationId") String relationId,
            @Field("MsgType") String msgType,
            @Field("MsgBody") String msgBody,
            @Field("MsgSubject") String msgSubject
    );

}
