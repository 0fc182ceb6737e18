/*
 * Domain failure for an upload over its limit, carrying only a details message.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class UploadFileExceedLimitException extends DefaultException {
    public UploadFileExceedLimitException(String details) {
        super(details);
    }
}
