/*
 * Base for domain exceptions; details lives in its own field and is not passed on as the Exception
 * message.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class DefaultException extends Exception {

    protected final String details;

    public DefaultException(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
