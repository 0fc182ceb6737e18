/*
 * Body of a preferences event: an id, a type string written under the private-type key, and the
 * list of AppSetting entries.
 */
package com.fenvonia.ao.pubnub.models.preference;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PreferencesMessage implements Serializable {
    
    @SerializedName("id")
    public long id;
    
    @SerializedName("private-type")
    public String type;

    @SerializedName("settings")
    public ArrayList<AppSetting> settings;
}
