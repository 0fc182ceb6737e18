/*
 * Wrapper whose EditRelationship JSON key holds the nested ApiEditRelationship object.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiResultEditRelationship {
    @JsonProperty("EditRelationship")
    public ApiEditRelationship editRelationship;
}
