/*
 * Upload failure naming the file and, when available, the server's UploadResponseBody; the
 * two-argument constructor leaves the body null.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;

public class UploadFileFailedException extends DefaultException {
    private final String fileName;
    private UploadResponseBody responseBody;

    public UploadFileFailedException(String details, String fileName, UploadResponseBody responseBody) {
        super(details);
        this.fileName = fileName;
        this.responseBody = responseBody;
    }

    public UploadFileFailedException(String details, String fileName) {
        super(details);
        this.fileName = fileName;
        this.responseBody = null;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns null when the exception was built without a response body.
     */
    public UploadResponseBody getResponseBody() {
        return responseBody;
    }
}
