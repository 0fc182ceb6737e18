/*
 * Declares the memo use cases: searching memos by query, getting a message id for a subject and
 * body, then sending or editing under that id, and uploading attachments against it as a stream of
 * upload responses. It also covers deleting an attachment, filling in attachments' local paths,
 * copying vault files into a conversation, deleting a memo and cancelling an upload.
 */
package com.fenvonia.ao.clean_architecture.domain.memo;

import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.io.models.vault.FileInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface MemoInteractor {
    Single<List<Memo>> loadMemos(final String query);

    Single<String> prepareMessageId(String subject, String body);

    Completable sendMemo(String subject, String body, String messageId, boolean addToMemory);

    Completable editMemo(String subject, String body, String messageId);

    Observable<UploadResponseBody> uploadFile(ArrayList<String> uriFiles, String messageId);

    Single<String> deleteAttachment(String fileId, String localPath, String converseType, String converseId);

    Single<List<FileInfo>> getFilesLocalPath(ArrayList<FileInfo> attachments);

    Observable<FileInfo> obtainConverseFileFromVault(String relationId, String converseType, String destinationConverseId, String eSignReqFlag, ArrayList<FileInfo> fileInfos);

    Completable deleteMemo(String converseId);

    Completable cancelUpload();
}
