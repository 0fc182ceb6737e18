/*
 * Holds an email-signature change as raw strings: action, time and both flags are not parsed or
 * validated, unknown JSON properties are skipped, and null fields are left out when serialized.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiEmailSignItem {
    @JsonProperty(value = "ActionType")
    public String actionType;
    @JsonProperty(value = "ActionTimeUTC")
    public String actionTimeUTC;
    @JsonProperty(value = "SignChangedFlag")
    public String signChangedFlag;
    @JsonProperty(value = "ApplySignatureFlag")
    public String applySignatureFlag;
}
