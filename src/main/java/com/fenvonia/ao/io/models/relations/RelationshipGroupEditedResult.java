/*
 * Jackson wrapper reading the EditRelationship object into a single ApiRelationship.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RelationshipGroupEditedResult {

    @JsonProperty("EditRelationship")
    public ApiRelationship mEditApiRelationship;
}
