/*
 * Jackson mapping of a history API response, made of a total item count, two filter strings and
 * the list of history items, each bound by its JSON key.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities;

import com.fenvonia.ao.io.models.converse.ConvBaseItem;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ApiConverseHistory {
    @JsonProperty(value = "TotalNum", defaultValue = "-1")
    public int totalNum;
    @JsonProperty(value = "ConverseTypeFilter")
    public String converseTypeFilter;
    @JsonProperty(value = "OnlyWhenInRelFlag")
    public String onlyWhenInRelFlag;
    @JsonProperty(value = "ConverseHistList")
    public ArrayList<ConvBaseItem> converseHistList;
}
