/*
 * Plain holder pairing a numeric file id and a name with a VaultFileTypes category.
 */
package com.fenvonia.ao.io.models;

import com.fenvonia.ao.io.models.vault.VaultFileTypes;

public class VaultFile {
    /**
     * The fields are package-private and not final, so classes in this package can change them
     * despite the getter-only API.
     */
    long fileId;
    String fileName;
    VaultFileTypes fileType;

    public VaultFile(long aFileId, String aFileName, VaultFileTypes aFileType) {
        fileId = aFileId;
        fileName = aFileName;
        fileType = aFileType;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public VaultFileTypes getFileType() {
        return fileType;
    }
}
