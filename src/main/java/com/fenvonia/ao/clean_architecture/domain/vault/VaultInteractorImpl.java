/*
 * Coordinates vault work across the vault repository, local files, uploads, relationship info and
 * file helpers, and adds the logic that sits between them. Listing chooses between the local store
 * and a repository fetch based on three things: whether everything is loaded, whether there is a
 * search query, and a force flag. It sorts folders ahead of files. Renaming changes the name in
 * the repository first, then moves the local copy and its stored path. Uploads copy files into the
 * media directory and hand numbered entries to the upload repository. Version matching and the
 * folder path are computed here from local listings; most other calls delegate unchanged.
 */
package com.fenvonia.ao.clean_architecture.domain.vault;

import android.text.TextUtils;
import android.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.exceptions.UploadFileExceedLimitException;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.CreateVaultFolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadVaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileRequest;
import com.fenvonia.ao.clean_architecture.presentation.vault_versioned.utils.VaultVersionAction;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class VaultInteractorImpl implements VaultInteractor {

    /**
     * Vault data source; listing, rename, gallery, folder and path methods all read through it,
     * and getLocalVaultFiles is the local store they sort and emit.
     */
    private final VaultRepository mVaultRepository;
    private final LocalFileRepository mLocalFileRepository;
    private final UploadFileRepository mUploadFileRepository;
    private final RelationshipRepository mRelationshipRepository;
    /**
     * Handles deletion, device and database renames, downloads and local removal on behalf of this
     * class.
     */
    private final FileInteractor mFileInteractor;
    private final VaultVersionedInteractor vaultVersionedInteractor;

    public VaultInteractorImpl(VaultRepository mVaultRepository,
                               LocalFileRepository mLocalFileRepository,
                               UploadFileRepository mUploadFileRepository,
                               RelationshipRepository mRelationshipRepository,
                               FileInteractor mFileInteractor,
                               VaultVersionedInteractor vaultVersionedInteractor) {
        this.mVaultRepository = mVaultRepository;
        this.mLocalFileRepository = mLocalFileRepository;
        this.mUploadFileRepository = mUploadFileRepository;
        this.mRelationshipRepository = mRelationshipRepository;
        this.mFileInteractor = mFileInteractor;
        this.vaultVersionedInteractor = vaultVersionedInteractor;
    }

    @Override
    public Observable<List<VaultFile>> getVaultFiles(VaultFileRequest vaultFileRequest) {
        // First asks whether all files for the relation are already loaded, and the answer picks
        // one of four sources. Example: loaded with a query reads only the local store; loaded
        // with no query but forced update does only the fetch; loaded with neither does both; not
        // loaded does a full fetch.
        return mVaultRepository.isAllVaultFilesLoaded(vaultFileRequest.getRelationId())
                .toObservable()
                .flatMap(isLoaded -> {
                    if (isLoaded) {
                        // A search is answered from the local store alone, with no repository
                        // fetch.
                        if (!TextUtils.isEmpty(vaultFileRequest.getSearchQuery())) {
                            return getVaultFilesFromDb(vaultFileRequest).toObservable();
                        } else {
                            if (vaultFileRequest.needForceUpdate()) {
                                return getVaultFilesFromServer(vaultFileRequest).toObservable();
                            } else {
                                // Emits up to two lists, the local one and the fetched one, in
                                // whichever order they finish. mergeDelayError holds back an error
                                // from either until the other is done, so a failed fetch still
                                // lets the local list through.
                                return Observable.mergeDelayError(
                                        getVaultFilesFromDb(vaultFileRequest).toObservable(),
                                        getVaultFilesFromServer(vaultFileRequest).toObservable()
                                );
                            }
                        }
                    } else {
                        // Not fully loaded yet: a full fetch runs, then the list is read back from
                        // the local store.
                        return getAllVaultFilesFromServer(vaultFileRequest).toObservable();
                    }
                });
    }

    /**
     * Reads the stored list and sorts it in place so folders come first. Collections.sort is
     * stable, so order within the folders and within the other entries stays as stored.
     */
    private Single<List<VaultFile>> getVaultFilesFromDb(VaultFileRequest vaultFileRequest) {
        return mVaultRepository.getLocalVaultFiles(vaultFileRequest)
                .map(vaultFiles -> {
                    Collections.sort(vaultFiles, new FileTypeComparator());
                    return vaultFiles;
                });
    }

    /**
     * Runs the repository fetch, discards its list, and emits the list read from the local store
     * afterward, sorted folders first. An error in the fetch fails the Single before the local
     * read happens.
     */
    private Single<List<VaultFile>> getVaultFilesFromServer(VaultFileRequest vaultFileRequest) {
        return mVaultRepository.getVaultFiles(vaultFileRequest)
                .flatMap(vaultFiles -> mVaultRepository.getLocalVaultFiles(vaultFileRequest))
                .map(vaultFiles -> {
                    Collections.sort(vaultFiles, new FileTypeComparator());
                    return vaultFiles;
                })
                .flattenAsObservable(vaultFiles -> vaultFiles)
                .flatMap(vaultFile -> {
                    // For a versioned file it waits on getVersionedFiles and emits the file once
                    // for each value that call emits, dropping the value itself. A call that
                    // completes without emitting leaves the file out of the result.
                    if (vaultFile.getVersioned().isVersioned()) {
                        return mVaultRepository.getVersionedFiles(vaultFile.getId())
                                .flatMap(vaultFiles -> Observable.just(vaultFile));
                    } else {
                        return Observable.just(vaultFile);
                    }
                })
                .toList();
    }

    /**
     * Full-fetch variant: as with the partial fetch, the emitted list is the local one read after
     * the fetch succeeds, sorted folders first.
     */
    private Single<List<VaultFile>> getAllVaultFilesFromServer(VaultFileRequest vaultFileRequest) {
        return mVaultRepository.getAllVaultFiles(vaultFileRequest)
                .flatMap(vaultFiles -> mVaultRepository.getLocalVaultFiles(vaultFileRequest))
                .map(vaultFiles -> {
                    Collections.sort(vaultFiles, new FileTypeComparator());
                    return vaultFiles;
                });
    }

    @Override
    public Single<List<String>> deleteFiles(HashMap<String, VaultFile> selectedFiles) {
        // Splits the selection by kind: entries whose isFile is true go to file ids, all others to
        // folder ids. Every entry, folder or not, gets its local path recorded under its own id,
        // and the map's keys are not used. An empty selection passes two empty lists and an empty
        // map.
        ArrayList<String> fileIds = new ArrayList<>();
        ArrayList<String> folderIds = new ArrayList<>();
        HashMap<String, String> idFileLocalPathMap = new HashMap<>();

        for (VaultFile vaultFile : selectedFiles.values()) {
            if (vaultFile.isFile())
                fileIds.add(vaultFile.getId());
            else
                folderIds.add(vaultFile.getId());

            idFileLocalPathMap.put(vaultFile.getId(), vaultFile.getLocalPath());
        }

        return mFileInteractor.deleteVaultFiles(fileIds, folderIds, idFileLocalPathMap);
    }

    @Override
    public Single<String> renameFile(String fileId, String fileNewName, String fileLocalPath) {
        // The repository rename runs first, and local work starts only after it succeeds. Every
        // branch emits the name that rename returns.
        return mVaultRepository
                .renameFile(fileId, fileNewName)
                .flatMap(fileName -> {
                    // A null local path means there is no local copy to move, so only the
                    // repository rename applies.
                    if (fileLocalPath != null) {
                        return mLocalFileRepository
                                .isLocalFileExist(fileLocalPath)
                                .flatMap(isExist -> {
                                    // The recorded path may point to a file that is gone; then
                                    // nothing is moved and the stored path stays as it was.
                                    if (!isExist)
                                        return Single.just(fileName);
                                    String newLocalPath = composeNewLocalPath(fileNewName, fileLocalPath);
                                    // concatArray runs these in order, so the file is moved
                                    // before the database gets the new path. If the device rename
                                    // fails, the database keeps the old path.
                                    return Completable.concatArray(
                                            mFileInteractor.renameFileOnDevice(fileLocalPath, newLocalPath),
                                            mFileInteractor.renameFileLocalPathDb(fileId, newLocalPath, fileNewName)
                                    ).andThen(Single.just(fileName));
                                });
                    } else {
                        return Single.just(fileName);
                    }
                });
    }


    @Override
    public Single<String> createGallery(String folderId, String accessName, String expiryTimeInd) {
        // Emits the name returned by the repository unchanged.
        return mVaultRepository.createGallery(folderId, accessName, expiryTimeInd)
                .flatMap(name -> Single.just(name));
    }

    /**
     * Replaces the last path segment with the new name, turning spaces into underscores. For
     * example, "/media/old.jpg" renamed to "new photo.jpg" becomes "/media/new_photo.jpg".
     * Only the last segment changes; directory names are kept as they are.
     */
    private String composeNewLocalPath(String fileNewName, String fileLocalPath) {
        // A path with no '/' is its own last segment, so the result is just the new name; for
        // example, "old.jpg" renamed to "new photo.jpg" gives "new_photo.jpg".
        String[] pathNodes = fileLocalPath.split("/");
        String lastNodeOriginalPath = pathNodes[pathNodes.length - 1];
        String lastNodeRenamePath = fileNewName.replace(" ", "_");
        return fileLocalPath.substring(0, fileLocalPath.length() - lastNodeOriginalPath.length()) + lastNodeRenamePath;
    }

    @Override
    public Single<CreateVaultFolder> createFolder(String folderName, String parentFolderId) {
        return mVaultRepository.createFolder(folderName, parentFolderId);
    }

    @Override
    public Observable<UploadResponseBody> uploadFile(ArrayList<String> filePath, String parentFolderId) {
        // A list holding a single null means no path was given; the path then comes from
        // getFileUriForUpload. Any other list is copied as given.
        if (filePath.size() == 1 && filePath.get(0) == null) {
            return mLocalFileRepository.getFileUriForUpload()
                    .map(fileUri -> {
                        // The caller's list is emptied and refilled in place with the fetched
                        // path, so the caller sees the change.
                        filePath.clear();
                        filePath.add(fileUri);
                        return filePath;
                    }).flatMap(filePathes -> {
                        // check for file limit size for upload
                        if (IOUtils.getFileSize(filePathes.get(0)) / 1024 / 1024 < PrefsUtils.getFileSizeLimitMb()) {
                            // Reached only when the size, divided by 1024 twice to get megabytes,
                            // is strictly below the limit from PrefsUtils. A file whose computed
                            // size equals the limit goes to the error branch.
                            return mLocalFileRepository
                                    .copyLocalFile(filePathes, mLocalFileRepository.getMediaDirPath(), null)
                                    .map(outputPathes -> {
                                        // Each copied path becomes an entry numbered from 1 in
                                        // list order, all under the same parent folder, named
                                        // after the source path at the same index. The copy must
                                        // therefore return paths in input order, and no more of
                                        // them than there are inputs.
                                        ArrayList<UploadVaultFile> uploadVaultFiles = new ArrayList<>();
                                        for (int i = 0; i < outputPathes.size(); i++) {
                                            String path = outputPathes.get(i);
                                            UploadVaultFile uploadVaultFile = new UploadVaultFile(
                                                    i + 1,
                                                    parentFolderId,
                                                    path,
                                                    IOUtils.getFileNameFromPath(filePathes.get(i))
                                            );
                                            uploadVaultFiles.add(uploadVaultFile);
                                        }
                                        return uploadVaultFiles;
                                    }).flatMapObservable(mUploadFileRepository::uploadFiles);
                        } else {
                            // An oversized file is never copied or uploaded; the stream fails with
                            // an exception carrying the file's name.
                            return Observable.error(new UploadFileExceedLimitException(IOUtils.getFileNameFromPath(filePathes.get(0))));
                        }
                    });
        } else {
            // Copies every given path into the media directory, then builds the same numbered
            // entries; two paths give entries 1 and 2 with the names of the first and second
            // source paths. flatMapObservable hands the whole list to uploadFiles in one call, and
            // that call's emissions become this method's stream.
            return mLocalFileRepository
                    .copyLocalFile(filePath, mLocalFileRepository.getMediaDirPath(), null)
                    .map(outputPathes -> {
                        ArrayList<UploadVaultFile> uploadVaultFiles = new ArrayList<>();
                        for (int i = 0; i < outputPathes.size(); i++) {
                            String path = outputPathes.get(i);
                            UploadVaultFile uploadVaultFile = new UploadVaultFile(
                                    i + 1,
                                    parentFolderId,
                                    path,
                                    IOUtils.getFileNameFromPath(filePath.get(i))
                            );
                            uploadVaultFiles.add(uploadVaultFile);
                        }
                        return uploadVaultFiles;
                    }).flatMapObservable(mUploadFileRepository::uploadFiles);
        }
    }

    @Override
    public Single<File> createTempPhotoFile() {
        return mLocalFileRepository.createTempPhotoFile();
    }

    @Override
    public Single<File> createTempVideoFile() {
        return mLocalFileRepository.createTempVideoFile();
    }

    @Override
    public Completable downloadFile(boolean openInApp, String accessUri, VaultFile vaultFile, String relationId) {
        // Only the vault file's name and id are passed on, together with the open flag, access URI
        // and relation.
        return mFileInteractor.downloadVaultFile(openInApp, accessUri, vaultFile.getName(), vaultFile.getId(), relationId);
    }

    @Override
    public Single<Boolean> isFileLocallyExist(String localPath) {
        // Emits the existence flag unchanged; for a missing file it also calls removeOutdatedFile
        // with the same path before emitting.
        return mLocalFileRepository
                .isLocalFileExist(localPath)
                .flatMap(isExist -> {
                    if (!isExist)
                        mVaultRepository.removeOutdatedFile(localPath);
                    return Single.just(isExist);
                });
    }

    @Override
    public Single<RelationshipInfo> getRelationshipInfo(String relationId) {
        return mRelationshipRepository.getInfo(relationId);
    }

    @Override
    public Completable removeFileFromDevice(String localPath) {
        return mFileInteractor.deleteLocalFileFromDeviceAndDb(localPath);
    }

    @Override
    public Maybe<VaultFile> isUploadFileSupportVersioned(String newUplodFilePath,
                                                         String relationID,
                                                         String folderId) {
        // Candidates come from the local store for the given relation and folder, not from a
        // repository fetch.
        VaultFileRequest vaultFileRequest = new VaultFileRequest(false, false, "", relationID, folderId);
        return mLocalFileRepository.getUploadFileNameFromPath(newUplodFilePath)
                .flatMapMaybe(uploadFileName -> mVaultRepository.getLocalVaultFiles(vaultFileRequest)
                        .flatMapMaybe(vaultFiles -> {
                            ArrayList<VaultFile> versionedVaultFiles = new ArrayList<>();
                            // The extension comparison ignores case but the base name comparison
                            // does not: uploading "Report.PDF" matches a stored "Report.pdf" but
                            // not "report.pdf".
                            String uploadFileExtension = composeExtension(uploadFileName);
                            String uploadFileNameWithoutExtension = composeFileName(uploadFileName);
                            for (VaultFile vaultFile : vaultFiles) {
                                // Entries of type "D" are skipped, so only other entries can
                                // match.
                                if (vaultFile.getType().equals("D"))
                                    continue;

                                String vaultFileExtension = composeExtension(vaultFile.getName());
                                String vaultFileNameWithoutExtension = composeFileName(vaultFile.getName());

                                if (vaultFileExtension.equals(uploadFileExtension) &&
                                        vaultFileNameWithoutExtension.equals(uploadFileNameWithoutExtension)) {
                                    versionedVaultFiles.add(vaultFile);
                                }
                            }
                            // Exactly one match yields that file; no match, or several with the
                            // same name and extension, completes empty.
                            if (versionedVaultFiles.size() == 1) {
                                VaultFile vaultFile = versionedVaultFiles.get(0);
                                return Maybe.just(vaultFile);
                            } else
                                return Maybe.empty();
                        }));
    }

    /**
     * Takes the text after the last dot, lowercased; with no dot the extension is empty. Example:
     * "a.tar.GZ" gives "gz".
     */
    private String composeExtension(String filePath) {
        String extension = "";
        if (filePath.lastIndexOf(".") != -1) {
            extension = filePath.substring(filePath.lastIndexOf(".") + 1);
            extension = extension.toLowerCase();
        }
        return extension;
    }

    /**
     * Takes the text before the last dot with case kept; with no dot the whole string is the name.
     * Example: "a.tar.gz" gives "a.tar".
     */
    private String composeFileName(String filePath) {
        String name = "";
        if (filePath.lastIndexOf(".") != -1) {
            name = filePath.substring(0, filePath.lastIndexOf("."));
        } else {
            name = filePath;
        }

        return name;
    }

    @Override
    public Single<List<String>> deleteVersionedVaultFiles(VaultFile vaultFile) {
        // Wraps the single file into the one-element id list and id-to-path map that the file
        // interactor's versioned delete takes.
        HashMap<String, String> idFileLocalPathMap = new HashMap<>();
        ArrayList<String> fileIds = new ArrayList<>();
        fileIds.add(vaultFile.getId());
        idFileLocalPathMap.put(vaultFile.getId(), vaultFile.getLocalPath());

        return mFileInteractor.deleteVersionedVaultFiles(fileIds, idFileLocalPathMap);
    }

    @Override
    public Single<Pair<VaultVersionAction, String>> isUploadFileSupportVersioned(String filePath, String relationId) {
        // This overload has no folder, and the versioned interactor answers it instead of the
        // local folder scan above.
        return vaultVersionedInteractor.isUploadFileSupportVersioned(filePath, relationId);
    }

    @Override
    public Single<List<Pair<String, String>>> getVaultFoldersPath(String currentFolderId) {
        // Loads all folders once and walks upward from the current folder through each folder's
        // parent id. Each step inserts at the front, so the result runs from the root down.
        // Example: current C with parent B, and B with no parent, gives ("Vault", null), (B's
        // name, B), (C's name, C).
        return mVaultRepository.getVaultFolders(null)
                .flatMap(vaultFileFolders -> {
                    VaultFile parentVaultFileFolder;
                    List<Pair<String, String>> pathes = new ArrayList<>();

                    String vaultFolderParentId = currentFolderId;
                    do {
                        parentVaultFileFolder = null;
                        for (VaultFile vaultFileFolder : vaultFileFolders)
                            if (vaultFileFolder.getId().equals(vaultFolderParentId)) {
                                parentVaultFileFolder = vaultFileFolder;
                                break;
                            }

                        // An id that matches no folder ends the walk the same way a null parent
                        // does.
                        if (parentVaultFileFolder != null) {
                            pathes.add(0, new Pair<>(parentVaultFileFolder.getName(), parentVaultFileFolder.getId()));
                            vaultFolderParentId = parentVaultFileFolder.getFolderId();
                        } else
                            vaultFolderParentId = null;


                        // The root entry carries a null id, which the loop condition checks to
                        // stop. A null current folder id matches nothing and yields only the root
                        // entry.
                        if (vaultFolderParentId == null)
                            pathes.add(0, new Pair<String, String>("Vault", null));

                    } while (pathes.get(0).second != null);
                    return Single.just(pathes);
                });
    }

    @Override
    public Completable cancelUpload() {
        // fromAction defers the cancel call until subscription and completes once it returns; an
        // exception it throws becomes an error.
        return Completable.fromAction(() -> mUploadFileRepository.cancelUpload());
    }


    /**
     * Puts folders before everything else and treats two folders, or two non-folders, as equal.
     * With the stable Collections.sort used here, order within each group is kept.
     */
    private static class FileTypeComparator implements Comparator<VaultFile> {

        @Override
        public int compare(VaultFile vaultFile1, VaultFile vaultFile2) {
            if (vaultFile1.isFolder() && vaultFile2.isFolder())
                return 0;
            else if (!vaultFile1.isFolder() && !vaultFile2.isFolder())
                return 0;
            else if (vaultFile1.isFolder() && !vaultFile2.isFolder())
                return -1;
            else return 1;
        }
    }
}
