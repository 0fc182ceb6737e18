/*
 * Jackson-bound pair of a relationship Id and its IsClientDefault value, both kept as raw strings.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiDefaultClientRelationship {
    @JsonProperty("Id")
    public String id;
    @JsonProperty("IsClientDefault")
    public String isClientDefault;
}
