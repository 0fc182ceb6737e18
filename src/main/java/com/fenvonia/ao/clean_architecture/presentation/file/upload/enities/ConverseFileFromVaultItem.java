/*
 * Immutable holder for a file id, a preview indicator and a media stream URL. All three are set
 * once in the constructor and can only be read back through getters.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.upload.enities;

public class ConverseFileFromVaultItem {

    private final String fileId;

    private final String filePreviewInd;

    private final String mediaStreamUrl;

    public ConverseFileFromVaultItem(String fileId, String filePreviewInd, String mediaStreamUrl) {
        this.fileId = fileId;
        this.filePreviewInd = filePreviewInd;
        this.mediaStreamUrl = mediaStreamUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilePreviewInd() {
        return filePreviewInd;
    }

    public String getMediaStreamUrl() {
        return mediaStreamUrl;
    }
}
