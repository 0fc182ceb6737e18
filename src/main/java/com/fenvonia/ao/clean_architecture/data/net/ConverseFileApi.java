/*
 * Retrofit interface declaring the server endpoints for files attached to conversations: recording
 * access, deleting, checking whether a file may be downloaded, moving a file to the vault,
 * streaming a preview and obtaining one from the vault. Retrofit generates the implementation.
 * Each call returns an RxJava type, and the request is sent when that stream is subscribed to. Six
 * of the seven methods take AuthToken and UserName as explicit parameters;
 * obtainConverseFileFromVault takes a caller-built body instead.
 */
package com.fenvonia.ao.clean_architecture.data.net;

import com.fenvonia.ao.clean_architecture.data.file.entities.ApiCanBeDownloaded;
import com.fenvonia.ao.clean_architecture.data.file.entities.ApiConverseFileFromVaultItem;
import com.fenvonia.ao.io.models.ResultSuccess;
import com.fenvonia.ao.io.models.vault.NewVaultItem;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ConverseFileApi {

    /**
     * Form-encoded POST recording a user's access to a conversation file; AccessInd and FileName
     * are sent exactly as passed.
     */
    @FormUrlEncoded
    @POST("storeConverseFileAccessInfo.php")
    Single<ResultSuccess> storeConverseFileAccessInfo(@Field("AuthToken") String authToken,
                                                  @Field("UserName") String username,
                                                  @Field("RelationId") String relationId,
                                                  @Field("ConverseType") String converseType,
                                                  @Field("ConverseId") String coverseId,
                                                  @Field("AccessInd") String accessInd,
                                                  @Field("FileId") String fileId,
                                                  @Field("FileName") String fileName);

    @FormUrlEncoded
    @POST("deleteConverseFile.php")
    Single<ResultSuccess> deleteConverseFile(@Field("AuthToken") String authToken,
                                             @Field("UserName") String username,
                                             @Field("RelationId") String relationId,
                                             @Field("ConverseType") String converseType,
                                             @Field("ConverseId") String coverseId,
                                             @Field("FileId") String fileId);

    /**
     * Posts to the same endpoint as deleteConverseFile but has no RelationId parameter, so that
     * field is absent from the form body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("deleteConverseFile.php")
    Single<ResultSuccess> deleteConverseFileWithoutRelId(@Field("AuthToken") String authToken,
                                                         @Field("UserName") String username,
                                                         @Field("ConverseType") String converseType,
                                                         @Field("ConverseId") String coverseId,
                                                         @Field("FileId") String fileId);

    /**
     * Plain GET with query parameters; unlike the POST calls it carries no RelationId.
     */
    @GET("canConverseFileBeDownloaded.php")
    Single<ApiCanBeDownloaded> getCanConverseFileBeDownloaded(@Query("AuthToken") String authToken,
                                                  @Query("UserName") String username,
                                                  @Query("ConverseType") String converseType,
                                                  @Query("ConverseId") String conserseId,
                                                  @Query("FileId") String fileId);

    /**
     * Moves a conversation file into the given vault folder and returns the NewVaultItem the
     * server reports.
     */
    @FormUrlEncoded
    @POST("transferConverseFileToVault.php")
    Single<NewVaultItem> transferConverseFileToVault(@Field("AuthToken") String authToken,
                                              @Field("UserName") String username,
                                              @Field("RelationId") String relationId,
                                              @Field("ConverseType") String converseType,
                                              @Field("ConverseId") String coverseId,
                                              @Field("ConverseFileId") String converseFileId,
                                              @Field("VaultFolderId") String vaultFolderId);



    @Streaming
    @GET("getConverseFilePreview.php")
    Observable<Response<ResponseBody>> getConverseFullPdfPreview(@Query("AuthToken") String authToken,
                                                   @Query("UserName") String username,
                                                   @Query("ConverseType") String converseType,
                                                   @Query("ConverseId") String conserseId,
                                                   @Query("FileId") String fileId,
                                                   @Query("OpenInlineFlag") String openInlineFlag,
                                                   @Query("PreviewType") String previewType,
                                                   @Query("RelationId") String relationId);


    //VAULT
    @POST("obtainConverseFileFromVault.php")
    Single<ApiConverseFileFromVaultItem> obtainConverseFileFromVault(@Body RequestBody requestBody);
}
