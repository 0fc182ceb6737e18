package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserAddedToRelationSuccess {

    @JsonProperty("UserNewRelList")
    public UserAddedToRelationSuccess userAddedToRelationSuccess;

    /**
     * Per-relation shape with Id, DisplayName and TypeIdent.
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
