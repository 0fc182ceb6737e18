package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

/**
 * A vault folder just created: the id the server gave it and the name it was asked for.
 */
public class CreateVaultFolder {

    private final String folderId;
    private final String folderName;

    public CreateVaultFolder(String folderId, String folderName) {
        this.folderId = folderId;
        this.folderName = folderName;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }
}
