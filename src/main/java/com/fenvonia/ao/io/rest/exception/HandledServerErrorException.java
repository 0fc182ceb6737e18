/*
 * A response error carrying the full response, kept apart from ServerErrorException so callers can
 * catch it separately.
 */
package com.fenvonia.ao.io.rest.exception;

import com.fenvonia.ao.io.rest.RestHttpResponse;

public class HandledServerErrorException extends HttpResponseException {

    private static final long serialVersionUID = 5365883691014039322L;

    public HandledServerErrorException(RestHttpResponse response) {
        super(response);
    }
}
