/*
 * Wrapper whose SetRelationship JSON key holds the nested ApiDefaultClientRelationship object.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiResultDefaultClientRelationship {
    @JsonProperty("SetRelationship")
    public ApiDefaultClientRelationship defaultClientRelationship;
}
