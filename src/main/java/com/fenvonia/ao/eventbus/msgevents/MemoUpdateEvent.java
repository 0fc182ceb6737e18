/*
 * Holds an optional message id; it is null when the event was built without one.
 */
package com.fenvonia.ao.eventbus.msgevents;

public class MemoUpdateEvent {
    private final String msgId;

    public MemoUpdateEvent(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Leaves msgId null.
     */
    public MemoUpdateEvent() {
        this.msgId = null;
    }

    public String getMsgId() {
        return msgId;
    }
}
