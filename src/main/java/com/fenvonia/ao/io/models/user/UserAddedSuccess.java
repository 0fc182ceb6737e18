package com.fenvonia.ao.io.models.user;

import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Contains the response after an add user API call
 */
public class UserAddedSuccess {

    /**
     * Jackson leaves this null when the key is absent from the response.
     */
    @JsonProperty("NewUserRelList")
    public List<ApiRelationship> newUserRelList;

    @JsonProperty("NewSystemUserName")
    public String newSystemUserName;
}
