/*
 * A response error that also keeps the relation id given by the caller, exposed as the final relId
 * field.
 */
package com.fenvonia.ao.io.rest.exception;

import com.fenvonia.ao.io.rest.RestHttpResponse;

public class UserRemovedFromRelationException extends HttpResponseException {

    public final String relId;

    public UserRemovedFromRelationException(RestHttpResponse response, String relId) {
        super(response);
        this.relId=relId;
    }
}
