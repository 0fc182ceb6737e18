/*
 * Holds the body of a call event under hyphenated Gson keys, with i carrying the comma-joined
 * relation id and event data.
 */
package com.fenvonia.ao.pubnub.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallMessage {

    @SerializedName("call-event-data")
    public String eventData;

    @SerializedName("call-event-type")
    public String eventType;

    @SerializedName("rec-call")
    public String recordCall;

    @SerializedName("i")
    public String aoIdent;

    /**
     * Returns the text before the first comma, or empty when the ident is null; an ident that
     * starts with a comma also gives empty.
     */
    public String getRelationId() {
        return aoIdent != null ? aoIdent.split(",")[0] : "";
    }
}
