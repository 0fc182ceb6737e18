/*
 * Text chat event mapped from JSON: message and chat ids, one message item, an indicator code and
 * a list of history items. Unknown keys are skipped.
 */
package com.fenvonia.ao.io.models.textchat;

import com.fenvonia.ao.io.models.converse.ConvBaseItem;
import com.fenvonia.ao.io.models.converse.MessageItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TextChatInfo {

    @JsonProperty("MsgId")
    public String msgId;

    @JsonProperty("ChatId")
    public String chatId;

    @JsonProperty("TextChatItem")
    public MessageItem textChatItem;

    @JsonProperty("TextInfoInd")
    public String textInfoInd; // One of "TextInfoTypes"

    /**
     * The field name differs from its JSON key; elements are typed as the base ConvBaseItem.
     */
    @JsonProperty("TextChatItemList")
    public ArrayList<ConvBaseItem> converseHistList;
}
