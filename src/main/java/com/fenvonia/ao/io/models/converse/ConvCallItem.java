/*
 * Conversation entry whose ItemData is a call payload.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConvCallItem extends ConvBaseItem {

    @JsonProperty("ItemData")
    public CallItem itemData;
}
