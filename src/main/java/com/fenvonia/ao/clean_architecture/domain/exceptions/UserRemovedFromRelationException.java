/*
 * Signals removal from a relationship; the public relId field names which relationship it was.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class UserRemovedFromRelationException extends DefaultException {

    public final String relId;

    public UserRemovedFromRelationException(String details, String relId) {
        super(details);
        this.relId = relId;
    }
}
