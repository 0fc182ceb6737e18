/*
 * Payload for an e-sign event whose message is plain text rather than a nested object; its type
 * stays esign-event.
 */
package com.fenvonia.ao.pubnub.models.e_sign;

import com.google.gson.annotations.SerializedName;

public class ESignEvent {

    @SerializedName("type")
    public String type = "esign-event";

    @SerializedName("message")
    public String message;

    @SerializedName("sender")
    public String sender;

    @SerializedName("senderDN")
    public String senderDN;

    @SerializedName("relDN")
    public String relDN;

    /**
     * The only constructor, so every field except type must be supplied.
     */
    public ESignEvent(String message, String sender, String senderDN, String relDN) {
        this.message = message;
        this.sender = sender;
        this.senderDN = senderDN;
        this.relDN = relDN;
    }

}
