package com.fenvonia.ao.io.models;

import com.fenvonia.ao.io.models.vault.FileInfo;

public class FilePendingOpening {
    public long downloadId;
    public FileInfo file;

    public FilePendingOpening() {
        defaultInit();
    }

    public FilePendingOpening(long aDownloadId, FileInfo aFile) {
        downloadId = aDownloadId;
        file = aFile;
    }

    public void clear() {
        defaultInit();
    }

    /**
     * -1 marks no pending download; clear() and the no-arg constructor both restore it.
     */
    private void defaultInit() {
        downloadId = -1L;
        file = null;
    }
}
