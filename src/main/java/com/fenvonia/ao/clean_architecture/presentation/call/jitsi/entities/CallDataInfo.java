/*
 * Carries the details of one call as it is set up. The recording flag, relation id and name, and
 * call role are fixed by the constructor. The sender name and meeting type start null and are
 * filled in later through setters, and the call id and auth details can be replaced after
 * construction.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities;

import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallAuthDetails;

public class CallDataInfo {

    private final boolean mShouldRecord;
    private final String mRelId;
    private final String mCallRole;

    private String mSenderDN;
    private final String mRelDN;
    private String mCallId;
    private String mMeetingType;

    private CallAuthDetails mCallAuthDetails;

    /**
     * The argument order differs from the field order: relDN comes before callId and relId.
     * Callers passing strings by position must follow this signature, or the ids end up in the
     * wrong fields.
     */
    public CallDataInfo(boolean shouldRecord, String relDN, String callId, String relId, String callRole, CallAuthDetails callauthDetails) {
        mShouldRecord = shouldRecord;
        mRelDN = relDN;
        mCallId = callId;
        mRelId = relId;
        mCallRole = callRole;
        mCallAuthDetails = callauthDetails;
    }

    public void setSenderDN(String senderDN) {
        mSenderDN = senderDN;
    }

    public void setCallId(String callId) {
        mCallId = callId;
    }

    public void setCallAuthDetails(CallAuthDetails callAuthDetails) {
        this.mCallAuthDetails = callAuthDetails;
    }

    public boolean isShouldRecord() {
        return mShouldRecord;
    }

    public String getSenderDN() {
        return mSenderDN;
    }

    public String getRelDN() {
        return mRelDN;
    }

    public String getCallId() {
        return mCallId;
    }

    public String getRelId() {
        return mRelId;
    }

    public String getMeetingType() {
        return mMeetingType;
    }

    public void setMeetingType(String meetingType) {
        this.mMeetingType = meetingType;
    }

    public String getCallRole() {
        return mCallRole;
    }

    public CallAuthDetails getCallAuthDetails() {
        return mCallAuthDetails;
    }
}
