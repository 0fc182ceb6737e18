/*
 * Declares preview-screen use cases: downloading a file or its full PDF preview, deleting files
 * from the server or the device, and tracking whether a preview has been downloaded once.
 */
package com.fenvonia.ao.clean_architecture.domain.preview;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface PreviewInteractor {

    Completable downloadFile(boolean download, String recordId, String relId,
                             String converseType, String converseId, String fileName,
                             String vaultFileId, boolean isRequired);

    Single<String> deleteFile(String fileId, String previewPath, String converseType, String converseId, String localPath, boolean isConverse, boolean comeFromBoxes);

    Completable deleteFileFromDevice(String localPath);


    Completable setPreviewDownloadedFirstTime(String fileId);


    Single<Boolean> isPreviewDownloadedFirstTime(String fileId);

    /**
     * The implementation sends a true flag to the plain vault delete and a false flag to the
     * versioned delete.
     */
    Single<List<String>> deleteVersionedFile(VaultFile file, boolean versionedChecked);

    Single<Boolean> canFileBeDownloaded(String converseType, String converseId, String fileId);

    Single<String> getFullPdfPreviewLocalPath(String relationId, String previewType, String fileId, String lastUpdateDataInMillis, String converseType, String converseId, String openInlineFlag);
}
