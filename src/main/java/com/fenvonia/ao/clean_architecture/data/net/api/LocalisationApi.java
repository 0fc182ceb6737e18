/*
 * Retrofit interface fetching localisation info for a screen height and width, platform and device
 * stage; it returns a plain Retrofit Call, which the caller must execute or enqueue itself.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.net.entity.LocalisationResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocalisationApi {

    @GET("utils/getLocalisationInfo")
    Call<LocalisationResponse> getLocalData(
            @Query("height") String height,
            @Query("width") String width,
            @Query("platform") String platform,
            @Query("deviceStage") String deviceStage
    );
}
