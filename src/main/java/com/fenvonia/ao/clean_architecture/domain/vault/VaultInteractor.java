/*
 * Declares the vault operations offered to callers. These cover listing, renaming, deleting and
 * creating files and folders, galleries, uploads and downloads, local file checks, versioned-file
 * handling and the folder path. Results use RxJava types: Observable where several values may
 * come, Single for one value, Maybe when there may be none, and Completable for actions.
 */
package com.fenvonia.ao.clean_architecture.domain.vault;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.CreateVaultFolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileRequest;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface VaultInteractor {

    Single<RelationshipInfo> getRelationshipInfo(String relationId);

    /**
     * May emit more than one list for the same request, for example a local list and a refreshed
     * one.
     */
    Observable<List<VaultFile>> getVaultFiles(VaultFileRequest vaultFileRequest);

    Single<List<String>> deleteFiles(HashMap<String, VaultFile> selectedFiles);

    Single<String> renameFile(String fileId, String newName, String localPath);

    Single<String> createGallery(String folderId, String accessName, String expiryTimeInd);

    Single<CreateVaultFolder> createFolder(String folderName, String parentFolderId);

    Observable<UploadResponseBody> uploadFile(ArrayList<String> filePath, String parentFolderId);

    Single<File> createTempPhotoFile();

    Single<File> createTempVideoFile();

    Completable downloadFile(boolean openInApp,
                             String accessUri,
                             VaultFile vaultFile,
                             String relationId);

    Single<Boolean> isFileLocallyExist(String localPath);

    Completable removeFileFromDevice(String localPath);

    /**
     * Emits the one existing vault file the upload matches by name, or completes empty when no
     * file or more than one file matches.
     */
    Maybe<VaultFile> isUploadFileSupportVersioned(String newUplodFilePath,
                                             String relationID,
                                             String folderId);

    /**
     * Overload without a folder; the result pairs an action with a string instead of returning a
     * file.
     */
    Single<Pair<VaultVersionAction, String>> isUploadFileSupportVersioned(String filePath, String relationId);

    Single<List<String>> deleteVersionedVaultFiles(VaultFile vaultFile);

    Single<List<Pair<String, String>>> getVaultFoldersPath(String currentFolderId);

    Completable cancelUpload();
}
