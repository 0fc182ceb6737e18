/*
 * Jackson-mapped grouping of the ApiRelationship records read from TypeRelList under one type
 * ident.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class UserRelation {

    @JsonProperty("TypeIdent")
    public String typeIdent;

    @JsonProperty("TypeRelList")
    public ArrayList<ApiRelationship> typeRelList;
}
