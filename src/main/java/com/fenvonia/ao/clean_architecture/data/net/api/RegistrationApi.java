/*
 * Retrofit interface with one POST that sends a caller-built registration payment body and returns
 * the server's ApiResultSuccess.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegistrationApi {

    @POST("handleSPMailRegPayment.php")
    Single<ApiResultSuccess> handleSPMailRegPayment(@Body RequestBody body);
}
