/*
 * Carries the inputs of a relationship edit. Four flags and a user count are fixed at
 * construction, while the relationship's type, id and name can be replaced afterwards through
 * setters. Two lists hold user identifiers to add and to remove. Nothing is validated, so nulls,
 * empty lists or a count that disagrees with the lists are stored exactly as passed.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity;

import java.util.ArrayList;

/**
 * Request data for editing a relationship.
 */
public class EditRelationshipRequestInfo {

    private final boolean canEditGroupRelationshipType;
    private final boolean groupRelationship;
    private final boolean canEditDefaultRelationshipType;
    private final boolean defaultRelationship;
    /**
     * Kept separately from the two lists; the class never recomputes or checks it against their
     * sizes.
     */
    private final int totalUsersCount;
    private String relationshipType;
    private String relationshipId;
    private String relationshipName;
    /**
     * Both lists are the same instances the caller passed, since no copy is made. Their getters
     * return those same references, so changes made through either side are seen by every holder.
     */
    private final ArrayList<String> addUsersList;
    private final ArrayList<String> removeUsersList;

    public EditRelationshipRequestInfo(boolean canEditGroupRelationshipType,
                                       boolean groupRelationship,
                                       boolean canEditDefaultRelationshipType,
                                       boolean defaultRelationship,
                                       int totalUsersCount,
                                       String relationshipType,
                                       String relationshipId,
                                       String relationshipName,
                                       ArrayList<String> addUsersList,
                                       ArrayList<String> removeUsersList) {
        this.canEditGroupRelationshipType = canEditGroupRelationshipType;
        this.groupRelationship = groupRelationship;
        this.canEditDefaultRelationshipType = canEditDefaultRelationshipType;
        this.defaultRelationship = defaultRelationship;
        this.totalUsersCount = totalUsersCount;
        this.relationshipType = relationshipType;
        this.relationshipId = relationshipId;
        this.relationshipName = relationshipName;
        this.addUsersList = addUsersList;
        this.removeUsersList = removeUsersList;
    }

    /**
     * Id, name and type are the only mutable fields, so a caller can fill in or correct them after
     * construction without building a new object.
     */
    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public void setRelationshipName(String name) {
        this.relationshipName = name;
    }

    public boolean isGroupRelationship() {
        return groupRelationship;
    }

    public boolean isDefaultRelationship() {
        return defaultRelationship;
    }

    public boolean isCanEditGroupRelationshipType() {
        return canEditGroupRelationshipType;
    }

    public boolean isCanEditDefaultRelationshipType() {
        return canEditDefaultRelationshipType;
    }

    public int getTotalUsersCount() {
        return totalUsersCount;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public ArrayList<String> getAddUsersList() {
        return addUsersList;
    }

    public ArrayList<String> getRemoveUsersList() {
        return removeUsersList;
    }
}
