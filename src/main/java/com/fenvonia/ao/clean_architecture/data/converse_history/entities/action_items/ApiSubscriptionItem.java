/*
 * Holds the subscription details of a change entry, every value as a raw string; unknown JSON
 * properties are ignored and null fields are omitted on output.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiSubscriptionItem {
    @JsonProperty(value = "ActionType")
    public String actionType;
    /**
     * Kept as the server's text; nothing here parses or checks the time.
     */
    @JsonProperty(value = "ActionTimeUTC")
    public String actionTimeUTC;
    @JsonProperty(value = "PlatformInd")
    public String platformInd;
    @JsonProperty(value = "SubLevelCode")
    public String subLevelCode;
    @JsonProperty(value = "SubscriptionStatus")
    public String subscriptionStatus;
}
