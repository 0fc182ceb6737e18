/*
 * Implements the message-sending steps by delegating to message, file, local-file, vault and
 * upload repositories and adding only the glue between them. Uploads copy local files into the
 * media directory, wrap each copy as an UploadConverseFile numbered from 1 and tagged "E", and
 * stream the responses from the upload repository. Vault attachments are requested one call per
 * file and zipped back into a list, with each FileInfo updated in place. adjustedLocalPath removes
 * database entries for files whose path contains "Secure Portal" before returning the same list.
 */
package com.fenvonia.ao.clean_architecture.domain.email;

import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.file.LocalFileRepository;
import com.fenvonia.ao.clean_architecture.domain.file.UploadFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.ConverseFileFromVaultItem;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadConverseFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.IOUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;

public class SendMessageInteractorImpl implements SendMessageInteractor {
    private final LocalFileRepository localFileRepository;
    private final FileInteractor fileInteractor;
    private final SendMessageRepository sendMessageRepository;
    private final ConverseFileRepository converseFileRepository;
    private final UploadFileRepository uploadFileRepository;

    public SendMessageInteractorImpl(LocalFileRepository localFileRepository, FileInteractor fileInteractor, SendMessageRepository sendMessageRepository, ConverseFileRepository converseFileRepository, UploadFileRepository uploadFileRepository) {
        this.localFileRepository = localFileRepository;
        this.fileInteractor = fileInteractor;
        this.sendMessageRepository = sendMessageRepository;
        this.converseFileRepository = converseFileRepository;
        this.uploadFileRepository = uploadFileRepository;
    }

    @Override
    public Single<String> prepareMessageId(String msgType, String subject, String body) {
        return sendMessageRepository.prepareMessageId(msgType, subject, body);
    }

    @Override
    public Single<ArrayList<FileInfo>> adjustedLocalPath(ArrayList<FileInfo> fileInfos) {
        // Collects one deletion per matching attachment; entries whose path does not match are
        // left untouched.
        ArrayList<Completable> deleteFile = new ArrayList<>();
        for (FileInfo info : fileInfos)
            if (info.localPath.contains("Secure Portal")) {
                deleteFile.add(fileInteractor.deleteOutdatedFileFromDb(info.localPath));
                // The path is handed to the delete call before it is cleared, and the FileInfo is
                // mutated in place, so the caller's list sees the null path too.
                info.localPath = null;
            }

        // Completable.concat runs the deletions one after another, and the list is emitted only
        // after all of them complete; with no matches the concat completes at once and the list
        // comes back unchanged.
        return Completable.concat(deleteFile).andThen(Single.just(fileInfos));
    }

    @Override
    public Observable<UploadResponseBody> uploadFile(ArrayList<String> filePaths, String converseId, String reqESignFlag) {
        // no path given: obtain the file uri to upload first
        if (filePaths.size() == 1 && filePaths.get(0) == null)
            return localFileRepository.getFileUriForUpload()
                    .map(r -> {
                        // The single null entry is replaced by the picked uri, which mutates the
                        // caller's list, so both the copy and the file names below use that uri.
                        filePaths.clear();
                        filePaths.add(r);
                        return filePaths;
                    })
                    .flatMap(uris -> localFileRepository.copyLocalFile(uris, localFileRepository.getMediaDirPath(), null)
                            .map(copiedFiles -> {
                                ArrayList<UploadConverseFile> convertedFiles = new ArrayList<>();
                                // Numbering starts at 1: two copies become files 1 and 2, both
                                // tagged "E" with the same converse id and e-sign flag.
                                for (int i = 0; i < copiedFiles.size(); i++) {
                                    // Copies and uris are paired by index, so the display name
                                    // comes from the original uri rather than the copied path;
                                    // this relies on copyLocalFile returning one path per uri in
                                    // the same order.
                                    String filePath = copiedFiles.get(i);
                                    convertedFiles.add(new UploadConverseFile(
                                            filePath,
                                            IOUtils.getFileNameFromPath(uris.get(i)),
                                            i + 1,
                                            "E",
                                            converseId,
                                            reqESignFlag));
                                }
                                return convertedFiles;
                            })
                            .flatMapObservable(uploadFileRepository::uploadFiles));
        else
            return localFileRepository.copyLocalFile(filePaths, localFileRepository.getMediaDirPath(), null)
                    .map(copiedFiles -> {
                        // Unlike the picker branch, names here are taken from the copied path
                        // itself rather than from the caller's path.
                        ArrayList<UploadConverseFile> convertedFiles = new ArrayList<>();
                        for (int i = 0; i < copiedFiles.size(); i++) {
                            String filePath = copiedFiles.get(i);
                            convertedFiles.add(new UploadConverseFile(
                                    filePath,
                                    IOUtils.getFileNameFromPath(filePath),
                                    i + 1,
                                    "E",
                                    converseId,
                                    reqESignFlag));
                        }
                        return convertedFiles;
                    })
                    .flatMapObservable(uploadFileRepository::uploadFiles);

    }

    @Override
    public Single<ArrayList<FileInfo>> obtainConverseFileFromVault(String relationId, String converseType, String destinationConverseId, String eSignReqFlag, ArrayList<FileInfo> newAttache) {
        ArrayList<SingleSource<FileInfo>> obtainFile = new ArrayList<>();
        // One vault request per attachment; each result overwrites the attachment's id, stream url
        // and preview flag on the same FileInfo, so newAttache is changed as well as returned.
        for (FileInfo fileInfo : newAttache) {
            obtainFile.add(converseFileRepository.obtainConverseFileFromVault(relationId, converseType, destinationConverseId, fileInfo.id, eSignReqFlag, fileInfo.name)
                    .map((ConverseFileFromVaultItem r) -> {
                        fileInfo.id = r.getFileId();
                        fileInfo.stream = r.getMediaStreamUrl();
                        fileInfo.previewInd = r.getFilePreviewInd();
                        return fileInfo;
                    }));
        }
        // Single.zip waits for every request and keeps the order of the sources, which matches
        // newAttache; if any request fails, the whole Single fails.
        return Single.zip(obtainFile, o -> {
            // The zipper receives an Object array, so each element is cast back to FileInfo.
            ArrayList<FileInfo> arrayList = new ArrayList<>();
            for (Object object : o)
                arrayList.add((FileInfo) object);
            return arrayList;
        });
    }

    /**
     * The two trailing flags passed to deleteConverseFile are fixed at true and false for every
     * deletion made through this method.
     */
    @Override
    public Single<String> deleteFile(String fileId, String converseType, String converseId, String localPath) {
        // The callee takes localPath before converseType, unlike this method's parameter order.
        return fileInteractor.deleteConverseFile(fileId, localPath, converseType, converseId, true, false);
    }
}
