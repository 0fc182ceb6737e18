/*
 * Bundles one received chat message, with its ids, indicator, text, send time, sender names,
 * attached file info and relation id. Every field is final and is set once by the constructor,
 * then read through getters. The file-info list and every string are kept as references, not
 * copies.
 */
package com.fenvonia.ao.eventbus.chatevents;

import com.fenvonia.ao.pubnub.models.textchat.TextChatFileInfo;

import java.util.ArrayList;

public class ChatMessageReceived {

    private final String mChatId;
    private final String mMessageId;
    private final String mChatInfoInd;
    private final String mChatMsgText;
    /**
     * Stored as a raw long, in whatever unit the caller passes; no conversion is done here.
     */
    private final long mChatMsgTime;
    /**
     * The sender's user name and display name are kept separately, and getters return each one
     * unchanged.
     */
    private final String mChatMsgSenderUserName;
    private final String mChatMsgSenderDisplayName;
    private final ArrayList<TextChatFileInfo> mTextChatFileInfoList;

    private final String mRelationId;

    /**
     * The list argument is stored as the caller's reference, so any later change to it by the
     * caller shows up through getTextChatFileInfoList.
     */
    public ChatMessageReceived(String chatId, String messageId, String chatInfoInd, String chatMsgText, long chatMsgTime,
                               String chatMsgSenderUserName, String chatMsgSenderDisplayName, ArrayList<TextChatFileInfo> textChatFileInfo, String relationId) {

        mChatId = chatId;
        mMessageId = messageId;
        mChatInfoInd = chatInfoInd;
        mChatMsgText = chatMsgText;
        mChatMsgTime = chatMsgTime;
        mChatMsgSenderUserName = chatMsgSenderUserName;
        mChatMsgSenderDisplayName = chatMsgSenderDisplayName;
        mTextChatFileInfoList = textChatFileInfo;
        mRelationId = relationId;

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

    public String getChatMsgSenderUserName() {
        return mChatMsgSenderUserName;
    }

    public String getChatMsgSenderDisplayName() {
        return mChatMsgSenderDisplayName;
    }

    public long getChatMsgTime() {
        return mChatMsgTime;
    }

    /**
     * Returns the stored list itself, so a receiver that modifies it changes the list for every
     * other holder of the event.
     */
    public ArrayList<TextChatFileInfo> getTextChatFileInfoList(){
        return this.mTextChatFileInfoList;
    }

    public String getRelationId() {
        return mRelationId;
    }
}
