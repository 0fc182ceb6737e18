/*
 * Retrofit interface for memo messages: editing an existing message and preparing a new one use
 * form fields, while sending takes a caller-built RequestBody and returns the OutgoingMessage.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.memo.entities.ApiEditMemo;
import com.fenvonia.ao.clean_architecture.data.quick_email.entities.ApiPrepareMessage;
import com.fenvonia.ao.io.models.converse.OutgoingMessage;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MemoApi {

    /**
     * Identifies the message by MsgId and type together with its relation; subject and body are
     * sent in full.
     */
    @FormUrlEncoded
    @POST("editMessage.php")
    Single<ApiEditMemo> editMessage(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("MsgType") String msgType,
            @Field("MsgBody") String msgBody,
            @Field("MsgSubject") String msgSubject,
            @Field("MsgId") String msgId,
            @Field("RelationId") String relationId
    );

    /**
     * Posts to sendMessage.php, the same endpoint QuickEmailApi.sendMessage uses.
     */
    @POST("sendMessage.php")
    Single<OutgoingMessage> sendMemo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("prepareMessage.php")
    Single<ApiPrepareMessage> prepareMessage(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("MsgType") String msgType,
            @Field("MsgBody") String msgBody,
            @Field("MsgSubject") String msgSubject,
            @Field("RelationId") String relationId
    );
}
