/*
 * Wraps a response that the caller treats as a server error, reusing HttpResponseException's
 * message and body parsing.
 */
package com.fenvonia.ao.io.rest.exception;

import com.fenvonia.ao.io.rest.RestHttpResponse;

public class ServerErrorException extends HttpResponseException {

    private static final long serialVersionUID = 5365883691014039322L;

    public ServerErrorException(RestHttpResponse response) {
        super(response);
    }
}
