package com.fenvonia.ao.pubnub.models.textchat;

import com.fenvonia.ao.pubnub.models.PubnubDashboardEvent;
import com.fenvonia.ao.pubnub.models.Recipient;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TChatEvent extends PubnubDashboardEvent implements Serializable {
    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("type")
    public String type;

    @SerializedName("message")
    public TChatMessage message;

    @SerializedName("sender")
    public String sender;

    @SerializedName("senderDN")
    public String senderDN;

    @SerializedName("relDN")
    public String relDN;

    /**
     * Every constructor fixes the type to chat-event.
     */
    public TChatEvent() {
        super();
        this.type = "chat-event";
    }

    /**
     * Constructor to send text only message to recipients
     *
     * @param message
     * @param sender
     * @param chatId
     * @param relationId
     * @param sentDate
     * @param recipientsList
     * @param senderDN
     * @param relDN
     */
    public TChatEvent(String message, String sender, String chatId, String relationId, long sentDate, ArrayList<Recipient> recipientsList, String senderDN, String relDN) {
        // Creates a text-only message; its id comes from sentDate, so the same sentDate gives the
        // same id.
        super();
        this.type = "chat-event";
        this.message = TChatMessage.getNewMessageInstance(message, sender, chatId, relationId, sentDate, recipientsList);
        this.sender = sender;
        this.senderDN = senderDN;
        this.relDN = relDN;
    }

    /**
     * Constructor to send attachment message to  recipients
     *
     * @param attachment
     * @param message
     * @param sender
     * @param chatId
     * @param relationId
     * @param sentDate
     * @param recipientsList
     * @param fileInfoList
     * @param senderDN
     * @param relDN
     */
    public TChatEvent(String attachment, String message, String sender, String chatId, String relationId, long sentDate, ArrayList<Recipient> recipientsList, ArrayList<TextChatFileInfo> fileInfoList, String senderDN, String relDN) {
        // This constructor does not call super() explicitly, so the parent's no-argument
        // constructor runs implicitly. The message text goes through the attachment factory, which
        // keeps it in mId rather than msg.
        this.message = TChatMessage.getNewAttachmentMessageInstance(attachment, sender, chatId, message, relationId, sentDate, recipientsList, fileInfoList);
        this.type = "chat-event";
        this.sender = sender;
        this.senderDN = senderDN;
        this.relDN = relDN;
    }

    @Override
    public String toString() {
        return "TChatEvent{" +
                "type='" + type + '\'' +
                ", message=" + message +
                ", sender='" + sender + '\'' +
                ", senderDN='" + senderDN + '\'' +
                ", relDN='" + relDN + '\'' +
                '}';
    }
}
