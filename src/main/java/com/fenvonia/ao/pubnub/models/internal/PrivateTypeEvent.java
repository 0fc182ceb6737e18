/*
 * Envelope for a private-type event: sender, the two display fields, a device id and a
 * PrivateTypeMessage. Each constructor builds the nested message itself from flat arguments, so
 * callers never create the message directly. Fields left null are dropped when Jackson writes the
 * object.
 */
package com.fenvonia.ao.pubnub.models.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PrivateTypeEvent {
    @SerializedName("sender")
    public String sender;
    @SerializedName("senderDN")
    public String senderDN;
    @SerializedName("relDN")
    public String relDN;
    @SerializedName("message")
    public PrivateTypeMessage message;
    @SerializedName("senderDeviceId")
    public String deviceId;
    public PrivateTypeEvent(){}
    /**
     * Builds a message with only id and private type. Details and device id stay null.
     */
    public PrivateTypeEvent(long id,String privateType,String sender, String senderDN, String relDN){
        this.sender=sender;
        this.senderDN=senderDN;
        this.relDN=relDN;
        PrivateTypeMessage ptMessage=new PrivateTypeMessage();
        ptMessage.id=id;
        ptMessage.privateType=privateType;
        message=ptMessage;
    }

    /**
     * Also sets the device id and attaches a Details holding entry and action. That Details
     * object's update and value stay null.
     */
    public PrivateTypeEvent(String sender, String senderDN, String relDN,String deviceId,long msgId,String privateType,String entry,String action){
        this.sender=sender;
        this.senderDN=senderDN;
        this.relDN=relDN;
        this.deviceId=deviceId;
        PrivateTypeMessage ptm=new PrivateTypeMessage();
        ptm.id=msgId;
        ptm.privateType=privateType;
        Details details =new Details();
        details.entry=entry;
        details.action=action;
        ptm.details= details;
        message=ptm;

    }
}
