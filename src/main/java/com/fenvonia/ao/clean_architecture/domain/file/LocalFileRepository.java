/*
 * Contract for device-side file work: existence checks, copy, delete and rename, temp photo and
 * video files, photo transforms, clearing the upload folder, and the app's directory paths. Path
 * getters return plain Strings synchronously; everything else returns RxJava types.
 * FileInteractorImpl runs isSdCardAvailable before each vault, conversation and record download,
 * so missing storage must be signalled as an error.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.file.entities.LocalFolders;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface LocalFileRepository {

    Single<List<String>> copyLocalFile(List<String> fromLocalPaths, String toFullPath, String renameRule);

    Completable deleteLocalFile(String filePath);

    Single<Boolean> isLocalFileExist(String localPath);

    Single<Boolean> isLocalFullPdfPreviewFileExist(String localPath);

    Single<File> createTempPhotoFile();

    Single<File> createTempVideoFile();

    Observable<String> getFileUriForUpload();

    Single<ArrayList<Uri>> transformPhotos(ArrayList<Uri> photosUri);

    Single<Uri> transformPhoto(Uri photoUri);

    Single<String> clearUploadFolder();

    String getAppRootDirPath();

    String getTempUploadDirPath();

    String getDownloadDirPath();

    String getMediaDirPath();

    String getTempDirPath();

    Single<String> getUploadFileNameFromPath(String uploadFilePath);

    Single<LocalFolders> getLocalFolders(String rootDirPath, String rootDirName);

    Completable isSdCardAvailable();

    /**
     * FileInteractorImpl builds both its preview existence check and its preview deletes from this
     * path.
     */
    String composeLocalFullPdfPreviewFilePath(String fileId);

    Completable clearTempDir();

    Completable renameLocalFile(String oldFilePath, String newFilePath);
}
