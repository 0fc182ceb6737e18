/*
 * Codes for a file's preview kind, as held in FileInfo.previewInd.
 */
package com.fenvonia.ao.io.models.vault;

public interface FilePreviewType {
    String PAGE_PREVIEW = "P";
    String IMAGE_PREVIEW = "I";
}
