/*
 * Message history response: a list of polymorphic entries plus the MsgTypeFilter string from the
 * response.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class MessageHistory {
    @JsonProperty("MsgHistList")
    public ArrayList<ConvBaseItem> messages;
    @JsonProperty("MsgTypeFilter")
    public String typeFilter;
}
