/*
 * Jackson wrapper reading the NewRelationList array into ApiRelationship objects.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ApiRelationshipGroupAddedResult {

    @JsonProperty("NewRelationList")
    public ArrayList<ApiRelationship> newApiRelationshipList;
}
