/*
 * Declares the reactive steps used when composing a message: getting a message id, uploading local
 * files, clearing local paths of attachments, copying vault files into a conversation, and
 * deleting an attached file. Single-valued steps return Single, while uploads stream responses as
 * an Observable.
 */
package com.fenvonia.ao.clean_architecture.domain.email;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.io.models.vault.FileInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

public interface SendMessageInteractor {

    Single<String> prepareMessageId(String msgType, String subject, String body);

    Observable<UploadResponseBody> uploadFile(ArrayList<String> filePaths, String converseId, String reqESignFlag);

    Single<ArrayList<FileInfo>> adjustedLocalPath(ArrayList<FileInfo> fileInfos);

    Single<ArrayList<FileInfo>> obtainConverseFileFromVault(String relationId, String converseType, String destinationConverseId, String eSignReqFlag, ArrayList<FileInfo> newAttache);

    Single<String> deleteFile(String fileId, String converseType, String converseId, String localPath);
}
