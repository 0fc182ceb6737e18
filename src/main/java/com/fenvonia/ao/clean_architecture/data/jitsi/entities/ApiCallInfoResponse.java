/*
 * Top-level reply of the store-call-info request. The mapper copies the indicator and the call id,
 * and it converts the nested CallItem.
 */
package com.fenvonia.ao.clean_architecture.data.jitsi.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiCallInfoResponse {

    @JsonProperty("CallInfoInd")
    public String callInfoInd;

    @JsonProperty("CallId")
    public String callId;

    @JsonProperty("CallItem")
    public ApiCallItemResponse callItem;
}
