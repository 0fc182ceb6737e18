/*
 * Root type for conversation history entries, which Jackson builds polymorphically. The ItemType
 * property names the subclass to create, and each subclass adds an ItemData payload of the
 * matching type.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonSubTypes({
        @JsonSubTypes.Type(name = "MsgItem", value = ConvMessageItem.class),
        @JsonSubTypes.Type(name = "FileAccessItem", value = ConvFileAccessItem.class),
        @JsonSubTypes.Type(name = "ConvFileAccessItem", value = ConvAssociatedFileAccessItem.class),
        @JsonSubTypes.Type(name = "CallItem", value = ConvCallItem.class),

        @JsonSubTypes.Type(name = "TextChatItem", value = ConvTextChatItem.class),
        @JsonSubTypes.Type(name = "AccountManageItem", value = ConvAccountManageItem.class),
        @JsonSubTypes.Type(name = "RecordMsgItem", value = ConvRecordMsgItem.class),
        @JsonSubTypes.Type(name = "ActionMsgItem", value = ConvActionMsgItem.class),
})
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "ItemType",
        visible = true)
public class ConvBaseItem {
    // Because visible is true, the ItemType value is also bound here. The subtype names equal the
    // ConverseEventType constant names, so the value converts to the enum by name.
    @JsonProperty("ItemType")
    public ConverseEventType itemType;
}
