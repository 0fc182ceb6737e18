/*
 * Conversation entry for ItemType "MsgItem", carrying a MessageItem.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConvMessageItem extends ConvBaseItem {
    @JsonProperty("ItemData")
    public MessageItem itemData;
}
