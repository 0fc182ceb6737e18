/*
 * Jackson-mapped relation type: a display name and its ident string, both kept as sent.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RelationType {

    @JsonProperty("DisplayName")
    public String displayName;

    @JsonProperty("Ident")
    public String ident;
}
