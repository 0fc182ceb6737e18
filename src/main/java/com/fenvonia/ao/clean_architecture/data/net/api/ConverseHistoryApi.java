/*
 * Retrofit interface for reading conversation history, fetching item data and changes, deleting
 * messages and setting flagged indicators on dashboard items. History reads are GETs on one
 * endpoint whose fixed query string comes from the constants, with the caller's parameters
 * appended from a map or from named queries. Flag updates POST a caller-built RequestBody, so the
 * body's content type and encoding are the caller's job.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ApiConverseHistory;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items.ApiWhatsChanged;
import com.fenvonia.ao.clean_architecture.data.dashboard.entities.ApiDashboardItem;
import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;
import com.fenvonia.ao.io.models.converse.ConverseItem;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ConverseHistoryApi {

    String STATIC_URL = "getConverseHist.php?OnlyCurrRelsFlag=Y";
    /**
     * Same endpoint with the extra fixed filter ConverseTypeFilter=EM, used only by the SPM total
     * count.
     */
    String STATIC_URL_SPM = "getConverseHist.php?ConverseTypeFilter=EM&OnlyCurrRelsFlag=Y";

    /**
     * getNewEvents and getOldEvents hit the identical URL; only the map the caller passes tells
     * them apart.
     */
    @GET(STATIC_URL)
    Single<ApiConverseHistory> getNewEvents(
            @QueryMap() Map<String, String> data
    );

    @GET(STATIC_URL)
    Single<ApiConverseHistory> getOldEvents(
            @QueryMap() Map<String, String> data
    );

    /**
     * Asks for zero entries with ReturnTotalNumFlag=Y, so the ApiConverseHistory reply is read for
     * its total rather than for events.
     */
    @GET(STATIC_URL + "&NumEntries=0&ReturnTotalNumFlag=Y")
    Single<ApiConverseHistory> getEventTotalNumber(
            @Query("AuthToken") String authToken,
            @Query("UserName") String userName
    );
    @GET(STATIC_URL_SPM + "&NumEntries=0&ReturnTotalNumFlag=Y")
    Single<ApiConverseHistory> getEventTotalNumberSPM(
            @Query("AuthToken") String authToken,
            @Query("UserName") String userName
    );
    @GET("getConverseItemData.php")
    Single<ConverseItem> getConverseItemData(
            @QueryMap() Map<String, String> data
    );

    @GET("getWhatsChanged.php")
    Single<ApiWhatsChanged> getWhatsChanged(
            @Query("AuthToken") String authToken,
            @Query("UserName") String userName,
            @Query("AfterActionTimestamp") String AfterActionTimestamp
    );

    /**
     * Unlike the flag updates below, deletion sends named form fields rather than a prebuilt body.
     */
    @POST("deleteMessage.php")
    @FormUrlEncoded
    Single<ApiResultSuccess> deleteMessage(
            @Field("AuthToken") String authToken,
            @Field("UserName") String userName,
            @Field("MsgType") String msgType,
            @Field("MsgId") String msgId
    );

    /**
     * Each of the seven flag endpoints takes the whole request as a RequestBody and answers with
     * an ApiDashboardItem.
     */
    @POST("updTextMsgFlaggedInd.php")
    Single<ApiDashboardItem> updateFlaggedMessageInd(@Body RequestBody body);

    @POST("updVaultFileAccessFlaggedInd.php")
    Single<ApiDashboardItem> updateFlaggedVaultFileAccessInd(@Body RequestBody body);

    @POST("updTextChatFlaggedInd.php")
    Single<ApiDashboardItem> updateFlaggedTextChatInd(@Body RequestBody body);

    @POST("updRecordMsgFlaggedInd.php")
    Single<ApiDashboardItem> updateFlaggedRecordInd(@Body RequestBody body);

    @POST("updCallFlaggedInd.php")
    Single<ApiDashboardItem> updateFlaggedCallInd(@Body RequestBody body);

    @POST("updConverseFileAccessFlaggedInd.php")
    Single<ApiDashboardItem> updateFlaggedConverseFileAccessInd(@Body RequestBody body);

    @POST("updAccountManageFlaggedInd.php")
    Single<ApiDashboardItem> updateFlaggedAccountManageInd(@Body RequestBody body);
}
