/*
 * Domain failure for a URL that was not found, carrying only a details message.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class UrlNotFoundException extends DefaultException {
    public UrlNotFoundException(String details) {
        super(details);
    }
}
