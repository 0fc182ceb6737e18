/*
 * Carries out the file use cases by combining six repositories: server deletes through the vault
 * and conversation repositories, device files through LocalFileRepository, and stored file-to-path
 * rows through FileRepository. Each delete runs the server call first and cleans up local data
 * only after it succeeds, so a failed server delete leaves local data as it was. Vault,
 * conversation and record downloads chain isSdCardAvailable before the transfer with concatArray,
 * so a storage error stops the download. Local-path lookups also prune rows whose file is missing
 * or whose path contains "Secure Portal", deleting them from the database as a side effect.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileInteractorImpl implements FileInteractor {

    /**
     * Device side: existence checks, deletes, renames, and the download, temp and preview paths.
     */
    private final LocalFileRepository localFileRepository;
    private final DownloadFileRepository downloadFileRepository;
    private final VaultRepository vaultRepository;
    private final ConverseFileRepository converseFileRepository;
    /**
     * Database rows that map files to local paths; several flows clear these rows alongside the
     * device deletes.
     */
    private final FileRepository fileRepository;
    private final FileAccessRepository fileAccessRepository;

    public FileInteractorImpl(LocalFileRepository localFileRepository,
                              DownloadFileRepository downloadFileRepository,
                              VaultRepository vaultRepository,
                              ConverseFileRepository converseFileRepository,
                              FileRepository fileRepository, FileAccessRepository fileAccessRepository) {

        this.localFileRepository = localFileRepository;
        this.downloadFileRepository = downloadFileRepository;
        this.vaultRepository = vaultRepository;
        this.converseFileRepository = converseFileRepository;
        this.fileRepository = fileRepository;
        this.fileAccessRepository = fileAccessRepository;
    }

    @Override
    public Single<List<String>> deleteVaultFiles(ArrayList<String> fileIdList,
                                                 ArrayList<String> versionIdList,
                                                 HashMap<String, String> localPathsList) {

        // The server delete runs first, and each ID it returns is handled in flatMap. If the inner
        // calls are asynchronous, the emitted list may not keep the server's order.
        return vaultRepository.deleteFiles(fileIdList, versionIdList)
                .flattenAsObservable(itemList -> itemList)
                .flatMap(fileId -> {

                    // IDs with no mapped path pass straight through. For example, if the server
                    // returns [a, b] and only a is mapped, a's row (and file, if present) is
                    // cleared, and the result still holds both a and b.
                    if (localPathsList.get(fileId) != null) {

                        String localPath = localPathsList.get(fileId);

                        // The row is deleted before the file; if either step fails, the whole
                        // Single fails and no IDs are emitted.
                        return localFileRepository.isLocalFileExist(localPath)
                                .flatMapObservable(fileExist ->
                                        (fileExist ? Completable.concatArray(fileRepository.deleteOutdatedFileFromDb(localPath), localFileRepository.deleteLocalFile(localPath)) : fileRepository.deleteOutdatedFileFromDb(localPath)).andThen(Observable.just(fileId)));
                    } else {
                        return Observable.just(fileId);
                    }
                })
                .toList();
    }

    @Override
    public Single<List<String>> deleteVersionedVaultFiles(ArrayList<String> versionIdList,
                                                          HashMap<String, String> localPathsList) {

        // One server delete per version ID. zip ignores their values and emits versionIdList
        // itself once every delete succeeds. An empty versionIdList makes zip signal
        // NoSuchElementException instead of emitting an empty list.
        List<Single<String>> list = new ArrayList<>();

        for (String fileId : versionIdList) {
            list.add(vaultRepository.deleteVersionedFile(fileId));
        }

        return Single.zip(list, value -> versionIdList)
                .flattenAsObservable(itemList -> itemList)
                .flatMap(fileId -> {

                    // Same cleanup as deleteVaultFiles, but keyed by version ID, so localPathsList
                    // must use version IDs as keys for a local copy to be removed.
                    if (localPathsList.get(fileId) != null) {

                        String localPath = localPathsList.get(fileId);

                        return localFileRepository.isLocalFileExist(localPath)
                                .flatMapObservable(fileExist ->
                                        (fileExist ? Completable.concatArray(fileRepository.deleteOutdatedFileFromDb(localPath), localFileRepository.deleteLocalFile(localPath)) : fileRepository.deleteOutdatedFileFromDb(localPath))
                                                .andThen(Observable.just(fileId)));

                    } else {
                        return Observable.just(fileId);
                    }
                })
                .toList();
    }

    @Override
    public Single<String> deleteConverseFile(String fileId, String downloadedFilePath, String converseType, String converseId, boolean saveNewVersionsToLocalDevice, boolean fileHasRelationship) {

        // Without a relationship, the relation-free server delete is used and only the device file
        // is removed; its database row is kept.
        if (!fileHasRelationship) {
            return converseFileRepository.deleteConverseFilesWithoutRelId(converseType, converseId, fileId)
                    .flatMap(deletedIds -> {
                        if (downloadedFilePath != null) {
                            return localFileRepository.deleteLocalFile(downloadedFilePath).andThen(Single.just(fileId));
                        }
                        return Single.just(fileId);
                    });
        } else {
            // With a relationship, saveNewVersionsToLocalDevice picks the cleanup: true removes
            // only the device file, false also removes its row through
            // deleteLocalFileFromDeviceAndDb. A null downloadedFilePath skips local cleanup in
            // either case.
            return converseFileRepository.deleteConverseFiles(converseType, converseId, fileId)
                    .flatMap(deletedIds -> {

                        Completable localDelete = Completable.complete();

                        if (saveNewVersionsToLocalDevice) {
                            if (downloadedFilePath != null) {
                                localDelete = localFileRepository.deleteLocalFile(downloadedFilePath);
                            }
                        } else {
                            if (downloadedFilePath != null) {
                                localDelete = deleteLocalFileFromDeviceAndDb(downloadedFilePath);
                            }
                        }

                        // Emits the caller's fileId, not the server's ID list.
                        return localDelete.andThen(Single.just(fileId));
                    });
        }
    }

    @Override
    public Completable deleteLocalFileFromDeviceAndDb(String localPath) {
        // The row is always deleted. The device file is deleted only if it exists, and after the
        // row, because concatArray subscribes in order.
        return this.localFileRepository.isLocalFileExist(localPath)
                .flatMapCompletable(fileExist ->
                        fileExist ? Completable.concatArray(fileRepository.deleteOutdatedFileFromDb(localPath), this.localFileRepository.deleteLocalFile(localPath)) :
                                fileRepository.deleteOutdatedFileFromDb(localPath));
    }

    @Override
    public Completable deleteFileFromDevice(String localFilePath) {
        // filter turns a false existence check into an empty Maybe, so a missing file completes
        // without calling deleteLocalFile. The database is never touched here.
        return this.localFileRepository.isLocalFileExist(localFilePath)
                .filter(fileExist -> fileExist)
                .flatMapCompletable(fileExist ->
                        this.localFileRepository.deleteLocalFile(localFilePath));
    }

    @Override
    public Completable deleteOutdatedFileFromDb(String localPath) {
        return this.fileRepository.deleteOutdatedFileFromDb(localPath);
    }

    @Override
    public Completable storeConverseFileAccessInfo(String converseType, String converseId, String accessInd, String fileId, String fileName) {
        return this.converseFileRepository.storeConverseFileAccessInfo(converseType, converseId, accessInd, fileId, fileName);
    }

    @Override
    public Completable storeVaultFileAccessInfo(String accessInd, String fileId, String fileName, String relationId) {
        return this.vaultRepository.storeVaultFileAccessInfo(accessInd, fileId, fileName, relationId);
    }

    @Override
    public Completable storeFileAccessInfo(String relationId, String converseType, String converseId, String accessInd, String fileId, String fileName) {

        // If converse type or ID is null, the vault store is used; relationId matters only on that
        // path.
        if (converseType != null && converseId != null) {
            return this.converseFileRepository.storeConverseFileAccessInfo(converseType, converseId, accessInd, fileId, fileName);
        } else {
            return this.vaultRepository.storeVaultFileAccessInfo(accessInd, fileId, fileName, relationId);
        }
    }

    /**
     * isFullPdf reaches every route, but downloadWithRelId is used only by the conversation route;
     * the vault and record routes ignore it.
     */
    @Override
    public Completable downloadFile(boolean isFullPdf, String recordId, String rel_id, String converseType, String convId, String fileName, String vaultFileId, boolean downloadWithRelId) {

        // Null converse type or conversation means a vault file; recordId then keys the event ID lookup.
        if (converseType == null || convId == null) return downloadVaultFile(isFullPdf, recordId, fileName, vaultFileId, rel_id);

        // Converse type "R" routes to the record download; any other type to the conversation
        // download.
        if (converseType.equals("R"))
            return downloadRecordFile(isFullPdf, rel_id, converseType, convId, fileName, vaultFileId);
        else
            return downloadConverseFile(isFullPdf, rel_id, converseType, convId, fileName, vaultFileId, downloadWithRelId);
    }

    @Override
    public Completable downloadVaultFile(boolean isFullPdf, String accessUri, String fileName, String vaultFileId, String rel_id) {

        // concatArray does not subscribe to the eligibility Single until the storage check
        // completes, so missing storage fails before the server is asked.
        return Completable.concatArray(
                this.localFileRepository.isSdCardAvailable(),
                this.vaultRepository.canVaultFileBeDownloaded(vaultFileId)
                        .flatMapCompletable(fileItemDownload -> {

                            // The eligibility answer picks the transfer. A null method indicator
                            // errors, "A" (matched case-sensitively) downloads by event ID, and
                            // any other value needs a download URL.
                            if (fileItemDownload.getDownloadMethodInd() != null) {

                                // If getFileEventId emits several IDs, flatMapCompletable runs one
                                // download for each. This route stores no access info afterwards.
                                if (fileItemDownload.getDownloadMethodInd().equals("A")) {
                                    // The event ID looked up from accessUri is passed on in its
                                    // place.
                                    return this.fileAccessRepository.getFileEventId(accessUri)
                                            .flatMapCompletable(eventId ->
                                                    downloadFileRepository.downloadVaultFile(
                                                            isFullPdf,
                                                            eventId,
                                                            escapeWrongFileName(fileName),
                                                            vaultFileId,
                                                            this.localFileRepository.getDownloadDirPath(),
                                                            rel_id));

                                } else {

                                    // After the URL download completes, an "R" access entry is
                                    // stored under the unescaped name. It uses the relationship
                                    // currently picked in preferences, not rel_id.
                                    if (fileItemDownload.getDownloadUrl() != null) {
                                        return this.fileAccessRepository.getFileEventId(accessUri).flatMapCompletable(eventId ->
                                                downloadFileRepository.downloadVaultFileByUrl(
                                                        isFullPdf,
                                                        eventId,
                                                        escapeWrongFileName(fileName),
                                                        vaultFileId,
                                                        this.localFileRepository.getDownloadDirPath(),
                                                        fileItemDownload.getDownloadUrl()).andThen(this.vaultRepository.storeVaultFileAccessInfo("R", vaultFileId, fileName, PrefsUtils.getPickedRelationshipId())));

                                    } else
                                        return Completable.error(new DefaultException("DownloadUrl is undefined."));
                                }
                            } else
                                return Completable.error(new DefaultException("DownloadMethodInd is undefined."));

                        }));
    }

    /**
     * Replaces spaces, colons and plus signs with underscores, so "Scan 1:2+3.pdf" becomes
     * "Scan_1_2_3.pdf". All other characters are kept, and a null name throws
     * NullPointerException.
     */
    private String escapeWrongFileName(String fileName) {
        return fileName
                .replace(" ", "_")
                .replace(":", "_")
                .replace("+", "_");
    }

    @Override
    public Completable downloadConverseFile(boolean isFullPdf, String rel_id, String converseType, String convId, String fileName, String vaultFileId, boolean downloadWithRelId) {

        // Same storage-then-transfer order; the file is written to the download directory under
        // the escaped name.
        return Completable.concatArray(this.localFileRepository.isSdCardAvailable(),
                this.downloadFileRepository.downloadConverseFile(
                        isFullPdf,
                        rel_id, converseType,
                        convId,
                        escapeWrongFileName(fileName),
                        vaultFileId,
                        this.localFileRepository.getDownloadDirPath(), downloadWithRelId));
    }

    @Override
    public Completable downloadRecordFile(boolean isFullPdf, String relationId, String converseType, String converseId, String fileName, String fileId) {

        return Completable.concatArray(
                this.localFileRepository.isSdCardAvailable(),
                this.downloadFileRepository.downloadRecordFile(
                        isFullPdf,
                        converseType,
                        converseId,
                        relationId, fileId, escapeWrongFileName(fileName),
                        this.localFileRepository.getDownloadDirPath()));
    }

    /**
     * Unlike downloadVaultFile, the vault branch here asks DownloadFileRepository rather than
     * VaultRepository.
     */
    @Override
    public Single<Boolean> canFileBeDownloaded(String converseType, String convId, String vaultFileId) {

        // The conversation check needs both converse type and conversation; otherwise the vault check is
        // used.
        if (converseType != null && convId != null)
            return this.downloadFileRepository.canConverseFileBeDownloaded(converseType, convId, vaultFileId);
        else
            return this.downloadFileRepository.canVaultFileBeDownloaded(vaultFileId);
    }

    @Override
    public Completable saveUploadedFileToDb(String fileId, String fileName, String eventId, String localPath) {
        return this.fileRepository.saveUploadFileToDb(fileId, fileName, eventId, localPath);
    }

    @Override
    public Single<List<Pair<String, String>>> getFilesLocalPath(List<String> remotePaths) {

        // Two pruning passes. First, rows whose local path contains "Secure Portal" are deleted
        // and dropped. Then each remaining path is checked on the device, and rows whose file is
        // missing are deleted and dropped. For example, (r1, /a/Secure Portal/x) and (r2, /b/y)
        // with /b/y present yield only (r2, /b/y), and r1's row is removed.
        return fileRepository.getFilesLocalPath(remotePaths)
                .flattenAsObservable(itemList -> itemList)
                .flatMap(item -> {

                    // This assumes every returned pair has a non-null local path, since contains
                    // throws on null.
                    if (item.second.contains("Secure Portal")) {
                        return fileRepository.deleteOutdatedFileFromDb(item.second).andThen(Observable.empty());
                    } else {
                        return Observable.just(item);
                    }
                })
                .toList()
                .flattenAsObservable(itemList -> itemList)
                .flatMap(item -> this.localFileRepository.isLocalFileExist(item.second).flatMapObservable(fileExist -> {

                    if (fileExist)
                        return Observable.just(item);
                    else {
                        return deleteOutdatedFileFromDb(item.second).andThen(Observable.empty());
                    }
                }))
                .toList();
    }

    @Override
    public Single<Pair<String, String>> getFileLocalPath(String remotePath) {

        ArrayList<String> list = new ArrayList<>();

        list.add(remotePath);

        // Reuses the batch lookup with a single path. An empty result becomes (remotePath, null);
        // if several rows match, the last pair is used.
        return fileRepository.getFilesLocalPath(list)
                .map(item -> item.size() == 0 ? new Pair<String, String>(remotePath, null) : item.get(item.size() - 1))
                .flatMap(item -> {

                    if (item.second == null) {
                        return Single.just(item);
                    } else {

                        // A "Secure Portal" path has its row deleted and is reported as
                        // (remotePath, null).
                        if (item.second.contains("Secure Portal")) {

                            Pair<String, String> pair = new Pair<>(remotePath, null);

                            return fileRepository.deleteOutdatedFileFromDb(item.second).andThen(Single.just(pair));
                        } else {

                            // A path whose file is missing also has its row deleted and comes back
                            // with a null second value, keeping the stored remote path as first.
                            return this.localFileRepository.isLocalFileExist(item.second).flatMap(fileExist -> {

                                Pair<String, String> pair;

                                if (fileExist) {
                                    pair = new Pair<>(item.first, item.second);
                                } else {
                                    pair = new Pair<>(item.first, null);
                                    return deleteOutdatedFileFromDb(item.second).andThen(Single.just(pair));
                                }

                                return Single.just(pair);
                            });
                        }
                    }
                });
    }

    @Override
    public Completable renameFileLocalPathDb(String fileId, String newLocalPath, String newFileName) {
        return this.fileRepository.updateFileLocalPathDb(fileId, newLocalPath, newFileName);
    }

    @Override
    public Completable renameFileOnDevice(String oldLocalPath, String newLocalPath) {
        return this.localFileRepository.renameLocalFile(oldLocalPath, newLocalPath);
    }

    @Override
    public Completable updateLastUpdateDataInMillisForFile(String relationId, String fileId, String lastUpdateDataInMillis) {
        // The file table is updated first, and the conversation table only if that completes; an
        // error in the first skips the second.
        return this.fileRepository.updateLastUpdateDataInMillisForFile(relationId, fileId, lastUpdateDataInMillis)
                .andThen(converseFileRepository.updateLastUpdateDataInMillisForFile(relationId, fileId, lastUpdateDataInMillis));
    }

    @Override
    public Single<String> downloadFullPdfPreview(String relationId, String previewType, String fileId, String lastUpdateDataInMillis, String converseType, String converseId, String openInlineFlag) {

        // The preview path is derived from fileId; an existing file there skips the download.
        String localPdfFullPreview = this.localFileRepository.composeLocalFullPdfPreviewFilePath(fileId);

        return this.localFileRepository.isLocalFullPdfPreviewFileExist(localPdfFullPreview).flatMap(fileExist -> {

            if (fileExist) {
                return Single.just(localPdfFullPreview);
            } else {
                // The preview is downloaded into the temp directory. singleElement plus
                // flatMapSingle turn the Observable into a Single, which fails with
                // NoSuchElementException if nothing is emitted and IllegalArgumentException if
                // more than one path is.
                return downloadFileRepository.downloadFullPdfPreview(relationId, previewType, fileId, lastUpdateDataInMillis, converseType, converseId, openInlineFlag, this.localFileRepository.getTempDirPath())
                        .singleElement().flatMapSingle(Single::just);
            }
        });
    }

    @Override
    public Completable deleteFullPdfPreviews(List<String> fileIds) {

        // One delete per ID on its composed preview path. merge runs them together and completes
        // when all are done; an empty list completes at once, and the first error fails the whole
        // and cancels the rest.
        List<Completable> completable = new ArrayList<>();

        for (String fileId : fileIds) {
            completable.add(this.localFileRepository.deleteLocalFile(this.localFileRepository.composeLocalFullPdfPreviewFilePath(fileId)));
        }

        return Completable.merge(completable);
    }

    @Override
    public Completable updateFullPdfPreviewsFlagForFile(String relationId, String fileId) {
        // Same order as updateLastUpdateDataInMillisForFile: file table first, then conversation
        // table.
        return this.fileRepository.updateFullPdfPreviewsFlagForFile(relationId, fileId)
                .andThen(this.converseFileRepository.updateFullPdfPreviewsFlagForFile(relationId, fileId));
    }
}
