/*
 * Wraps the WhatsChangedList array; each element is read through ApiBaseActionItem, so
 * unrecognised entry types become ApiActionUnknown.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiWhatsChanged {
    @JsonProperty(value = "WhatsChangedList")
    public ArrayList<ApiBaseActionItem> actionItems;
}
