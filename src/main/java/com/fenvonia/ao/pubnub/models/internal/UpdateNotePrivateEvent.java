/*
 * Builds a private event that sets a note string on an entry. Its shape matches
 * UpdateFlagPrivateEvent, except that the value is text and there is no device id field.
 */
package com.fenvonia.ao.pubnub.models.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

/**
 * UpdateNotePrivateEvent class represents a private event for updating the note of an entry
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateNotePrivateEvent {
    @SerializedName("sender")
    public String sender;
    @SerializedName("senderDN")
    public String senderDN;
    @SerializedName("relDN")
    public String relDN;
    @SerializedName("message")
    public UpdateNoteMessage message;

    public UpdateNotePrivateEvent(String sender, String pType, String action, String entryId,String value) {
        // The current epoch time in milliseconds becomes the message id, so events built in the
        // same millisecond get equal ids.
        long id = System.currentTimeMillis();
        this.sender = sender;
        // The display-name fields are empty strings, not null.
        this.senderDN = "";
        this.relDN = "";

        this.message = new UpdateNoteMessage();
        this.message.privateType = pType;
        this.message.id = id;

        // UpdateNoteDetails is an inner class, so it is created through the message object. That
        // object has to be assigned first.
        this.message.details = message.new UpdateNoteDetails();
        this.message.details.update = action;
        this.message.details.value = value;
        this.message.details.entry = entryId;
    }

   public class UpdateNoteMessage{
       @SerializedName("id")
       public long id;
       @SerializedName("private-type")
       public String privateType;
       @SerializedName("details")
       public UpdateNoteDetails details;

       public class UpdateNoteDetails {
           @SerializedName("update")
           public String update;
           @SerializedName("value")
           public String value;
           @SerializedName("entry")
           public String entry;
       }
   }

}
