/*
 * Retrofit interface with one call that registers a device's push-message token with the server,
 * sent as a form-encoded POST whose reply arrives as a one-shot RxJava Single once it is
 * subscribed.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AOFirebaseApi {

    @FormUrlEncoded
    @POST("setPushMsgDeviceToken.php")
    Single<ApiResultSuccess> setPushMsgDeviceToken(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("DeviceToken") String deviceToken,
            @Field("DeviceType") String deviceType,
            @Field("EnvironmentInd") String environmentInd
    );
}
