package com.fenvonia.ao.clean_architecture.domain.file;

import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * The upload returns an Observable, while cancelUpload is a separate synchronous call.
 */
public interface UploadFileRepository {

    Observable<UploadResponseBody> uploadFiles(ArrayList<UploadFile> filesList);

    void cancelUpload();

}
