/*
 * Jackson-mapped relationship returned inside a send-quick-email response; every field, including
 * both flags, is kept as a String.
 */
package com.fenvonia.ao.clean_architecture.data.quick_email.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiEmailRelationship {
    @JsonProperty("Id")
    public String id;
    @JsonProperty("TypeIdent")
    public String typeIdent;
    @JsonProperty("DisplayName")
    public String displayName;
    @JsonProperty("IsClientDefault")
    public String isClientDefault;
    @JsonProperty("IsNewRelFlag")
    public String isNewRelFlag;
}
