/*
 * Recorded-message payload that adds recording metadata to MessageItem: the initiator, recording
 * info, start time, duration, audio file state and message status. ConvRecordMsgItem carries it.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RecordMessageItem extends MessageItem{
    @JsonProperty("RecordMsgType")
    public String recordMsgType;
    @JsonProperty("Initiator")
    public ConvMember initiator;
    @JsonProperty("RecordingInfo")
    public RecordingInfo recordingInfo;
    @JsonProperty("StartTimeUTC")
    public String startTimeUTC;
    /**
     * Primitive long, so a missing MsgDuration becomes 0.
     */
    @JsonProperty("MsgDuration")
    public long msgDuration;
    @JsonProperty("RecordAudioFileState")
    public String recordAudioFileState;
    @JsonProperty("MsgStatus")
    public String msgStatus;
}
