/*
 * Retrofit interface with one GET fetching the latest terms; every query parameter comes from the
 * caller's map.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.terms.entities.ApiTerms;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TermsApi {

    @GET("getLatestTerms.php")
    Single<ApiTerms> getLatestTerms(@QueryMap() Map<String, String> data);
}
