/*
 * Holds the in-progress state of a managed relationship draft: a name, counts of users added and
 * removed, two flags for the kind of relationship, and an edit-mode flag that is fixed at
 * construction. Callers either pass every value to the full constructor or use the short one,
 * which starts a blank draft, and then change the mutable fields through setters. Nothing here
 * checks the values or keeps the counts in step with any user list.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.entities;

/**
 * There are four use scenarios for this model.
 * <ol>
 * <li>Creating a new client circle.</li>
 * <li>Creating a new group.</li>
 * <li>Editing a client circle.</li>
 * <li>Editing a group.</li>
 * </ol>
 */
public class DraftManagedRelationshipInfo {
    private String groupName;
    /**
     * Final, so a draft cannot switch between creating and editing after it is built; every other
     * field has a setter.
     */
    private final boolean isEditMode;
    /**
     * Plain counters set by callers; no method here increments them or rejects negative values.
     */
    private int countAddedUsers;
    private int countRemovedUsers;

    /**
     * The two kind flags are independent, so nothing stops both or neither from being true.
     */
    private boolean isClientGroup;
    private boolean isGroup;

    public DraftManagedRelationshipInfo(String groupName, boolean isEditMode,
                                        boolean isClientGroup, boolean isGroup,
                                        int countAddedUsers, int countRemovedUsers) {
        this.groupName = groupName;
        this.isEditMode = isEditMode;
        this.isClientGroup = isClientGroup;
        this.isGroup = isGroup;
        this.countAddedUsers = countAddedUsers;
        this.countRemovedUsers = countRemovedUsers;
    }

    public DraftManagedRelationshipInfo(boolean isEditMode,
                                        boolean isClientGroup, boolean isGroup) {
        // A fresh draft starts with an empty name and zero added and removed users, so
        // getGroupName never returns null for a draft built this way.
        groupName = "";
        this.isEditMode = isEditMode;
        this.countAddedUsers = 0;
        this.countRemovedUsers = 0;
        this.isClientGroup = isClientGroup;
        this.isGroup = isGroup;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isClientGroup() {
        return isClientGroup;
    }

    public void setClientGroup(boolean clientGroup) {
        isClientGroup = clientGroup;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getCountAddedUsers() {
        return countAddedUsers;
    }

    public void setCountAddedUsers(int countAddedUsers) {
        this.countAddedUsers = countAddedUsers;
    }

    public int getCountRemovedUsers() {
        return countRemovedUsers;
    }

    public void setCountRemovedUsers(int countRemovedUsers) {
        this.countRemovedUsers = countRemovedUsers;
    }

    public boolean isEditMode() {
        return isEditMode;
    }
}
