/*
 * Declares the use cases behind a file's version history: listing versions, uploading a new
 * version, deleting, downloading, renaming, removing local copies and the database record, and
 * deciding whether a picked file can become a new version. It also exposes two event streams,
 * upload events and preview actions, for subscribers.
 */
package com.fenvonia.ao.clean_architecture.domain.vault;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface VaultVersionedInteractor {

    /**
     * Get all available versions of given fileId
     */
    Observable<List<VaultFile>> getVersionedFiles(String fileId);

    Observable<UploadResponseBody> uploadFile(String uploadFilePath, String fileId, String folderId, String currentVersionName, String media);


    /**
     * The boolean chooses between deleting the current version as a whole vault file and deleting
     * individual versions; the implementation names it isDeleteMainFile.
     */
    Single<List<String>> deleteVersionedFiles(List<VaultFile> files, boolean isInCurrentFolder);

    Single<List<String>> deleteVersionedFile(VaultFile vaultFile, boolean isInCurrentFolder);

    Completable downloadFile(boolean isDownloadedFromServer, String accessUri,
                             VaultFile vaultFile,
                             String relationshipId);

    Completable removeFileFromDevice(List<String> localPaths);

    Single<String> renameFile(String fileId, String newFileName, String localFilePath);

    Observable<UploadFileEvent> observeUploadedVersionedFileEvent();

    Observable<PreviewFileAction> observePreviewFileAction();

    /**
     * Emits how the upload's name relates to the current file name, paired with the upload path,
     * or with null when the extensions differ.
     */
    Single<Pair<VaultVersionAction, String>> isUploadFileSupportVersioned(String currentFileName, String uploadFilePath);

    Single<String> getCurrentVersionFileId(String fileId);

    Completable removeFileFromDb(VaultFile vaultFile);
}
