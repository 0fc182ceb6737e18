/*
 * Retrofit interface for the login, PIN and security-code exchanges with the server; each call is
 * a form-encoded POST whose reply arrives as a one-shot RxJava Single. Three calls take a
 * caller-built map whose keys become the form field names, so the caller owns both names and
 * values. The other three name their fields explicitly, each starting with the auth token and user
 * name.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.auth.entities.ApiPinCodeReset;
import com.fenvonia.ao.clean_architecture.data.auth.entities.ApiUserLogin;
import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {

    /**
     * The map's entries are sent as form fields as they stand; Retrofit rejects a null key or
     * value in a FieldMap.
     */
    @FormUrlEncoded
    @POST("processUserDataVerifyCodes.php")
    Single<ApiResultSuccess> processUserDataVerifyCodes(
            @FieldMap() Map<String, String> data
    );

    @FormUrlEncoded
    @POST("processSentSecurityCode.php")
    Single<ApiUserLogin> processSentSecurityCode(
            @FieldMap() Map<String, String> data
    );

    @FormUrlEncoded
    @POST("requestNewSecurityCode.php")
    Single<ApiUserLogin> requestNewSecurityCode(
            @FieldMap() Map<String, String> data
    );


    @FormUrlEncoded
    @POST("initPinReset.php")
    Single<ApiPinCodeReset> initPinReset(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName
    );

    /**
     * The returned ApiUserLogin is decoded from the same reply type as the security-code and
     * renewal calls.
     */
    @FormUrlEncoded
    @POST("processPinForLogin.php")
    Single<ApiUserLogin> processPinForLogin(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("UserPin") String userPin,
            @Field("ReturnKeysFlag") String returnKeysFlag
    );

    /**
     * Both flags travel as plain strings, like every other field in this interface.
     */
    @FormUrlEncoded
    @POST("renewUserLogin.php")
    Single<ApiUserLogin> renewUserLogin(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("AlwaysDoSecurityFlag") String alwaysDoSecurityFlag,
            @Field("DeviceType") String deviceType
    );
}
