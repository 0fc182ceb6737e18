/*
 * Fixed holder for one folder listing with the same four values as the server fields of
 * VaultFileList, all set once in the constructor.
 */
package com.fenvonia.ao.io.models.vault;

import java.util.ArrayList;

public class VaultFileListForDialog {
    private final ArrayList<FileInfo> fileList;
    private final double currDirSize;
    private final String fullFolderNamePath;
    private final String fullFolderIdPath;

    /**
     * The list is stored by reference, so its contents can still change through the caller's list
     * or through getFileList even though the field is final.
     */
    public VaultFileListForDialog(final ArrayList<FileInfo> fileList, final double currDirSize, final String fullFolderNamePath, final String fullFolderIdPath) {
        this.fileList = fileList;
        this.currDirSize = currDirSize;
        this.fullFolderNamePath = fullFolderNamePath;
        this.fullFolderIdPath = fullFolderIdPath;
    }

    public ArrayList<FileInfo> getFileList() {
        return fileList;
    }

    public double getCurrDirSize() {
        return currDirSize;
    }

    public String getFullFolderNamePath() {
        return fullFolderNamePath;
    }

    public String getFullFolderIdPath() {
        return fullFolderIdPath;
    }
}
