/*
 * Event value holding a message id, a file id, a file name and a file path. All four are final,
 * set once in the constructor and exposed through getters. None is checked, so any of them may be
 * null.
 */
package com.fenvonia.ao.eventbus.vaultevents;

public class FileUploadedEvent {

    private final String messageId;
    private final String fileId;
    private final String fileName;
    private final String filePath;

    public FileUploadedEvent(
            final String messageId, final String fileId, final String fileName, final String filePath) {
        this.messageId = messageId;
        this.fileId = fileId;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
