/*
 * Conversation entry for text chats. It reuses MessageItem as its ItemData.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConvTextChatItem extends ConvBaseItem {
    @JsonProperty("ItemData")
    public MessageItem itemData;
}
