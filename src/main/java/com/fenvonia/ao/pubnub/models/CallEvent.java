/*
 * Builds the call event payload with Gson key names; the type stays call-event and the call data
 * sits in a nested CallMessage.
 */
package com.fenvonia.ao.pubnub.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallEvent extends PubnubDashboardEvent {

    @SerializedName("type")
    public String type = "call-event";

    @SerializedName("sender")
    public String sender;

    @SerializedName("senderDN")
    public String senderDN;

    @SerializedName("relDN")
    public String relDN;

    @SerializedName("message")
    public CallMessage message;

    /**
     * Leaves message null and every field but type unset.
     */
    public CallEvent() {}

    /**
     * The record flag becomes Y or N. The ident joins relation id and event data with a comma, so
     * relationId 42 and data abc give 42,abc, which CallMessage.getRelationId splits back to 42.
     */
    public CallEvent(String relationId, String sender, String senderDN, String relDN, String eventData, String eventType, boolean recordCall) {
        this.sender = sender;
        this.senderDN = senderDN;
        this.relDN = relDN;
        message = new CallMessage();
        message.eventType = eventType;
        message.recordCall = recordCall ? "Y" : "N";
        message.eventData = eventData;
        message.aoIdent =  String.format("%s,%s", relationId, eventData);
    }

}
