package com.fenvonia.ao.io.rest;

/**
 * Status code, reason and body of an HTTP response that was not successful.
 */
public class RestHttpResponse {

    private final int statusCode;
    private final String statusReason;
    private final String response;

    public RestHttpResponse(int statusCode, String statusReason, String response) {
        this.statusCode = statusCode;
        this.statusReason = statusReason;
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public String getResponse() {
        return response;
    }
}
