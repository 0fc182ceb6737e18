/*
 * Per-category totals of conversation items read from JSON. Jackson writes the private fields
 * through their annotations, and callers read a subset through the getters. Any total whose key is
 * absent stays at the int default of 0.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConverseEventsCount {
    @JsonProperty("AllItemTotal")
    private int mAllItemTotal;
    @JsonProperty("CallItemTotal")
    private int mCallItemCount;

    @JsonProperty("SmsItemTotal")
    private int mSmsItemTotal;
    @JsonProperty("EmailItemTotal")
    private int mEmailItemTotal;
    @JsonProperty("PostMsgItemTotal")
    private int mPostMsgItemTotal;
    @JsonProperty("TextChatItemTotal")
    private int mTextChatItemTotal;
    @JsonProperty("FileAccessItemTotal")
    private int mFileAccessItemTotal;
    @JsonProperty("RecordMsgItemTotal")
    private int mRecordMsgItemTotal;
    @JsonProperty("AccountManageItemTotal")
    private int mAccountManageItemTotal;
    @JsonProperty("RelItemTotalList")
    private int mRelItemTotalList;

    public int getTotalCount() {
        return mAllItemTotal;
    }

    public int getmTotalCallItemCount() {
        return mCallItemCount;
    }

    /**
     * Returns the email total alone. mSmsItemTotal and mPostMsgItemTotal are not added in.
     */
    public int getmTotalMessagesItemTotal() {
        return mEmailItemTotal;
    }

    public int getmTotalFileAccessItemTotal() {
        return mFileAccessItemTotal;
    }

    public int getChatItemTotal() {
        return mTextChatItemTotal;
    }
}
