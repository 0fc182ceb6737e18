/*
 * Immutable value tying a file id and name to an event id and a local path. All four are set once
 * in the constructor and are only read afterward.
 */
package com.fenvonia.ao.io.models;

public class DownloadFileInfo {
    private final String fileId;
    private final String fileName;
    private final String eventId;
    private final String localPath;


    /**
     * No argument is checked, so any field may be null.
     */
    public DownloadFileInfo(String fileId, String fileName, String eventId, String localPath) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.eventId = eventId;
        this.localPath = localPath;
    }

    public String getFileId() {
        return this.fileId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getLocalPath() {
        return this.localPath;
    }
}
