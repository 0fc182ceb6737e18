/*
 * Builds the subject and quoted body for replying to or forwarding a message. A subject gets a
 * "RE:" or "FWD:" prefix unless it already starts with that prefix. Both body methods produce the
 * same HTML block: a rule line, then From, Date, Subject and Type headers, then the original body.
 */
package com.fenvonia.ao.utils;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.utils.guava.base.MoreObjects;

public class SendMessageHelper {

    public static final String REPLY_MESSAGE_SUBJECT = "RE:";
    public static final String FORWARD_MESSAGE_SUBJECT = "FWD:";
    /**
     * The prefix is joined without a space, so "Hello" becomes "RE:Hello".
     */
    private static final String REPLY_MESSAGE_SUBJECT_FORMAT = REPLY_MESSAGE_SUBJECT + "%s";
    private static final String FORWARD_MESSAGE_SUBJECT_FORMAT = FORWARD_MESSAGE_SUBJECT + "%s";
    /**
     * Positional slots: 1 sender, 2 date, 3 subject, 4 type label, 5 original body; the body is
     * inserted as is, so any HTML in it stays markup.
     */
    private static final String MESSAGE_BODY_FORMAT = "<br><br>" +
            "<hr>" +
            "<strong>From: </strong>%1$s<br>" +
            "<strong>Date: </strong>%2$s<br>" +
            "<strong>Subject: </strong>%3$s<br>" +
            "<strong>Type: </strong>%4$s<br>" +
            "<br>%5$s";

    public static String prepareReplySubject(String subject) {
        // The check is case-sensitive, so "re: Hi" becomes "RE:re: Hi"; a null subject becomes
        // just "RE:".
        if (subject != null && subject.startsWith(REPLY_MESSAGE_SUBJECT)) {
            // Subject already contains 'RE:', so return it as-is.
            return subject;
        } else {
            return String.format(REPLY_MESSAGE_SUBJECT_FORMAT, MoreObjects.firstNonNull(subject, ""));
        }
    }

    public static String prepareReplyBody(ResourceManager resourceManager,
                                          String messageType,
                                          String senderName,
                                          long sentTimestamp,
                                          String subject,
                                          String body) {
        // Messages of type "S" or "R" show "me" as the sender, others the sender's name.
        String from;
        // messageType must not be null, since equals is called on it.
        if (messageType.equals("S") ||
                messageType.equals("R")) {
            from = resourceManager.getLocalizedString(R.string.l_me);
        } else {
            from = senderName;
        }

        // The type is always the localised email label, whatever messageType is.
        String type = resourceManager.getLocalizedString(R.string.misc_email);
        String sentDate = DateTimeFormatter.getDateString(sentTimestamp);
        return String.format(
                MESSAGE_BODY_FORMAT,
                from,
                sentDate,
                MoreObjects.firstNonNull(subject, ""),
                type,
                body);
    }

    public static String prepareForwardSubject(String subject) {
        // Follows the same rules as the reply prefix: "FWD:Hi" is returned unchanged, and null
        // gives "FWD:".
        if (subject != null && subject.startsWith(FORWARD_MESSAGE_SUBJECT)) {
            // Subject already contains 'FWD:', so return it as-is.
            return subject;
        } else {
            return String.format(FORWARD_MESSAGE_SUBJECT_FORMAT, MoreObjects.firstNonNull(subject, ""));
        }
    }

    /**
     * Produces exactly the same text as prepareReplyBody for the same arguments; reply and forward
     * differ only in their subject helpers.
     */
    public static String prepareForwardBody(ResourceManager resourceManager,
                                          String messageType,
                                          String senderName,
                                          long sentTimestamp,
                                          String subject,
                                          String body) {
        // Messages of type "S" or "R" show "me" as the sender, others the sender's name.
        String from;
        if (messageType.equals("S") ||
                messageType.equals("R")) {
            from = resourceManager.getLocalizedString(R.string.l_me);
        } else {
            from = senderName;
        }

        String type = resourceManager.getLocalizedString(R.string.misc_email);
        String sentDate = DateTimeFormatter.getDateString(sentTimestamp);
        return String.format(
                MESSAGE_BODY_FORMAT,
                from,
                sentDate,
                MoreObjects.firstNonNull(subject, ""),
                type,
                body);
    }

}
