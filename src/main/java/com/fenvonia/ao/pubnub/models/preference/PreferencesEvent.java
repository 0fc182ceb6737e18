/*
 * Envelope that carries a list of app settings. It holds sender and display fields plus a
 * PreferencesMessage, which the full constructor builds with a time-based id.
 */
package com.fenvonia.ao.pubnub.models.preference;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Pubnub event carrying the app settings preferences.
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreferencesEvent {

    @SerializedName("sender")
    public String sender;
    @SerializedName("senderDN")
    public String senderDN;
    @SerializedName("relDN")
    public String relDN;
    @SerializedName("message")
    public PreferencesMessage message;

    public PreferencesEvent() {
    }

    public PreferencesEvent(String sender, String senderDN, String relDN, ArrayList<AppSetting> settings) {
        // The message id is the current epoch time in milliseconds.
        long id = System.currentTimeMillis();
        this.sender = sender;
        this.senderDN = senderDN;
        this.relDN = relDN;
        this.message = new PreferencesMessage();
        // The list is stored by reference, so later changes the caller makes to it show up in the
        // message.
        this.message.settings = settings;
        this.message.id = id;
        // A fixed value, written under the private-type key, that marks this message as app
        // settings.
        this.message.type = "app_settings";
    }

}
