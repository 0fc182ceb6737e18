/*
 * JSON body for a chat read-index update.
 */
package com.fenvonia.ao.io.models.textchat;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ChatMessagesReadIndexUpdate {

    @JsonProperty("MsgId") public String msgId;

    @JsonProperty("SuccessMsg") public String successMsg;

    /**
     * Has no JsonProperty, so Jackson maps it under its field name msgIds.
     */
    public List<String> msgIds;

}
