/*
 * Bundles the parameters for starting a call: whether to record, the relation id, call info index,
 * call type, call method, recording method and call id. Every field is final and set once by the
 * constructor.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities;

public class CallRequestInfo {
    private final boolean shouldRecord;
    private final String relId;
    private final String callInfoIndex;
    private final String callType;
    private final String callMethod;
    private final String recordingMethod;
    private final String callId;

    /**
     * All seven values are taken by position and stored without checks, so a null string passes
     * straight through to its getter.
     */
    public CallRequestInfo(boolean shouldRecord, String relId, String callInfoIndex, String callType, String callMethod, String recordingMethod, String callId) {
        this.shouldRecord = shouldRecord;
        this.relId = relId;
        this.callInfoIndex = callInfoIndex;
        this.callType = callType;
        this.callMethod = callMethod;
        this.recordingMethod = recordingMethod;
        this.callId = callId;
    }

    public boolean isShouldRecord() {
        return shouldRecord;
    }

    public String getRelId() {
        return relId;
    }

    public String getCallInfoIndex() {
        return callInfoIndex;
    }

    public String getCallType() {
        return callType;
    }

    public String getCallMethod() {
        return callMethod;
    }

    public String getRecordingMethod() {
        return recordingMethod;
    }

    public String getCallId() {
        return callId;
    }
}
