/*
 * Contract for conversation-file work: server deletes with or without a relation ID, recording
 * file access, pulling a vault file into a conversation, and updating per-file timestamps and
 * preview flags. FileInteractorImpl picks one of the two deletes by whether the file has a
 * relationship. It calls both update methods only after the matching FileRepository update
 * completes.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.ConverseFileFromVaultItem;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public interface ConverseFileRepository {

    Single<ArrayList<String>> deleteConverseFiles(String converseType, String converseId, String fileId);

    Single<ArrayList<String>> deleteConverseFilesWithoutRelId(String converseType, String converseId, String fileId);

    Completable storeConverseFileAccessInfo(String converseType, String converseId, String accessInd, String fileId, String fileName);

    Single<ConverseFileFromVaultItem> obtainConverseFileFromVault(String relationId, String converseType, String destinationConverseId, String vaultFileId, String eSignReqFlag, String fileName);

    Completable updateLastUpdateDataInMillisForFile(String relationId, String fileId, String lastUpdateDataInMillis);

    Completable updateFullPdfPreviewsFlagForFile(String relationId, String fileId);

}
