/*
 * Jackson target for one call record inside the store-call-info reply, and unknown JSON keys are
 * ignored. Its fields are strings, one participant or a list of participants, and
 * JitsiEntityMapper copies them into CallItemResponse without parsing.
 */
package com.fenvonia.ao.clean_architecture.data.jitsi.entities;

import com.fenvonia.ao.io.models.converse.BaseItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiCallItemResponse extends BaseItem {
    @JsonProperty("CallId")
    public String callId;

    @JsonProperty("CallType")
    public String callType;


    @JsonProperty("CallStatus")
    public String callStatus;


    @JsonProperty("Initiator")
    public ApiCallConvMember initiator;


    /**
     * Both start times stay as unparsed strings, and no date conversion happens in this layer.
     */
    @JsonProperty("StartDateTime")
    public String startDateTime;


    @JsonProperty("StartTimeUTC")
    public String startTimeUTC;


    @JsonProperty("CallRole")
    public String callRole;


    @JsonProperty("CallNotes")
    public String callNotes;


    @JsonProperty("IsConferenceCall")
    public String isConferenceCall;


    /**
     * Each element is mapped in order into a CallConvMember. The list must be present, because the
     * mapper loops over it.
     */
    @JsonProperty("ReceiverList")
    public ArrayList<ApiCallConvMember> receiverList;

    @JsonProperty("AnsweredInd")
    public String answeredInd;


    @JsonProperty("CallRecordedInd")
    public String callRecordedInd;


    @JsonProperty("MessageLeftInd")
    public String messageLeftInd;


    @JsonProperty("RecordAudioFileState")
    public String recordAudioFileState;
}
