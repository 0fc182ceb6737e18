/*
 * Jackson wrapper reading the RelItemTotalList array into RelStatsTotalItem objects; the field
 * stays null if the key is absent.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class RelStatsItemTotalList {

    @JsonProperty("RelItemTotalList")
    public ArrayList<RelStatsTotalItem> relItemsTotalList;
}
