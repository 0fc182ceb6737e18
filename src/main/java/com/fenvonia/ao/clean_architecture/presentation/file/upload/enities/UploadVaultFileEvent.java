package com.fenvonia.ao.clean_architecture.presentation.file.upload.enities;

/**
 * Event generated after uploading
 * user file to vault
 */
public class UploadVaultFileEvent extends UploadFileEvent {

    private final String id;

    /**
     * Carries only the id. A null id is stored and returned as given.
     */
    public UploadVaultFileEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
