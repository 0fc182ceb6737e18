package com.fenvonia.ao.io.models.vault;

/**
 * A vault folder chosen as the target of a copy or move; a null id stands for the root.
 */
public class DestinationFolder {

    private final String folderId;
    private final String folderName;

    public DestinationFolder(String folderId, String folderName) {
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
