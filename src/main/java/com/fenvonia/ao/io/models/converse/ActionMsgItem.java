/*
 * Payload for an action taken on a message: the action type and its UTC time, plus the id, type
 * and relation of the message it applies to. Unknown JSON keys are ignored.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionMsgItem extends BaseItem {
    @JsonProperty("ActionType")
    public String actionType;
    @JsonProperty("ActionTimeUTC")
    public String actionTimeUTC;
    @JsonProperty("MsgId")
    public String msgId;
    @JsonProperty("MsgType")
    public String msgType;
    @JsonProperty("RelationId")
    public String relationId;
}
