/*
 * Groups two lists of EditRelationshipUser and one single user so they can be handled as a unit.
 * The constructor stores the given references, and the getters return them as they are.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity;

import java.util.ArrayList;

/**
 * Holds the managed users, the users in the relationship and the current user.
 */
public class RelationshipUsers {

    /**
     * The fields are not final but have no setters, so they keep their constructed values. The
     * list contents can still change through the returned references.
     */
    private ArrayList<EditRelationshipUser> managedUsers;
    private ArrayList<EditRelationshipUser> usersInRelationship;
    private EditRelationshipUser currentUser;

    public RelationshipUsers(ArrayList<EditRelationshipUser> managedUsers,
                             ArrayList<EditRelationshipUser> usersInRelationship,
                             EditRelationshipUser currentUser) {
        this.managedUsers = managedUsers;
        this.usersInRelationship = usersInRelationship;
        this.currentUser = currentUser;
    }

    public ArrayList<EditRelationshipUser> getManagedUsers() {
        return managedUsers;
    }

    public ArrayList<EditRelationshipUser> getUsersInRelationship() {
        return usersInRelationship;
    }

    public EditRelationshipUser getCurrentUser() {
        return currentUser;
    }
}
