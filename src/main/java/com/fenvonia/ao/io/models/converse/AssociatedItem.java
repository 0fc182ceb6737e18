/*
 * Identifies a conversation item by its id and its type code.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AssociatedItem {

    @JsonProperty("ConverseId")
    public String converseId;
    @JsonProperty("ConverseType")
    public String converseType;
}
