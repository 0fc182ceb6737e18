/*
 * One constructor call builds the whole nested event. The outer object carries sender and device.
 * UpdateFlagMessage carries the id and private type. Its UpdateFlagDetails carries the update
 * action, the entry id and the boolean value.
 */
package com.fenvonia.ao.pubnub.models.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

/**
 * UpdateFlagPrivateEvent class represents a private Pubnub event that updates a flag value of an entry
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UpdateFlagPrivateEvent {
    @SerializedName("sender")
    public String sender;
    @SerializedName("senderDN")
    public String senderDN;
    @SerializedName("relDN")
    public String relDN;
    @SerializedName("senderDeviceId")
    public String deviceId;
    @SerializedName("message")
    public UpdateFlagMessage message;

    public UpdateFlagPrivateEvent(String sender, String deviceId, String privateType, String action, String entryId, boolean value) {
        // The message id is the current epoch time in milliseconds, so two events built in the
        // same millisecond share an id.
        long id = System.currentTimeMillis();
        this.sender = sender;
        // The display-name fields are set to empty strings rather than left null.
        this.senderDN = "";
        this.relDN = "";
        this.deviceId = deviceId;

        this.message = new UpdateFlagMessage();
        this.message.privateType = privateType;
        this.message.id = id;

        // UpdateFlagDetails is an inner class of UpdateFlagMessage, so it has to be created
        // through the message instance assigned just above. The message must exist before this
        // line.
        this.message.details = message.new UpdateFlagDetails();
        this.message.details.update = action;
        this.message.details.value = value;
        this.message.details.entry = entryId;
    }

    public class UpdateFlagMessage {
        @SerializedName("id")
        public long id;
        @SerializedName("private-type")
        public String privateType;
        @SerializedName("details")
        public UpdateFlagDetails details;

        public class UpdateFlagDetails {
            @SerializedName("update")
            public String update;
            /**
             * A primitive boolean, so it is always written and can never be null.
             */
            @SerializedName("value")
            public boolean value;
            @SerializedName("entry")
            public String entry;
        }
    }

}
