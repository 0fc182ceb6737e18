/*
 * Jackson target for an ActionSubscriptionItem change entry, carrying its nested subscription
 * details beside the inherited ItemType.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiActionSubscriptionItem extends ApiBaseActionItem {
    /**
     * Null when the JSON has no ItemData; NON_NULL then drops it on output.
     */
    @JsonProperty(value = "ItemData")
    public ApiSubscriptionItem itemData;
}
