/*
 * Conversation history response: a list of entries whose classes are chosen by ItemType.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ConverseHistory {
    @JsonProperty("ConverseHistList")
    public ArrayList<ConvBaseItem> converseHistList;
}
