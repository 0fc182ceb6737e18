/*
 * Retrofit interface for account endpoints: user info, password and PIN changes, signing out other
 * sessions, block list, email signature, usage and activity. Requests take three shapes: explicit
 * AuthToken and UserName fields or queries, a caller-built QueryMap, or a raw RequestBody. For
 * getUserInfo, changePassword and getStorageUsage the caller must put any auth values into the map
 * or body. Calls returning Completable report only success or failure.
 */
package com.fenvonia.ao.clean_architecture.data.net;

import com.fenvonia.ao.clean_architecture.data.user.entity.ApiAccountActivity;
import com.fenvonia.ao.clean_architecture.data.user.entity.ApiBlockList;
import com.fenvonia.ao.clean_architecture.data.user.entity.ApiEmailSignature;
import com.fenvonia.ao.clean_architecture.data.user.entity.ApiStorageUsage;
import com.fenvonia.ao.clean_architecture.data.user.entity.ApiUserUsage;
import com.fenvonia.ao.io.models.ResultSuccess;
import com.fenvonia.ao.io.models.user.UserInfo;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserApi {

    /**
     * Map entries are sent as query parameters exactly as the caller supplies them.
     */
    @GET("getUserInfo.php")
    Single<UserInfo> getUserInfo(@QueryMap Map<String,String> param);

    @POST("editUserPwd.php")
    Single<ResultSuccess> changePassword(@Body RequestBody body);

    @FormUrlEncoded
    @POST("editUserPin.php")
    Completable changePin(
            @Field("AuthToken") String authToken,
            @Field("UserName") String loginUsername,
            @Field("OldUserPin") String currentPin,
            @Field("NewUserPin1") String newPin,
            @Field("NewUserPin2") String retypePin);

    @FormUrlEncoded
    @POST("signOutElsewhere.php")
    Completable signOutElsewhere(
            @Field("AuthToken") String authToken,
            @Field("UserName") String loginUsername,
            @Field("SignOutType") String signOutType,
            @Field("SignOutReasonInd") String signOutReasonInd);

    @GET("getSPMailBlockedList.php")
    Single<ApiBlockList> getUserBlockList(
            @Query("AuthToken") String authToken,
            @Query("UserName") String loginUsername);

    @GET("getUserEmailSignature.php")
    Single<ApiEmailSignature> getUserEmailSignature(
            @Query("AuthToken") String authToken,
            @Query("UserName") String loginUsername);

    /**
     * Sends only the apply flag; no signature text is part of this request.
     */
    @FormUrlEncoded
    @POST("storeUserEmailSignature.php")
    Single<ResultSuccess> storeUserEmailSignature(
            @Field("AuthToken") String token,
            @Field("UserName") String loginUsername,
            @Field("ApplySignatureFlag") String applySignatureFlag);

    @GET("getUserUsage.php")
    Single<ApiUserUsage> getUserUsage(@Query("AuthToken") String authToken,
                                      @Query("UserName") String username);

    @GET("getStorageUsage.php")
    Single<List<ApiStorageUsage>> getStorageUsage(@QueryMap Map<String,String> storageUsage);

    /**
     * AfterTimestamp is passed as a preformatted string, so the caller owns its format.
     */
    @GET("getUserActivityInfo.php")
    Single<ApiAccountActivity> getUserActivity(
                @Query("AuthToken") String authToken,
                @Query("UserName") String loginUsername,
                @Query("AfterTimestamp") String afterTimeStamp,
                @Query("ActivityInfoInd") String activityInfoInd);

}
