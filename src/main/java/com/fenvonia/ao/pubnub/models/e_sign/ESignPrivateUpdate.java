/*
 * Builds a private e-sign update: sender fields plus an ESignUpdateMessage whose details name the
 * affected entry and give its new value.
 */
package com.fenvonia.ao.pubnub.models.e_sign;

import com.google.gson.annotations.SerializedName;

public class ESignPrivateUpdate {

    @SerializedName("message")
    public ESignUpdateMessage message;

    @SerializedName("sender")
    public String sender;

    @SerializedName("senderDN")
    public String senderDN;

    @SerializedName("relDN")
    public String relDN;

    public ESignPrivateUpdate(){

    }

    /**
     * The message must exist before its details are set. The entry puts the item id first: item 9
     * in relation 42 gives MsgItem-9-rel-42.
     */
    public ESignPrivateUpdate(String sender, String senderDN, String relDN, long id, String relationId, String itemId,
                              String value) {
        message = new ESignUpdateMessage();
        this.sender = sender;
        this.senderDN = senderDN;
        this.relDN = relDN;
        this.message.details = new ESignUpdateMessageDetails();
        this.message.details.value = value;
        this.message.details.entry = String.format("MsgItem-%s-rel-%s", itemId, relationId);
        this.message.id = id;
    }
}
