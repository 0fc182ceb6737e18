/*
 * Contract for stored records linking files to local paths, upload metadata, last-update
 * timestamps and preview flags. In getFilesLocalPath each pair holds the remote path first and the
 * local path second, and FileInteractorImpl then prunes those pairs.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@SuppressWarnings("ALL")
public interface FileRepository {

    Completable deleteOutdatedFileFromDb(String localPath);

    Completable saveUploadFileToDb(String fileId, String fileName, String eventId, String localPath);

    Single<List<Pair<String, String>>> getFilesLocalPath(List<String> remotePathsList);

    Completable updateFileLocalPathDb(String fileId, String newLocalPath, String newFileName);

    Completable updateLastUpdateDataInMillisForFile(String relationId, String fileId, String lastUpdateDataInMillis);

    Completable updateFullPdfPreviewsFlagForFile(String relationId, String fileId);
}
