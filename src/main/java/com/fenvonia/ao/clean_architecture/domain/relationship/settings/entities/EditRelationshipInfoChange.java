/*
 * Immutable outcome of one saved field: whether it succeeded, a message, which field it was, and
 * the added users for user additions. The list is kept as passed, not copied.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities;

import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.AddedUserToCircle;

import java.util.ArrayList;

public class EditRelationshipInfoChange {
    private final boolean succeeded;
    private final String message;
    private final Field field;
    private final ArrayList<AddedUserToCircle> addedUsers;

    public EditRelationshipInfoChange(boolean succeeded, String message,
                                      Field field, ArrayList<AddedUserToCircle> addedUsers) {
        this.succeeded = succeeded;
        this.message = message;
        this.field = field;
        this.addedUsers = addedUsers;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public String getMessage() {
        return message;
    }

    public Field getField() {
        return field;
    }

    public ArrayList<AddedUserToCircle> getAddedUsers() {
        return addedUsers;
    }

    @Override
    public String toString() {
        // Leaves out addedUsers, so log output shows only the status, the message and the field.
        return "EditRelationshipInfoChange{" +
                "succeeded=" + succeeded +
                ", message='" + message + '\'' +
                ", field=" + field +
                '}';
    }

    /**
     * Names the field that a change reports on.
     */
    public enum Field {
        DISPLAY_NAME, DEFAULT_CLIENT_INDEX, ADD_USERS
    }
}
