/*
 * Represents an unprocessable-entity response: it keeps the response and builds its message the
 * same way HttpResponseException does. getErrorMessage then parses the stored body into a
 * ResultError to produce text for the user, falling back to a default text.
 */
package com.fenvonia.ao.io.rest.exception;

import android.text.TextUtils;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.io.models.ResultError;
import com.fenvonia.ao.io.rest.RestHttpResponse;

import java.io.IOException;

public class UnprocessableEntityException extends BaseRequestException {

    private static final long serialVersionUID = 7163214367774849222L;

    private RestHttpResponse response;

    public UnprocessableEntityException(RestHttpResponse response) {
        super(computeMessageBuffer(response));
        this.response = response;
    }

    /**
     * Same rules as HttpResponseException: code, reason and body joined by spaces, e.g. 422 with
     * reason "Unprocessable Entity" and body "{}" gives "422 Unprocessable Entity {}".
     */
    public static String computeMessageBuffer(RestHttpResponse response) {
        StringBuilder builder = new StringBuilder();
        int statusCode = response.getStatusCode();
        if (statusCode != 0) {
            builder.append(statusCode);
        }
        String statusReason = response.getStatusReason();
        if (statusReason != null) {
            if (statusCode != 0) {
                builder.append(' ');
            }
            builder.append(statusReason);
        }
        if (response.getResponse() != null) {
            builder.append(' ').append(response.getResponse());
        }
        return builder.toString();
    }

    /**
     * Builds the error message provided by the server
     */
    public String getErrorMessage() {
        // The default stays only when the body cannot be parsed or has an empty errorMsg and no
        // field errors.
        StringBuilder builder = new StringBuilder("Operation cannot be processed");

        try {
            ResultError error = AOApplication.getJsonParser().readValue(response.getResponse(), ResultError.class);
            // A non-empty server message replaces the default instead of being appended to it.
            if (!TextUtils.isEmpty(error.errorMsg)) builder = new StringBuilder(error.errorMsg);
            // Only the first field error is used, added after a space to whichever text was
            // chosen, e.g. errorMsg "Invalid data" with first field error "name required" gives
            // "Invalid data name required".
            if (error.fieldErrors != null && !error.fieldErrors.isEmpty()) {
                builder.append(" ").append(error.fieldErrors.get(0).error);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
}
