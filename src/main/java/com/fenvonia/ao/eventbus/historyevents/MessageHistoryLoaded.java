/*
 * Carries a list of ChatMessage objects; the list reference is stored as given, and getMessages
 * returns that same list.
 */
package com.fenvonia.ao.eventbus.historyevents;

import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;

import java.util.List;

public class MessageHistoryLoaded {

    private final List<ChatMessage> messages;


    public MessageHistoryLoaded(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }
}
