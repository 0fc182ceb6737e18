/*
 * Declares the Retrofit endpoints for a user's vault of files and folders: listing, previewing,
 * download checks, deletion, renaming, folder creation, storing access info and gallery sharing.
 * Retrofit builds the implementation from these annotations and resolves each relative path
 * against the base URL of the Retrofit instance that creates it. Reads are GET requests that carry
 * their arguments as URL query parameters. Changes are form-encoded POST requests that carry them
 * as body fields. Every call starts with AuthToken and UserName, and all arguments, including
 * flags and ID lists, travel as strings.
 */
package com.fenvonia.ao.clean_architecture.data.net.api;

import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiCreateVaultFolder;
import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiVaultFileBeDownloaded;
import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiVaultFileList;
import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiVaultOperationResult;
import com.fenvonia.ao.io.models.ApieVaultFileAccessInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface VaultApi {

    /**
     * Emits one ApiVaultFileBeDownloaded for a single FileId. Because the arguments are query
     * parameters, all of them appear in the request URL, AuthToken included.
     */
    @GET("canVaultFileBeDownloaded.php")
    Single<ApiVaultFileBeDownloaded> canVaultFileBeDownloaded(@Query("AuthToken") String authToken,
                                                              @Query("UserName") String userName,
                                                              @Query("FileId") String fileId,
                                                              @Query("AppSupportsLargeFlag") String appSupportsLargeFlag);

    /**
     * This is one of three methods on the same list endpoint. This variant sends no FolderId, so
     * the request is scoped only by RelationId and the two flags.
     */
    @GET("getVaultFileList.php")
    Single<ApiVaultFileList> getAllVaultFiles(@Query("AuthToken") String authToken,
                                              @Query("UserName") String userName,
                                              @Query("RelationId") String relationId,
                                              @Query("OnlyDirectChildrenFlag") String onlyDirectChildrenFlag,
                                              @Query("InclFileVersionsFlag") String inclFileVersionsFlag);

    /**
     * Adds FolderId to the parameters of getAllVaultFiles. Retrofit leaves a null query argument
     * out of the URL, so passing null for folderId sends the same parameters as getAllVaultFiles.
     */
    @GET("getVaultFileList.php")
    Single<ApiVaultFileList> getVaultFiles(@Query("AuthToken") String authToken,
                                           @Query("UserName") String userName,
                                           @Query("RelationId") String relationId,
                                           @Query("FolderId") String folderId,
                                           @Query("OnlyDirectChildrenFlag") String onlyDirectChildrenFlag,
                                           @Query("InclFileVersionsFlag") String inclFileVersionsFlag);

    /**
     * Third variant on the same endpoint: it sends FilterFileId instead of FolderId and no
     * OnlyDirectChildrenFlag. Its Java parameter order puts InclFileVersionsFlag before
     * FilterFileId, so callers must pass them in that order.
     */
    @GET("getVaultFileList.php")
    Single<ApiVaultFileList> getVersionedFiles(@Query("AuthToken") String authToken,
                                               @Query("UserName") String userName,
                                               @Query("RelationId") String relationId,
                                               @Query("InclFileVersionsFlag") String inclFileVersionsFlag,
                                               @Query("FilterFileId") String filterFileId);

    @GET("getVaultFilePreview.php")
    @Streaming
    Observable<Response<ResponseBody>> getVaultFullPdfPreview(@Query("AuthToken") String authToken,
                                                              @Query("UserName") String userName,
                                                              @Query("FileId") String fileId,
                                                              @Query("OpenInlineFlag") String openInlineFlag,
                                                              @Query("PreviewType") String previewType,
                                                              @Query("RelationId") String relationId);

    /**
     * FileIdList carries every id to delete as one string, so the caller decides how the ids are
     * joined. The outcome comes back as the shared ApiVaultOperationResult.
     */
    @FormUrlEncoded
    @POST("deleteVaultFile.php")
    Single<ApiVaultOperationResult> deleteFiles(@Field("AuthToken") String authToken,
                                                @Field("UserName") String userName,
                                                @Field("RelationId") String relationId,
                                                @Field("FileIdList") String fileIds);

    /**
     * Folder counterpart of deleteFiles, with the ids packed into the single FolderIdList field.
     */
    @FormUrlEncoded
    @POST("deleteVaultFileFolder.php")
    Single<ApiVaultOperationResult> deleteFolders(@Field("AuthToken") String authToken,
                                                  @Field("UserName") String userName,
                                                  @Field("RelationId") String relationId,
                                                  @Field("FolderIdList") String folderIds);

    /**
     * Posts one access record for a file. AccessInd and AccessDate are plain strings, so the
     * caller sets their format entirely.
     */
    @FormUrlEncoded
    @POST("storeVaultFileAccessInfo.php")
    Single<ApieVaultFileAccessInfo> storeVaultFileAccessInfo(@Field("AuthToken") String authToken,
                                                             @Field("UserName") String userName,
                                                             @Field("RelationId") String relationId,
                                                             @Field("AccessInd") String accessInd,
                                                             @Field("FileId") String fileId,
                                                             @Field("FileName") String fileName,
                                                             @Field("AccessDate") String accessDate);

    /**
     * Uses a separate endpoint from deleteFiles and takes a single FileId rather than a list.
     */
    @FormUrlEncoded
    @POST("deleteVaultFileVersion.php")
    Single<ApiVaultOperationResult> deleteVersionedFile(@Field("AuthToken") String authToken,
                                                        @Field("UserName") String userName,
                                                        @Field("RelationId") String relationId,
                                                        @Field("FileId") String fileId);

    /**
     * EditNameFlag and EditDescFlag are sent alongside NewDisplayName to tell the endpoint which
     * display fields the request targets.
     */
    @FormUrlEncoded
    @POST("editVaultFileDisplayInfo.php")
    Single<ApiVaultOperationResult> renameFile(@Field("AuthToken") String authToken,
                                               @Field("UserName") String userName,
                                               @Field("RelationId") String relationId,
                                               @Field("FileId") String fileId,
                                               @Field("EditNameFlag") String editNameFlag,
                                               @Field("NewDisplayName") String newDisplayName,
                                               @Field("EditDescFlag") String editDescFlag);

    /**
     * Unlike the other write calls, this returns ApiCreateVaultFolder rather than
     * ApiVaultOperationResult. ParentFolderId names the folder the new one is created under.
     */
    @FormUrlEncoded
    @POST("createVaultFileFolder.php")
    Single<ApiCreateVaultFolder> createFolder(@Field("AuthToken") String authToken,
                                              @Field("UserName") String userName,
                                              @Field("RelationId") String relationId,
                                              @Field("FolderName") String folderName,
                                              @Field("ParentFolderId") String parentFolderId);

    /**
     * Unlike the other POST calls, this sends no RelationId. The folder, an access name, a
     * download flag and an expiry indicator describe the gallery access being requested.
     */
    @FormUrlEncoded
    @POST("genAuthTokenForViewingGallery.php")
    Single<ApiVaultOperationResult> createGallery(@Field("AuthToken") String authToken,
                                                  @Field("UserName") String userName,
                                                  @Field("FolderId") String folderId,
                                                  @Field("AccessName") String accessName,
                                                  @Field("AllowDownloadsFlag") String allowDownloadsFlag,
                                                  @Field("ExpiryTimeInd") String expiryTimeInd);

}
