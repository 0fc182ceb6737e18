/*
 * Carries a failed HTTP response: the constructor builds the exception message from the response's
 * status and body and keeps the response, so that getResponseError can later parse the body into a
 * ResultError. Subclasses reuse this to tag specific server outcomes.
 */
package com.fenvonia.ao.io.rest.exception;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.io.models.ResultError;
import com.fenvonia.ao.io.rest.RestHttpResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class HttpResponseException extends BaseRequestException {

    private static final long serialVersionUID = 25886768700336261L;

    private RestHttpResponse response;

    public HttpResponseException(RestHttpResponse response) {
        super(computeMessageBuffer(response));
        this.response = response;
    }

    /**
     * Joins the non-empty parts with single spaces, e.g. code 500, reason "Internal Server Error",
     * body "{}" gives "500 Internal Server Error {}". A status code of 0 and a null reason are
     * skipped, but the body is still appended after a leading space, so that case gives " {}".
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
     * Get the ResultError object from the server, or an "Unknown error" ResultError if it cannot be parsed
     *
     * @return ResultError
     */
    public ResultError getResponseError() {
        // Jackson's JsonParseException and JsonMappingException are both IOExceptions, so every
        // parse failure below ends in the same "Unknown error" fallback.
        ResultError error;
        try {
            error = AOApplication.getJsonParser().readValue(response.getResponse(), ResultError.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            error = new ResultError("Unknown error");
        } catch (JsonMappingException e) {
            e.printStackTrace();
            error = new ResultError("Unknown error");
        } catch (IOException e) {
            e.printStackTrace();
            error = new ResultError("Unknown error");
        }
        return error;
    }
}
