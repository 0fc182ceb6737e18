/*
 * Use-case contract for files across vault, conversation and record sources: server deletes with
 * local cleanup, downloads, access logging, local-path lookups and a cache of full-PDF previews.
 * The work starts when the caller subscribes to the returned RxJava type.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public interface FileInteractor {

    /**
     * Emits the IDs the server reports as deleted. localPathsList maps a file ID to its downloaded
     * path; for mapped IDs the database row is also removed, and the device file too if it exists.
     */
    Single<List<String>> deleteVaultFiles(ArrayList<String> fileIdList, ArrayList<String> versionIdList, HashMap<String, String> localPathsList);

    /**
     * Like deleteVaultFiles, but with one server delete per version ID, and localPathsList is
     * looked up by version ID.
     */
    Single<List<String>> deleteVersionedVaultFiles(ArrayList<String> versionIdList, HashMap<String, String> localPathsList);

    /**
     * Emits the fileId passed in once the server delete succeeds.
     */
    Single<String> deleteConverseFile(String fileId, String downloadedFilePath, String converseType, String converseId, boolean saveNewVersionsToLocalDevice, boolean fileHasRelationship);

    Completable deleteFileFromDevice(String localFilePath);

    Completable deleteOutdatedFileFromDb(String localPath);

    Completable renameFileLocalPathDb(String fileId, String newLocalPath, String newFileName);

    Completable renameFileOnDevice(String oldLocalPath, String newLocalPath);

    /**
     * Always removes the database row for localPath, and removes the device file only when it
     * exists.
     */
    Completable deleteLocalFileFromDeviceAndDb(String localPath);

    Completable storeConverseFileAccessInfo(String converseType, String converseId, String accessInd, String fileId, String fileName);

    /**
     * Uses conversation storage when converse type and ID are both set, and vault storage
     * otherwise.
     */
    Completable storeFileAccessInfo(String relationId, String converseType, String converseId, String accessInd, String fileId, String fileName);

    Completable storeVaultFileAccessInfo(String accessInd, String fileId, String fileName, String relationId);

    /**
     * Null converse type or conversation routes to a vault download; otherwise record or conversation
     * download.
     */
    Completable downloadFile(boolean fullPdfPreview, String recordId, String relId, String converseType, String convId, String fileName, String vaultFileId, boolean fileHasRelationship);

    Completable downloadVaultFile(boolean fullPdfPreview, String accessUri, String fileName, String vaultFileId, String relationshipId);

    Completable downloadConverseFile(boolean fullPdfPreview, String relId, String converseType, String convId, String fileName, String vaultFileId, boolean downloadWithRelId);

    Completable downloadRecordFile(boolean fullPdfPreview, String relationId, String converseType, String converseId, String fileName, String fileId);

    Single<Boolean> canFileBeDownloaded(String converseType, String convId, String fileId);

    Completable saveUploadedFileToDb(String fileId, String fileName, String eventId, String localPath);

    /**
     * Each pair holds the remote path first and the local path second; pairs whose local copy is
     * unusable are left out.
     */
    Single<List<Pair<String, String>>> getFilesLocalPath(List<String> remotePaths);

    /**
     * Emits a pair with a null second value when no usable local copy is stored.
     */
    Single<Pair<String, String>> getFileLocalPath(String remotePath);

    Completable deleteFullPdfPreviews(List<String> fileIds);

    Completable updateLastUpdateDataInMillisForFile(String relationId, String fileId, String lastUpdateDataInMillis);

    /**
     * Emits the path of the preview, either the cached file or a fresh download.
     */
    Single<String> downloadFullPdfPreview(String relationId, String previewType, String fileId, String lastUpdateDataInMillis, String converseType, String converseId, String openInlineFlag);

    Completable updateFullPdfPreviewsFlagForFile(String relationId, String fileId);
}
