/*
 * Holds a message id that is passed as MessageId and returned by getMessageId.
 */
package com.fenvonia.ao.eventbus.msgevents;

public class DiaryMessageSentEvent {
    private String mMessageId;

    public DiaryMessageSentEvent(String MessageId) {
        this.mMessageId = MessageId;
    }

    public String getMessageId() {
        return mMessageId;
    }
}
