/*
 * Root of the polymorphic change-list entries: Jackson reads ItemType to pick the subclass, so
 * "ActionSubscriptionItem" yields ApiActionSubscriptionItem, and a missing or unknown type falls
 * back to ApiActionUnknown.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "ItemType",
        visible = true,
        defaultImpl = ApiActionUnknown.class)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "ActionSubscriptionItem", value = ApiActionSubscriptionItem.class),
        @JsonSubTypes.Type(name = "ActionEmailSignItem", value = ApiActionEmailSignItem.class),
        @JsonSubTypes.Type(value = ApiActionUnknown.class)
})
public class ApiBaseActionItem {
    // Still filled from ItemType because visible is true, so the raw type string stays readable
    // after dispatch.
    @JsonProperty(value = "ItemType")
    public String itemType;
}
