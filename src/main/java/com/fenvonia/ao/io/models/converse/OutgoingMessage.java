/*
 * Message being sent: the MessageItem payload with its message id and a single file id and name.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OutgoingMessage {
    @JsonProperty("FileId")
    public String fileId;
    @JsonProperty("FileName")
    public String fileName;

    @JsonProperty("MsgItem")
    public MessageItem item;
    @JsonProperty("MsgId")
    public String msgId;
}
