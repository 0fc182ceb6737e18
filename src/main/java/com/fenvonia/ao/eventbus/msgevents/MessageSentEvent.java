/*
 * Holds the id of a sent message in a final field.
 */
package com.fenvonia.ao.eventbus.msgevents;

public class MessageSentEvent {
    private final String mMessageId;

    public MessageSentEvent(String messageId) {
        this.mMessageId = messageId;
    }

    public String getMessageId() {
        return mMessageId;
    }
}
