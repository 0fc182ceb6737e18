/*
 * Text chat message payload, serialized with short keys such as r, rId, del and mId; Jackson
 * leaves out null fields when writing it. Two static factories build new outgoing messages. Both
 * derive the message id from the send time, set the chat type to ctm, and start the message
 * undelivered with no delivery date. The attachment factory also carries a file info list.
 * getMessage passes the stored text through Utils.unescapeString, and hasAttachment reports
 * whether any file info is present.
 */
package com.fenvonia.ao.pubnub.models.textchat;

import com.fenvonia.ao.pubnub.models.Recipient;
import com.fenvonia.ao.utils.Utils;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TChatMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("c-type")
    public String chatType;

    @SerializedName("msgIdent")
    public String messageId;

    @SerializedName("chatId")
    public String chatId;

    @SerializedName("r")
    public ArrayList<Recipient> recipientsList;

    @SerializedName("rId")
    public String relationId;

    /**
     * Boxed so it can be null and left out on write; both factories set it to false.
     */
    @SerializedName("del")
    public Boolean delivered;

    @SerializedName("del_date")
    public String deliveredDate;

    /**
     * The send time as passed in by the caller; the factories also embed it in the message id.
     */
    @SerializedName("sent")
    public Long sentDate;

    @SerializedName("sender")
    public String sender;

    @SerializedName("mId")
    public String mId;

    @SerializedName("file-info-list")
    public ArrayList<TextChatFileInfo> fileInfoList;

    @SerializedName("msg")
    public String mMessage;

    public TChatMessage() {
    }

    /**
     * Text-only form: the text goes into mMessage and fileInfoList stays null.
     */
    public TChatMessage(String sType, String sMessageId, String sChatId, String sMessage, String sRelationId, boolean sDelivered,
                        String sDelivereddate, Long lSentDate, String sSender, ArrayList<Recipient> recipientsList) {
        chatType = sType;
        messageId = sMessageId;
        chatId = sChatId;
        mMessage = sMessage;
        relationId = sRelationId;
        delivered = sDelivered;
        deliveredDate = sDelivereddate;
        sentDate = lSentDate;
        sender = sSender;
        this.recipientsList = recipientsList;
    }

    /**
     * Attachment form: the sMessage argument is stored in mId, and mMessage is left null.
     */
    public TChatMessage(String sType, String sMessageId, String sChatId, String sMessage, String sRelationId, boolean sDelivered,
                        String sDelivereddate, Long lSentDate, String sSender, ArrayList<Recipient> recipientsList, ArrayList<TextChatFileInfo> fileInfoList) {
        chatType = sType;
        messageId = sMessageId;
        mId = sMessage;
        chatId = sChatId;
        relationId = sRelationId;
        delivered = sDelivered;
        deliveredDate = sDelivereddate;
        sentDate = lSentDate;
        sender = sSender;
        this.recipientsList = recipientsList;
        this.fileInfoList = fileInfoList;
    }

    public static TChatMessage getNewMessageInstance(String message, String sender, String chatId, String relationId, long sentDate, ArrayList<Recipient> recipientsList) {
        // The id is a fixed prefix followed by the send time. For example, a sentDate of 42 gives
        // actc-42, so two messages sent in the same millisecond get the same id.
        String messageId = String.format("actc-%s", sentDate);
        String type = "ctm";
        return new TChatMessage(type, messageId, chatId, message, relationId, false, null, sentDate, sender, recipientsList);
    }

    public static TChatMessage getNewAttachmentMessageInstance(String attachment, String sender, String chatId, String message, String relationId, long sentDate, ArrayList<Recipient> recipientsList, ArrayList<TextChatFileInfo> fileInfoList) {
        String messageId = String.format("actc-%s", sentDate);
        String type = "ctm";
        return new TChatMessage(type, messageId, chatId, message, relationId, false, null, sentDate, sender, recipientsList, fileInfoList);
    }

    /**
     * Returns mMessage after Utils.unescapeString. Messages built by the attachment constructor
     * have a null mMessage.
     */
    public String getMessage() {
        return Utils.unescapeString(this.mMessage);
    }

    /**
     * True only when the list exists and holds at least one entry; a null or empty list counts as
     * no attachment.
     */
    public boolean hasAttachment() {
        return this.fileInfoList != null && this.fileInfoList.size() > 0;
    }

    @Override
    public String toString() {
        return "TChatMessage{" +
                "chatType='" + chatType + '\'' +
                ", messageId='" + messageId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", recipientsList=" + recipientsList +
                ", relationId='" + relationId + '\'' +
                ", delivered=" + delivered +
                ", deliveredDate='" + deliveredDate + '\'' +
                ", sentDate=" + sentDate +
                ", sender='" + sender + '\'' +
                ", mId='" + mId + '\'' +
                ", fileInfoList=" + fileInfoList +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }
}
