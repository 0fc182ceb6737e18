/*
 * Implements version history use cases by combining the vault repository, the local file
 * repository, the upload repository and FileInteractor. Version lists are sorted with the highest
 * version number first. Uploads copy the picked file into the media directory before sending the
 * copies. Deletes either remove the current version as a whole vault file or remove individual
 * versions. Rename updates the server first and then, if a local copy exists, moves it on disk and
 * updates its stored path. The two event streams passed to the constructor are handed out
 * unchanged.
 */
package com.fenvonia.ao.clean_architecture.domain.vault;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.PreviewFileAction;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadVaultVersionedFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileVersioned;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VaultVersionedInteractorImpl implements VaultVersionedInteractor {
    /**
     * Shared comparator with no state that orders VaultFile items by descending version number.
     */
    private static final Comparator<VaultFile> VERSION_NUMBER_COMPARATOR = new VersionNumberComparator();
    private final VaultRepository vaultRepository;
    private final UploadFileRepository uploadFileRepository;
    private final LocalFileRepository localFileRepository;
    private final FileInteractor fileInteractor;
    /**
     * Supplied by the caller; the observe methods return these same instances, so every subscriber
     * shares them.
     */
    private final Observable<UploadFileEvent> observableUploadedVersionedFileEvent;
    private final Observable<PreviewFileAction> observablePreviewFileAction;

    public VaultVersionedInteractorImpl(VaultRepository vaultRepository,
                                        UploadFileRepository uploadFileRepository,
                                        LocalFileRepository localFileRepository,
                                        FileInteractor fileInteractor,
                                        Observable<UploadFileEvent> observableUploadedVersionedFileEvent,
                                        Observable<PreviewFileAction> observablePreviewFileAction) {
        this.vaultRepository = vaultRepository;
        this.uploadFileRepository = uploadFileRepository;
        this.localFileRepository = localFileRepository;
        this.fileInteractor = fileInteractor;
        this.observableUploadedVersionedFileEvent = observableUploadedVersionedFileEvent;
        this.observablePreviewFileAction = observablePreviewFileAction;
    }

    @Override
    public Observable<List<VaultFile>> getVersionedFiles(String fileId) {
        // Each emitted list is sorted with VERSION_NUMBER_COMPARATOR, so versions arriving as 1,
        // 3, 2 come out as 3, 2, 1.
        return vaultRepository.getVersionedFiles(fileId)
                .map(Functions.listSorter(VERSION_NUMBER_COMPARATOR));
    }

    @Override
    public Observable<UploadResponseBody> uploadFile(String uploadFilePath, final String fileId, final String folderId, final String currentVersionName, final String media) {

        // copyLocalFile takes a list, so the single path is wrapped in a one-element list.
        ArrayList<String> localUploadFilePath = new ArrayList<>();
        localUploadFilePath.add(uploadFilePath);
        // The picked file is first copied into the media directory, and the upload uses the copied
        // paths rather than the original.
        return localFileRepository
                .copyLocalFile(localUploadFilePath, localFileRepository.getMediaDirPath(), media)
                .map(filePaths -> {
                    List uploadVersionedFiles = new ArrayList<>();
                    for (int i = 0; i < filePaths.size(); i++) {
                        // Each copied path gets a 1-based position, so the first copy is 1, along
                        // with the target folder, the media value, the file id the version belongs
                        // to and the current version name.
                        uploadVersionedFiles.add(new UploadVaultVersionedFile(i + 1, folderId, filePaths.get(i), media, fileId, currentVersionName));
                    }
                    return uploadVersionedFiles;

                })
                .flatMapObservable(uploadFileRepository::uploadFiles);
    }

    @Override
    public Single<List<String>> deleteVersionedFiles(List<VaultFile> vaultFiles, boolean isDeleteMainFile) {
        HashMap<String, String> fileIdLocalPath = new HashMap<>();
        ArrayList<String> fileIds = new ArrayList<>();
        if (isDeleteMainFile) {
            Iterator<VaultFile> iterator = vaultFiles.iterator();
            VaultFile vaultFile;
            // Scans forward to the first item whose version is current. An empty list, or a list
            // without a current version, makes iterator.next throw NoSuchElementException.
            do {
                vaultFile = iterator.next();
            } while (!vaultFile.getVersioned().isCurrentVersion());
            fileIds.add(vaultFile.getId());
            fileIdLocalPath.put(vaultFile.getId(), vaultFile.getLocalPath());
            return fileInteractor.deleteVaultFiles(fileIds, new ArrayList<>(), fileIdLocalPath);
        }
        for (VaultFile vaultFile : vaultFiles) {
            fileIds.add(vaultFile.getId());
            fileIdLocalPath.put(vaultFile.getId(), vaultFile.getLocalPath());
        }

        return fileInteractor.deleteVersionedVaultFiles(fileIds, fileIdLocalPath);
    }

    @Override
    public Single<List<String>> deleteVersionedFile(VaultFile vaultFile, boolean isDeleteMainFile) {
        HashMap<String, String> fileIdLocalPath = new HashMap<>();
        ArrayList<String> fileIds = new ArrayList<>();
        fileIds.add(vaultFile.getId());
        fileIdLocalPath.put(vaultFile.getId(), vaultFile.getLocalPath());
        // Same split as deleteVersionedFiles, but the given file is used as is, with no check that
        // it is the current version.
        if (isDeleteMainFile) {
            return fileInteractor.deleteVaultFiles(fileIds, new ArrayList<>(), fileIdLocalPath);
        }

        return fileInteractor.deleteVersionedVaultFiles(fileIds, fileIdLocalPath);
    }

    @Override
    public Completable downloadFile(boolean isDownloadFromServer, String accessUri, VaultFile vaultFile, String relationshipId) {
        // Only the file's name and id are taken from the VaultFile; the other arguments pass
        // through unchanged.
        return fileInteractor.downloadVaultFile(isDownloadFromServer, accessUri, vaultFile.getName(), vaultFile.getId(), relationshipId);
    }

    @Override
    public Completable removeFileFromDevice(List<String> localPaths) {
        ArrayList<Completable> completables = new ArrayList<>();
        for (String localPath : localPaths)
            completables.add(fileInteractor.deleteLocalFileFromDeviceAndDb(localPath));
        // concat runs the deletions one after another in list order and stops at the first
        // failure; an empty list completes at once.
        return Completable.concat(completables);
    }


    @Override
    public Single<String> renameFile(String id, String newFileName, String localFilePath) {
        // The server rename runs first, and its result s is what the returned Single emits in
        // every branch.
        return vaultRepository.renameFile(id, newFileName)
                .flatMap(s -> {
                    // Without a local path, or when that path does not exist on disk, only the
                    // server rename happens.
                    if (localFilePath != null) {
                        return localFileRepository.isLocalFileExist(localFilePath)
                                .flatMap(e -> {
                                    if (!e)
                                        return Single.just(s);
                                    String newLocalPath = composeNewLocalPath(newFileName, localFilePath);
                                    // The file on disk is moved before the database path is
                                    // updated; either failure fails the whole rename.
                                    return Completable.concatArray(fileInteractor.renameFileOnDevice(localFilePath, newLocalPath),
                                            fileInteractor.renameFileLocalPathDb(id, newLocalPath, newFileName))
                                            .andThen(Single.just(s));
                                });
                    }
                    return Single.just(s);
                });
    }

    /**
     * Keeps everything up to the last path segment and replaces that segment with the new name,
     * with spaces turned into underscores. Example: "/data/media/old name.pdf" with the new name
     * "new report.pdf" drops the 12-character "old name.pdf" and yields
     * "/data/media/new_report.pdf".
     */
    private String composeNewLocalPath(String newFileName, String localFilePath) {
        String[] pathSplit = localFilePath.split("/");
        String oldFileName = pathSplit[pathSplit.length - 1];
        return localFilePath.substring(0, localFilePath.length() - oldFileName.length()) + newFileName.replace(" ", "_");
    }

    @Override
    public Observable<UploadFileEvent> observeUploadedVersionedFileEvent() {
        return observableUploadedVersionedFileEvent;
    }

    @Override
    public Observable<PreviewFileAction> observePreviewFileAction() {
        return observablePreviewFileAction;
    }

    @Override
    public Single<Pair<VaultVersionAction, String>> isUploadFileSupportVersioned(String currentFileName, String uploadFilePath) {
        // Resolves the picked file's name from its path, then compares it with the current file
        // name.
        return localFileRepository.getUploadFileNameFromPath(uploadFilePath)
                .flatMap(uploadFileName -> {
                    String currentExtension = composeExtension(currentFileName);
                    String uploadExtension = composeExtension(uploadFileName);
                    String currentFileNameWithoutExtension = composeFileName(currentFileName);
                    String uploadedFileNameWithoutExtension = composeFileName(uploadFileName);
                    // Extensions are checked first and case-insensitively; only when they match
                    // are the base names compared, case-sensitively. Example: "Report.PDF" against
                    // "report.pdf" gives DIFFERENT_NAME, because both extensions become "pdf" but
                    // "Report" and "report" differ.
                    return Single.just(!currentExtension.equals(uploadExtension)
                            ? new Pair<>(VaultVersionAction.DIFFERENT_EXTENSION, null)
                            : !currentFileNameWithoutExtension.equals(uploadedFileNameWithoutExtension)
                            ? new Pair<>(VaultVersionAction.DIFFERENT_NAME, uploadFilePath)
                            : new Pair<>(VaultVersionAction.SAME_NAME, uploadFilePath));
                });
    }

    /**
     * Returns the lowercased text after the last dot, so "a.tar.GZ" gives "gz". A name with no dot
     * yields the whole name lowercased, because lastIndexOf returns -1 and the substring starts at
     * 0.
     */
    private String composeExtension(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
    }

    /**
     * Cuts the name at its last dot, so "a.tar.gz" becomes "a.tar", while "README" has no dot and
     * stays whole.
     */
    private String composeFileName(String fileName) {
        int dotIndex = fileName.lastIndexOf(".");
        return dotIndex < 0 ? fileName : fileName.substring(0, dotIndex);
    }

    @Override
    public Single<String> getCurrentVersionFileId(String fileId) {
        // Reads the current-version id from the first server result. A null or empty list, a null
        // first item, missing versioned data or a null id all fall back to the fileId passed in.
        return vaultRepository
                .getVersionedFilesFromServer(fileId)
                .map(vaultFiles -> vaultFiles != null
                        && !vaultFiles.isEmpty()
                        && vaultFiles.get(0) != null
                        && vaultFiles.get(0).getVersioned() != null
                        && vaultFiles.get(0).getVersioned().getCurrentFIleId() != null
                        ? vaultFiles.get(0).getVersioned().getCurrentFIleId() : fileId);
    }

    @Override
    public Completable removeFileFromDb(VaultFile vaultFile) {
        // With a local copy, the repository record is removed first and then the local file and
        // its record. concatArray stops at the first failure, so a failed repository removal skips
        // the local deletion. Without a local path, only the repository record is removed.
        return vaultFile.getLocalPath() != null
                ? Completable.concatArray(vaultRepository.removeFileFromDb(vaultFile.getId()),
                fileInteractor.deleteLocalFileFromDeviceAndDb(vaultFile.getLocalPath()))
                : vaultRepository.removeFileFromDb(vaultFile.getId());
    }

    /**
     * Compares b against a so that higher numbers sort first: for versions 2 and 5,
     * Integer.compare(5, 2) is positive, so 5 goes ahead. Both files must carry versioned data or
     * the call throws NullPointerException.
     */
    private static class VersionNumberComparator implements Comparator<VaultFile> {
        @Override
        public int compare(VaultFile a, VaultFile b) {
            VaultFileVersioned aVer = a.getVersioned();
            return Integer.compare(b.getVersioned().getNumber(), aVer.getNumber());
        }
    }
}
