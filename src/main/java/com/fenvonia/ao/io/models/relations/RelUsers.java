/*
 * Jackson-mapped group pairing a relation id with the RelUser entries read from RelUserList.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class RelUsers {

    @JsonProperty("RelUserList")
    public ArrayList<RelUser> relatedUsers;

    @JsonProperty("RelationId")
    public String relationId;
}
