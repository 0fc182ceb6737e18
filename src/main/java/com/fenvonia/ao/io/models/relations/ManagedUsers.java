/*
 * Jackson wrapper for the UserList array of RelUser entries, created through the no-argument
 * constructor.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ManagedUsers {

    @JsonProperty("UserList")
    public ArrayList<RelUser> usersList;

    public ManagedUsers() {
        // empty constructor
    }
}
