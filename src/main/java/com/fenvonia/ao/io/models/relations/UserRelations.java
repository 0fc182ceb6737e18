/*
 * Jackson result holding a relation count, the known relation types and the relations grouped by
 * type.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class UserRelations {

    /**
     * Taken as sent and not checked against the list sizes; a missing key leaves 0.
     */
    @JsonProperty("RelationCount")
    public int relationCount;

    @JsonProperty("RelationTypeList")
    public ArrayList<RelationType> relationTypeList;

    @JsonProperty("UserRelationList")
    public ArrayList<UserRelation> userRelationList;
}
