/*
 * Derives a notification title and display name from a text chat event. from decides once whether
 * the event counts as a group chat; the getters then pick the sender alone or combine it with the
 * relation display name.
 */
package com.fenvonia.ao.pubnub.models;

import com.fenvonia.ao.pubnub.models.textchat.TChatEvent;
import com.fenvonia.ao.pubnub.models.textchat.TChatMessage;

import java.util.List;

public class NotificationEvent {
    private final String sender;
    private final String relation;
    private final List<Recipient> recipients;

    private NotificationEvent(String sender, String relation, List<Recipient> recipients) {
        this.sender = sender;
        this.relation = relation;
        this.recipients = recipients;
    }

    /**
     * Keeps the relation and recipients only when more than one recipient is listed; with one or
     * none both are null, so isGroupEvent stays false for the life of the object.
     */
    public static NotificationEvent from(TChatEvent event) {
        TChatMessage message = event.message;
        if (message.recipientsList != null && message.recipientsList.size() > 1) {
            return new NotificationEvent(
                event.senderDN,
                event.relDN,
                message.recipientsList);
        }
        return new NotificationEvent(event.senderDN, null, null);
    }

    /**
     * Group example: sender Ann with relation Team gives Ann@Team; otherwise just Ann.
     */
    public String getSenderForTitle() {
        if (isGroupEvent()){
            return sender + "@" + relation;
        } else{
            return sender;
        }
    }

    public boolean isGroupEvent() {
        return this.relation != null && this.recipients != null && this.recipients.size() > 1;
    }

    public String getSenderDisplayName() {
        if (isGroupEvent()){
            return relation;
        } else{
            return sender;
        }
    }
}
