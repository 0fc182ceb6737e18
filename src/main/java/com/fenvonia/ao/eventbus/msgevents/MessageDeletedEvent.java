/*
 * Carries the id of a deleted message.
 */
package com.fenvonia.ao.eventbus.msgevents;

public class MessageDeletedEvent {

    private String msgId;

    public MessageDeletedEvent(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
