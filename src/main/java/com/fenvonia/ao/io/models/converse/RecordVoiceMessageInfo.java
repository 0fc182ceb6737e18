/*
 * Jackson-mapped record of a recorded audio or video message. The outer object carries a
 * start-or-end indicator and the message id, and wraps one RecordMsgItem that holds the item's
 * flags, timing, initiator and recipients.
 */
package com.fenvonia.ao.io.models.converse;

import com.fenvonia.ao.pubnub.models.Recipient;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class RecordVoiceMessageInfo {


    /**
     * Values expected in msgInfoInd; nothing here checks them, so any other string is read
     * unchanged.
     */
    public static final String MESSAGE_START = "MS";
    public static final String MESSAGE_END = "ME";
    /**
     * Values expected in RecordMsgItem.recordMsgType.
     */
    public static final String MESSAGE_TYPE_VIDEO = "V";
    public static final String MESSAGE_TYPE_AUDIO = "A";

    @JsonProperty("MsgInfoInd")
    public String msgInfoInd; //MS or ME

    @JsonProperty("MsgId")
    public String msgId;

    @JsonProperty("RecordMsgItem")
    public RecordMsgItem item;

    /**
     * Serializable so it can be carried inside a serialized RecordMsgItem.
     */
    public static class Initiator implements Serializable {

        @JsonProperty("UserName")
        public String userName;

        @JsonProperty("DisplayName")
        public String displayName;
    }

    /**
     * Static nested, so Jackson can build it without an outer instance. Java serialization of an
     * item also needs its recipient list and each Recipient to be serializable.
     */
    static public class RecordMsgItem implements Serializable {

        @JsonProperty("MsgId")
        public String msgId;

        @JsonProperty("FlaggedInd")
        public String flaggedInd;

        @JsonProperty("RecordMsgType")
        public String recordMsgType; //A or V

        @JsonProperty("UserMsgNotes")
        public String userMsgNotes;

        @JsonProperty("MsgType")
        public String msgType;

        @JsonProperty("ItemReadInd")
        public String itemReadInd;

        @JsonProperty("MissedInd")
        public String missedInd;

        @JsonProperty("Initiator")
        public Initiator initiator;

        @JsonProperty("MsgStatus")
        public String msgStatus;

        @JsonProperty("MsgRoleInd")
        public String msgRoleInd;

        @JsonProperty("MsgRoleTimeUTC")
        public String msgRoleTImeUTC;

        @JsonProperty("RecipientList")
        public List<Recipient> recipientList;

        /**
         * Kept as a raw string, not as a RecordingInfo object, so any structure inside it is left
         * to the reader.
         */
        @JsonProperty("RecordingInfo")
        public String recordingInfo;

        @JsonProperty("StartDateTime")
        public String startDateTime;

        @JsonProperty("StartTimeUTC")
        public String startTimeUTC;

        @JsonProperty("MsgDuration")
        public String msgDuration;

        @JsonProperty("MsgRoleTime")
        public String msgRoleTime;

        @JsonProperty("RecordAudioFileState")
        public String recordAudioFileState;

        public String path;

    }

}
