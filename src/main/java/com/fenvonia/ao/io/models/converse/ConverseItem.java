/*
 * Wrapper whose ConverseItem key holds a list of polymorphic conversation entries.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ConverseItem {
    @JsonProperty("ConverseItem")
    public ArrayList<ConvBaseItem> convBaseItem;
}
