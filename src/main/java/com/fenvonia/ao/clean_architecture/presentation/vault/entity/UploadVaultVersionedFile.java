/*
 * Upload descriptor that adds the id of an existing versioned file and a version text to what
 * UploadVaultFile holds.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

public class UploadVaultVersionedFile extends UploadVaultFile {


    private final String versionedFileId;
    private final String versionText;

    public UploadVaultVersionedFile(int position,
                                    String folderId,
                                    String filePath,
                                    String fileName,
                                    String versionedFileId,
                                    String versionText) {
        // Position, folder id, path and name go to the base class; only the two version fields are
        // kept here, and both are fixed after construction.
        super(position, folderId, filePath, fileName);
        this.versionedFileId = versionedFileId;
        this.versionText = versionText;
    }

    public String getVersionedFileId() {
        return versionedFileId;
    }

    public String getVersionText() {
        return versionText;
    }

}
