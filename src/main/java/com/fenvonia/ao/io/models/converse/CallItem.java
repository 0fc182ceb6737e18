/*
 * Payload for one call: who started it, who received it, its type, role and status, planned and
 * actual start times, duration, notes, recordings and attached files. ConvCallItem carries it as
 * its ItemData. Jackson fills the public fields and skips unknown keys. Lists stay null when their
 * key is absent.
 */
package com.fenvonia.ao.io.models.converse;

import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallItem extends BaseItem {
    @JsonProperty("CallRole")
    public String callRole;
    @JsonProperty("CallType")
    public String callType;
    @JsonProperty("CallStatus")
    public String callStatus;
    @JsonProperty("RecordingList")
    public ArrayList<RecordingListItem> recordingList;
    @JsonProperty("CallId")
    public String callId;
    @JsonProperty("Initiator")
    public ConvMember initiator;
    @JsonProperty("ReceiverList")
    public ArrayList<ConvMember> receiverList;
    @JsonProperty("IsConferenceCall")
    public String isConferenceCall;
    @JsonProperty("StartDateTime")
    public String startDateTime;
    @JsonProperty("CallNotes")
    public String callNotes;
    @JsonProperty("CallRecordedInd")
    public String callRecordedInd;
    /**
     * Boxed Long, so a missing duration stays null instead of becoming 0.
     */
    @JsonProperty("CallDuration")
    public Long callDuration;
    @JsonProperty("PlannedStartTime")
    public String plannedStartTime;
    @JsonProperty("StartTimeUTC")
    public String startTimeUTC;
    /**
     * Primitive long, so a missing CurrDirSize deserializes as 0.
     */
    @JsonProperty("CurrDirSize")
    public long currDirSize;
    @JsonProperty("FileInfoList")
    public ArrayList<FileInfo> fileInfoList;
    @JsonProperty("AnsweredInd")
    public String answeredInd;
    @JsonProperty("RecordAudioFileState")
    public String recordAudioFileState;
    @JsonProperty("MessageLeftInd")
    public String messageLeftInd;

}
