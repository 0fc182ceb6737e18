/*
 * Conversation entry whose ItemData is a plain file-access payload.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConvFileAccessItem extends ConvBaseItem {

    @JsonProperty("ItemData")
    public FileAccessItem itemData;
}
