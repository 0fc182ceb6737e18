/*
 * Event carrying the id and name of a file uploaded to the vault. Both are set in the constructor,
 * and there are no setters.
 */
package com.fenvonia.ao.eventbus.vaultevents;

public class VaultFileUploadedEvent {

    private String mFileId;
    private String mFileName;

    public VaultFileUploadedEvent(String mFileId, String mFileName) {
        this.mFileId = mFileId;
        this.mFileName = mFileName;
    }

    public String getFileId() {
        return mFileId;
    }

    public String getFileName() {
        return mFileName;
    }
}
