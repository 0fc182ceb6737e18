package com.fenvonia.ao.clean_architecture.domain.file;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

@SuppressWarnings("ALL")
public interface DownloadFileRepository {

    Completable downloadVaultFile(boolean isFullPDF, String receiverId, String fileName, String vaultFileId, String path, String relationshipId);

    Completable downloadVaultFileByUrl(boolean isFullPDF, String receiverId, String fileName, String vaultFileId, String path, String url);

    Completable downloadVaultFile(String receiverId, String vaultFileId, String fileName, String path);

    Completable downloadConverseFile(boolean isFullPDF, String relId, String fileCreatedBy, String convId, String fileName, String vaultFileId, String path, boolean downloadWithRelId);

    Completable downloadRecordFile(boolean isFullPDF, String fileId, String convId, String relationshipId, String vaultId, String fileName, String path);

    Single<Boolean> canVaultFileBeDownloaded(String vaultFileId);

    Single<Boolean> canConverseFileBeDownloaded(String vaultId, String relationshipId, String fileId);

    /**
     * FileInteractorImpl expects exactly one emitted path; none or several make its Single fail.
     */
    Observable<String> downloadFullPdfPreview(String relationId, String previewType, String fileId, String lastUpdateDataInMillis, String converseType, String converseId, String openInlineFlag, String cacheDir);
}
