/*
 * Conversation entry whose ItemData is a message-action payload.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConvActionMsgItem extends ConvBaseItem {
    @JsonProperty("ItemData")
    public ActionMsgItem itemData;
}
