/*
 * Contract for uploading a batch of files and emitting the server's response bodies; cancelUpload
 * stops an upload in progress.
 */
package com.fenvonia.ao.clean_architecture.domain.file;

import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;

import io.reactivex.Observable;

import java.util.List;

public interface UploadFileRepository {

    Observable<UploadResponseBody> uploadFiles(List<? extends UploadFile> filesList);

    void cancelUpload();

}
