/*
 * Holds one user's name, personal name and role, all fixed at construction, together with a
 * checked flag. The flag is the only state that can change and is flipped through setChecked.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity;

/**
 * User entity which holds if user checked in a UI on edit relationship type screen.
 */
public class EditRelationshipUser {

    private final String userName;
    private final String personalName;
    private final String userRole;
    /**
     * Non-final so the selection can change after the object is built; the other three fields
     * cannot.
     */
    private boolean isChecked;

    public EditRelationshipUser(String userName, String personalName, String userRole, boolean isChecked) {
        this.userName = userName;
        this.personalName = personalName;
        this.userRole = userRole;
        this.isChecked = isChecked;
    }

    public String getUserName() {
        return userName;
    }

    public String getPersonalName() {
        return personalName;
    }

    public String getUserRole() {
        return userRole;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
