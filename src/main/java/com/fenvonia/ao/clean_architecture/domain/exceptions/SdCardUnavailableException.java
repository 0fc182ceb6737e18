/*
 * Domain failure for unavailable SD card storage, carrying only a details message.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class SdCardUnavailableException extends DefaultException {
    public SdCardUnavailableException(String details) {
        super(details);
    }
}
