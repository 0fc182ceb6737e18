/*
 * Domain failure for a relationship that cannot be found, carrying only details.
 */
package com.fenvonia.ao.clean_architecture.domain.exceptions;

public class RelationshipNotFoundException extends DefaultException {
    public RelationshipNotFoundException(String details) {
        super(details);
    }
}
