/*
 * Jackson maps JSON "MsgId" to preparedId, and both of the fields are public and mutable.
 */
package com.fenvonia.ao.eventbus.msgevents;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MessagePreparedEvent {
    @JsonProperty("MsgId")
    public String preparedId;
    public int startPositionInPreviewList;

}
