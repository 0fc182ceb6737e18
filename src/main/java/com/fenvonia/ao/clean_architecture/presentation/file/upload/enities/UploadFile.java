package com.fenvonia.ao.clean_architecture.presentation.file.upload.enities;

/**
 * One file queued for upload: its 1-based position in the batch, local path, display name and the
 * relation it goes to.
 */
public class UploadFile {

    private final int position;
    private final String filePath;
    private final String fileName;
    private String relationId;

    public UploadFile(int position, String filePath, String fileName) {
        this.position = position;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public int getPosition() {
        return position;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
