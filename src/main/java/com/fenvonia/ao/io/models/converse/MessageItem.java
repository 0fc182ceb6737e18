/*
 * Payload for a message such as an SMS, email or text chat. It holds the subject, body, sender and
 * recipients, send status and times, attachments and several per-message flags. It is the ItemData
 * for both ConvMessageItem and ConvTextChatItem, and the base of RecordMessageItem. Jackson
 * ignores unknown keys.
 */
package com.fenvonia.ao.io.models.converse;

import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageItem extends BaseItem {
    @JsonProperty("MsgRoleTimeUTC")
    public String msgRoleTimeUTC;
    @JsonProperty("MsgRoleTime")
    public String msgRoleTime;
    @JsonProperty("MsgRoleInd")
    public String msgRoleInd;
    @JsonProperty("MsgSubject")
    public String msgSubject;
    @JsonProperty("MsgBody")
    public String msgBody;
    @JsonProperty("Sender")
    public ConvMember sender;
    @JsonProperty("SentStatus")
    public String sentStatus;
    @JsonProperty("MsgId")
    public String msgId;
    @JsonProperty("MsgIdent")
    public String msgIdent;
    @JsonProperty("SentTime")
    public String sentTime;
    /**
     * Primitive long, unlike the string msgRoleTimeUTC, so a missing SentTimeUTC becomes 0. The
     * same holds for updateTimeUTC.
     */
    @JsonProperty("SentTimeUTC")
    public long sentTimeUTC;
    @JsonProperty("UpdateTimeUTC")
    public long updateTimeUTC;
    @JsonProperty("MsgType")
    public String msgType;
    @JsonProperty("MsgOriginInd")
    public String msgOriginInd;
    @JsonProperty("RecipientList")
    public ArrayList<ConvMember> recipientList;
    @JsonProperty("FileInfoList")
    public ArrayList<FileInfo> fileInfoList;
    @JsonProperty("ChatId")
    public String chatId;
    @JsonProperty("CanDeleteFlag")
    public String canDeleteFlag;
    @JsonProperty("AttachReqSignFlag")
    public String attachReqSignFlag;
    @JsonProperty("ForwardEmailInd")
    public String forwardEmailInd;
    @JsonProperty("ReplyToEmailInd")
    public String replyToEmailInd;
    @JsonProperty("UserMsgNotes")
    public String userMsgNotes;
    @JsonProperty("SecurityInd")
    public String securityInd;

    /**
     * True only for a non-null, non-empty fileInfoList. An absent FileInfoList and an empty one
     * both count as no attachments.
     */
    public boolean hasAttachments() {
        return this.fileInfoList != null && !this.fileInfoList.isEmpty();
    }
}
