/*
 * A single app setting serialized as an id with a boolean value. The no-argument constructor
 * leaves id null and value false.
 */
package com.fenvonia.ao.pubnub.models.preference;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppSetting implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("value")
    public boolean value;

    public AppSetting() {
    }

    public AppSetting(String id, boolean value) {
        this.id = id;
        this.value = value;
    }
}
