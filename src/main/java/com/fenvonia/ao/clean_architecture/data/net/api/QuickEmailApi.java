/*
 * Retrofit interface whose three POSTs all take a caller-built RequestBody: sending a quick email
 * invite, preparing a message and sending it. Its prepareMessage posts a raw body where MemoApi
 * and SendMessageApi send form fields to the same endpoint.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.quick_email.entities.ApiPrepareMessage;
import com.fenvonia.ao.clean_architecture.data.quick_email.entities.ApiSendQuickEmail;
import com.fenvonia.ao.io.models.converse.OutgoingMessage;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QuickEmailApi {

    @POST("sendQuickEmailInvite.php")
    Single<ApiSendQuickEmail> sendQuickEmail(@Body RequestBody body);

    @POST("prepareMessage.php")
    Single<ApiPrepareMessage> prepareMessage(@Body RequestBody body);

    @POST("sendMessage.php")
    Single<OutgoingMessage> sendMessage(@Body RequestBody body);
}
