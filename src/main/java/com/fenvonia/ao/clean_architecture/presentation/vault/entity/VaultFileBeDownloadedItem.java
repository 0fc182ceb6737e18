/*
 * Result of a download check: a fixed flag saying whether the file can be downloaded, plus an
 * optional method indicator and an optional URL. The constructors accept none, one or both
 * optional values, and any value not given stays null because there are no setters.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.entity;

public class VaultFileBeDownloadedItem {

    private final boolean canBeDownloaded;
    private String downloadUrl;
    private String downloadMethodInd;


    public VaultFileBeDownloadedItem(boolean canBeDownloaded) {
        this.canBeDownloaded = canBeDownloaded;
    }

    /**
     * Leaves downloadUrl null.
     */
    public VaultFileBeDownloadedItem(boolean canBeDownloaded, String downloadMethodInd) {
        this.canBeDownloaded = canBeDownloaded;
        this.downloadMethodInd = downloadMethodInd;
    }

    public VaultFileBeDownloadedItem(boolean canBeDownloaded, String downloadMethodInd, String downloadUrl) {
        this.canBeDownloaded = canBeDownloaded;
        this.downloadMethodInd = downloadMethodInd;
        this.downloadUrl = downloadUrl;
    }

    public boolean isCanBeDownloaded() {
        return canBeDownloaded;
    }

    public String getDownloadMethodInd() {
        return downloadMethodInd;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
