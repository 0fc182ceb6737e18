/*
 * Serializable step in a folder path that names a folder either by numeric id or by local path.
 * Each constructor fills one of these two and sets the other to a fixed default.
 */
package com.fenvonia.ao.io.models;

import java.io.Serializable;

public class VaultPathItem implements Serializable {

    private final String folderName;
    private final String localFolderPath;
    private final long folderId;

    /**
     * Id-based item: the local path is the empty string, not null, so callers can use it without a
     * null check.
     */
    public VaultPathItem(long aFolderId, String aFolderName) {
        folderId = aFolderId;
        folderName = aFolderName;
        localFolderPath = "";
    }


    /**
     * Path-based item: the folder id is fixed at 0.
     */
    public VaultPathItem(String aFolderName, String aLocalFolderPath) {
        folderId = 0;
        folderName = aFolderName;
        localFolderPath = aLocalFolderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getLocalFolderPath() {
        return localFolderPath;
    }
}
