/*
 * Reports a timed-out request and keeps the URL that was requested, with the fixed message
 * "Timeout occurred".
 */
package com.fenvonia.ao.io.rest.exception;

/**
 * Thrown when a request timed out
 */
public class TimeoutException extends BaseRequestException {

    private String requestUrl;

    public TimeoutException(String requestUrl) {
        super("Timeout occurred");
        this.requestUrl = requestUrl;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
