package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.UploadFile;

/**
 * Upload into the vault; the folder id is null for the vault's root.
 */
public class UploadVaultFile extends UploadFile {

    private final String folderId;

    public UploadVaultFile(int position, String folderId, String filePath, String fileName) {
        super(position, filePath, fileName);
        this.folderId = folderId;
    }

    public String getFolderId() {
        return folderId;
    }
}
