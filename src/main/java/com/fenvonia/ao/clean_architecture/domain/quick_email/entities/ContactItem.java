/*
 * Immutable value for one entry in a quick-email contact list: a display name and ways to reach
 * it, any of which may be null. ContactItemMapper builds each item with only one of email, phone
 * or relation id set.
 */
package com.fenvonia.ao.clean_architecture.domain.quick_email.entities;

public class ContactItem {

    private final String displayName;
    private final String relationId;
    private final String userName;
    private final String email;
    private final String phone;

    public ContactItem(String displayName, String relationId, String userName, String email, String phone) {
        this.displayName = displayName;
        this.relationId = relationId;
        this.userName = userName;
        this.email = email;
        this.phone = phone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
