/*
 * Per-relation item counts read by Jackson, one int per item kind plus an overall total. A count
 * missing from the JSON stays 0, so absent and zero look the same.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RelStatsTotalItem {

    @JsonProperty("RelationId")
    public String relationId;

    @JsonProperty("EmailItemTotal")
    public int emailItemTotal;

    @JsonProperty("TextChatItemTotal")
    public int textChatItemTotal;

    @JsonProperty("SmsItemTotal")
    public int smsItemTotal;

    @JsonProperty("PostMsgItemTotal")
    public int postMsgItemTotal;

    @JsonProperty("RecordMsgItemTotal")
    public int recordMsgItemTotal;

    @JsonProperty("AccountManageItemTotal")
    public int accountManageItemTotal;

    @JsonProperty("FileAccessItemTotal")
    public int fileAccessItemTotal;

    /**
     * The CallItemTotal key is stored in callItemCount, the only field here whose name differs
     * from its key.
     */
    @JsonProperty("CallItemTotal")
    public int callItemCount;

    /**
     * Taken as sent; nothing here checks it against the sum of the other counts.
     */
    @JsonProperty("AllItemTotal")
    public int allItemTotal;
}
