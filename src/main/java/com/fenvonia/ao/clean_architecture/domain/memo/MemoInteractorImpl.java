/*
 * Implements the memo use cases by forwarding text operations to the memo repository and combining
 * the file repositories for attachments. An upload copies the files into the media directory,
 * wraps each copy with a 1-based order, type "M" and the message id, and returns the upload
 * repository's response stream. The attachment helpers change the FileInfo objects they are given
 * in place. Deleting a memo removes it on the server before removing it locally.
 */
package com.fenvonia.ao.clean_architecture.domain.memo;

import android.util.Pair;

import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadConverseFile;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.IOUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class MemoInteractorImpl implements MemoInteractor {
    private final MemoRepository memoRepository;
    private final LocalFileRepository localFileRepository;
    private final UploadFileRepository uploadFileRepository;
    private final ConverseHistoryRepository converseHistoryRepository;
    private final ConverseFileRepository converseFileRepository;
    private final FileInteractor fileInteractor;

    public MemoInteractorImpl(MemoRepository memoRepository, LocalFileRepository localFileRepository, UploadFileRepository uploadFileRepository, ConverseHistoryRepository converseHistoryRepository, ConverseFileRepository converseFileRepository, FileInteractor fileInteractor) {
        this.memoRepository = memoRepository;
        this.localFileRepository = localFileRepository;
        this.uploadFileRepository = uploadFileRepository;
        this.converseHistoryRepository = converseHistoryRepository;
        this.converseFileRepository = converseFileRepository;
        this.fileInteractor = fileInteractor;
    }

    @Override
    public Single<List<Memo>> loadMemos(String query) {
        return memoRepository.loadMemos(query);
    }

    @Override
    public Single<String> prepareMessageId(String subject, String body) {
        return this.memoRepository.prepareMessageId(subject, body);
    }

    @Override
    public Completable sendMemo(String subject, String body, String messageId, boolean addToMemory) {
        return this.memoRepository.sendMemo(subject, body, messageId, addToMemory);
    }

    @Override
    public Completable editMemo(String subject, String body, String messageId) {
        return this.memoRepository.editMemo(subject, body, messageId);
    }

    @Override
    public Observable<UploadResponseBody> uploadFile(ArrayList<String> uriFiles, String messageId) {
        // A list whose only element is null takes its URI from getFileUriForUpload instead; the
        // caller's own list is cleared and refilled with that URI, so the caller sees the change.
        if (uriFiles.size() == 1 && uriFiles.get(0) == null) {
            return localFileRepository.getFileUriForUpload()
                    .map(s -> {
                        uriFiles.clear();
                        uriFiles.add(s);
                        return uriFiles;
                    })
                    .flatMap(uriFiles1 ->
                            localFileRepository.copyLocalFile(uriFiles, localFileRepository.getMediaDirPath(), null).map(strings -> {
                                ArrayList<UploadConverseFile> converseFiles = new ArrayList<>();

                                for (int i = 0; i < strings.size(); i++) {
                                    String f = strings.get(i);
                                    // Order numbers start at 1, so with two files the first gets 1
                                    // and the second gets 2.
                                    converseFiles.add(new UploadConverseFile(f, IOUtils.getFileNameFromPath(uriFiles1.get(i)), i + 1, "M", messageId, null));
                                }

                                return converseFiles;
                            })
                            .flatMapObservable(uploadFileRepository::uploadFiles));
        } else {
            // For any other list, the given URIs are copied directly, and each name is taken from
            // the copied file's own path.
            return localFileRepository.copyLocalFile(uriFiles, localFileRepository.getMediaDirPath(), null).map(strings -> {
                ArrayList<UploadConverseFile> converseFiles = new ArrayList<>();

                for (int i = 0; i < strings.size(); i++) {
                    String f = strings.get(i);
                    converseFiles.add(new UploadConverseFile(f, IOUtils.getFileNameFromPath(f), i + 1, "M", messageId, null));
                }

                return converseFiles;
            })
                    .flatMapObservable(uploadFileRepository::uploadFiles);
        }
    }

    @Override
    public Single<String> deleteAttachment(String fileId, String localPath, String converseType, String converseId) {
        return fileInteractor.deleteConverseFile(fileId, localPath, converseType, converseId, false, false);
    }

    @Override
    public Single<List<FileInfo>> getFilesLocalPath(ArrayList<FileInfo> attachments) {
        // Writes each returned path into the attachment with the matching id and returns the same
        // list; an attachment with no returned pair keeps its old localPath.
        return fileInteractor.getFilesLocalPath(FileInfo.obtainIds(attachments)).map(idPaths -> {
            for (Pair<String, String> idPath : idPaths) {
                for (FileInfo attachment : attachments) {
                    // Stops at the first attachment with that id, so with duplicate ids only the
                    // first is updated; an attachment whose id is null throws here.
                    if (attachment.id.equals(idPath.first)) {
                        attachment.localPath = idPath.second;
                        break;
                    }
                }
            }
            return attachments;
        });
    }

    @Override
    public Observable<FileInfo> obtainConverseFileFromVault(String relationId, String converseType, String destinationConverseId, String eSignReqFlag, ArrayList<FileInfo> fileInfos) {
        // Starts one vault request per file and merges them, so results arrive in completion order
        // rather than list order, an error in any one ends the stream, and an empty list completes
        // at once.
        ArrayList<Observable<FileInfo>> list = new ArrayList<>();

        for (FileInfo info : fileInfos) {
            // The caller's FileInfo is sent with its original id and name, then updated in place
            // with the returned file id, media stream URL and preview flag.
            list.add(converseFileRepository.obtainConverseFileFromVault(relationId, converseType, destinationConverseId, info.id, eSignReqFlag, info.name).map(item -> {
                info.id = item.getFileId();
                info.stream = item.getMediaStreamUrl();
                info.previewInd = item.getFilePreviewInd();
                return info;
            }).toObservable());
        }

        return Observable.merge(list);
    }

    @Override
    public Completable deleteMemo(String converseId) {
        // concatArray subscribes to the local delete only after the server delete completes, so a
        // failed server call leaves the database and device copy untouched.
        return Completable.concatArray(
                converseHistoryRepository.deleteMessageFromServer(converseId, "M"),
                converseHistoryRepository.deleteMessageFromDbAndDevice(converseId));
    }

    @Override
    public Completable cancelUpload() {
        // fromAction defers the cancel until subscription, so calling this method without
        // subscribing cancels nothing.
        return Completable.fromAction(uploadFileRepository::cancelUpload);
    }
}
