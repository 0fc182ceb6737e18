/*
 * Pairs a call-stage indicator and a call id with the full CallItem payload.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CallInfo {
    @JsonProperty("CallInfoInd")
    public String callInfoInd;
    @JsonProperty("CallId")
    public String callId;
    @JsonProperty("CallItem")
    public CallItem callItem;

}
