/*
 * Carries a string id, set once in the constructor and only read afterward, on top of the
 * upload-file event it extends.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.entities;

import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFileEvent;

public class UploadedVersionedFileEvent extends UploadFileEvent {

    private final String id;

    public UploadedVersionedFileEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }


}
