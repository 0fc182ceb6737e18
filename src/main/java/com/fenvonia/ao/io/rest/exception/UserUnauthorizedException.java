/*
 * Wraps a response that the caller treats as an unauthorized user, keeping HttpResponseException's
 * behavior.
 */
package com.fenvonia.ao.io.rest.exception;

import com.fenvonia.ao.io.rest.RestHttpResponse;

public class UserUnauthorizedException extends HttpResponseException {

    private static final long serialVersionUID = 3265883691014039322L;

    public UserUnauthorizedException(RestHttpResponse response) {
        super(response);
    }

}
