/*
 * Jackson wrapper reading the ChangedRelList array into ApiRelationship objects held in relList.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ChangedRelList {

    @JsonProperty("ChangedRelList")
    public ArrayList<ApiRelationship> relList;

}
