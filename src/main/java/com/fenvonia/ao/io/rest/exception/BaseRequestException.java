/*
 * Root of the checked exceptions for failed REST requests, so callers can catch any request
 * failure with one type; its four constructors only pass their arguments to Exception.
 */
package com.fenvonia.ao.io.rest.exception;

public abstract class BaseRequestException extends Exception {

    private static final long serialVersionUID = 2848529761300988011L;

    public BaseRequestException() {
        super();
    }

    public BaseRequestException(String detailMessage) {
        super(detailMessage);
    }

    public BaseRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BaseRequestException(Throwable throwable) {
        super(throwable);
    }

}
