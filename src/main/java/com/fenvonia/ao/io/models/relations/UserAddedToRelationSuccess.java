/*
 * Jackson result reading the UserNewRelList array. Each nested entry gives a relation's id,
 * display name and type ident.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserAddedToRelationSuccess {

    @JsonProperty("UserNewRelList")
    public List<UserNewRelList> userAddedToRelationSuccess;

    /**
     * Static nested, so Jackson can build entries without an outer instance.
     */
    public static class UserNewRelList {

        @JsonProperty("Id")
        public String id;

        @JsonProperty("DisplayName")
        public String displayName;

        @JsonProperty("TypeIdent")
        public String typeIdent;
    }
}
