/*
 * Carries a list of message ids; the caller's list is stored and returned as the same reference.
 */
package com.fenvonia.ao.eventbus.chatevents;

import java.util.List;

public class ChatMessagesReadIndexEvent {
    private final List<String> messageIds;


    public ChatMessagesReadIndexEvent(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }
}
