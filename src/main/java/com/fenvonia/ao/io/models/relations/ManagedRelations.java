/*
 * Jackson wrapper for the RelationList array; the no-argument constructor lets Jackson create it
 * before setting the field.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ManagedRelations {


    @JsonProperty("RelationList")
    public ArrayList<ApiRelationship> relationsList;

    public ManagedRelations() {
        //empty constructor
    }
}
