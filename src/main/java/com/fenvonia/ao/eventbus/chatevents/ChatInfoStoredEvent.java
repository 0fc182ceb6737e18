/*
 * Bundles the ids, indicator, text and send time of a stored chat entry in final fields that are
 * read through plain getters. The constructor stores every argument as given, with no null checks,
 * and nothing else changes them.
 */
package com.fenvonia.ao.eventbus.chatevents;

public class ChatInfoStoredEvent {
    private final String mChatId;
    private final String mMessageId;
    private final String mChatInfoInd;
    private final String mChatMsgText;
    private final String mMessageIdent;
    /**
     * Unlike the other fields this one has no m prefix and is a primitive, so it can never be null
     * and defaults to nothing.
     */
    private final long sentTimeUTC;

    public ChatInfoStoredEvent(String chatId, String messageId, String chatInfoInd, String chatMsgText, String messageIdent, long sentTimeUTC){

        this.mChatId = chatId;
        this.mMessageId = messageId;
        this.mChatInfoInd = chatInfoInd;
        this.mChatMsgText = chatMsgText;
        this.mMessageIdent = messageIdent;
        this.sentTimeUTC = sentTimeUTC;
    }

    public String getChatId() {
        return mChatId;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getChatInfoInd() {
        return mChatInfoInd;
    }

    public String getChatMsgText() {
        return mChatMsgText;
    }

    public String getMessageIdent() {
        return mMessageIdent;
    }



    public long getSentTimeUTC() {
        return sentTimeUTC;
    }

    /**
     * Quotes the five string fields, and a null one prints as 'null'; for example, chatId "c1"
     * appears as mChatId='c1'. sentTimeUTC is not part of the text.
     */
    @Override
    public String toString() {
        return "ChatInfoStoredEvent{" +
                "mChatId='" + mChatId + '\'' +
                ", mMessageId='" + mMessageId + '\'' +
                ", mChatInfoInd='" + mChatInfoInd + '\'' +
                ", mChatMsgText='" + mChatMsgText + '\'' +
                ", mMessageIdent='" + mMessageIdent + '\'' +
                '}';
    }
}
