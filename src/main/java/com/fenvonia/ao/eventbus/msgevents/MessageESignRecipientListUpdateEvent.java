/*
 * Carries a list of message ids, stored and returned as the same list reference.
 */
package com.fenvonia.ao.eventbus.msgevents;

import java.util.ArrayList;

public class MessageESignRecipientListUpdateEvent {
    private ArrayList<String> msgIds;

    public MessageESignRecipientListUpdateEvent(ArrayList<String> msgIds) {
        this.msgIds = msgIds;
    }

    public ArrayList<String> getMsgIds() {
        return msgIds;
    }
}
