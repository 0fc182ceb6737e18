/*
 * Contract for fetching files from the server into a local folder, and for asking whether a vault
 * or conversation file may be downloaded. Each download Completable finishes once the transfer is
 * done. folderPath comes from the caller; FileInteractorImpl passes the download directory.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

@SuppressWarnings("ALL")
public interface DownloadFileRepository {

    Completable downloadVaultFile(boolean isFullPDF, String eventId, String fileName, String fileId, String folderPath, String relationshipId);

    Completable downloadVaultFileByUrl(boolean isFullPDF, String eventId, String fileName, String fileId, String folderPath, String url);

    Completable downloadVaultFile(String eventId, String fileId, String fileName, String folderPath);

    Completable downloadConverseFile(boolean isFullPDF, String relationId, String converseType, String converseId, String fileName, String fileId, String folderPath, boolean downloadWithRelId);

    Completable downloadRecordFile(boolean isFullPDF, String converseType, String converseId, String relationId, String fileId, String fileName, String folderPath);

    Single<Boolean> canVaultFileBeDownloaded(String vaultFileId);

    Single<Boolean> canConverseFileBeDownloaded(String converseType, String converseId, String fileId);

    /**
     * FileInteractorImpl passes the temp directory as cacheDir and keeps only a single emitted
     * path, so emitting no path or more than one makes that caller fail.
     */
    Observable<String> downloadFullPdfPreview(String relationId, String previewType, String fileId, String lastUpdateDataInMillis, String converseType, String converseId, String openInlineFlag, String cacheDir);
}
