/*
 * Retrofit interface that lists the subscription options available to a user through a GET and
 * posts a caller-built subscription change body, each answered as a one-shot RxJava Single.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;
import com.fenvonia.ao.clean_architecture.data.subscription.entities.ApiAvailableSubscriptionOptions;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionApi {

    @GET("getAvailableSubscriptionOptions.php")
    Single<ApiAvailableSubscriptionOptions> getAvailableSubscriptionOptions(
            @Query("AuthToken") String authToken,
            @Query("UserName") String userName
    );

    @POST("subscriptionChange.php")
    Single<ApiResultSuccess> subscriptionChange(@Body RequestBody body);
}
