/*
 * Retrofit interface that POSTs a caller-built feedback body and reports only completion or error.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import io.reactivex.Completable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {

    @POST("bugReport.php")
    Completable sendFeedback(@Body RequestBody body);
}
