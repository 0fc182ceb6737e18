/*
 * Declares the data access contract for vault files and folders: listing, deleting, renaming,
 * creating folders and galleries, looking up file versions, checking download access and removing
 * database records. Queries and mutations that produce a value return RxJava Singles, and writes
 * with no result return Completables. Version lookup is the only Observable, so callers can
 * receive more than one list for one file id.
 */
package com.fenvonia.ao.clean_architecture.domain.vault;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.CreateVaultFolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileBeDownloadedItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface VaultRepository {
    Single<List<VaultFile>> getAllVaultFiles(VaultFileRequest vaultFileRequest);

    Single<List<VaultFile>> getVaultFolders(String relationId);

    Single<List<VaultFile>> getVaultFiles(VaultFileRequest vaultFileRequest);

    Single<List<VaultFile>> getLocalVaultFiles(VaultFileRequest vaultFileRequest);

    Single<ArrayList<String>> deleteFiles(ArrayList<String> filesId, ArrayList<String> foldersId);

    Single<Boolean> isAllVaultFilesLoaded(String relationId);

    Single<String> deleteVersionedFile(String fileId);

    Single<String> renameFile(String fileId, String newName);

    Single<CreateVaultFolder> createFolder(String folderName, String parentFolderId);

    Single<String> createGallery(String folderId, String accessName, String expiryTimeInd);

    Completable storeVaultFileAccessInfo(String accessInd, String fileId, String fileName, String relationId);

    /**
     * Unlike getVersionedFilesFromServer, this returns an Observable, so it may emit several
     * version lists over time; VaultVersionedInteractorImpl sorts each emitted list by version
     * number.
     */
    Observable<List<VaultFile>> getVersionedFiles(String fileId);

    Single<List<VaultFile>> getVersionedFilesFromServer(String fileId);

    Completable removeOutdatedFile(String localPath);

    Single<VaultFileBeDownloadedItem> canVaultFileBeDownloaded(String fileId);

    Completable removeFileFromDb(String fileId);
}
