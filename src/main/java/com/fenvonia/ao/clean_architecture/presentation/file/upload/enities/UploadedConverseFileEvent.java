/*
 * Upload event that carries the FileInfo given to its constructor and returns it from getFileInfo.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.upload.enities;

import com.fenvonia.ao.io.models.vault.FileInfo;

public class UploadedConverseFileEvent extends UploadFileEvent {

    private FileInfo fileInfo;

    public UploadedConverseFileEvent(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }
}
