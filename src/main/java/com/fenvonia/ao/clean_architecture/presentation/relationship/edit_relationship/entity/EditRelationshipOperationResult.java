/*
 * Immutable wrapper for one message string: it is set at construction and returned unchanged by
 * its getter, and a null message is kept as given.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity;

/**
 * Result of an edit relationship operation.
 */
public class EditRelationshipOperationResult {

    private final String successMsg;

    public EditRelationshipOperationResult(String successMsg) {
        this.successMsg = successMsg;
    }

    public String getSuccessMsg() {
        return successMsg;
    }
}
