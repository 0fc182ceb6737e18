/*
 * Conversation entry whose ItemData is a recorded-message payload.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConvRecordMsgItem extends ConvBaseItem {
    @JsonProperty("ItemData")
    public RecordMessageItem itemData;
}
