/*
 * Generic details block of a private-type message with action, entry, update and an untyped value;
 * Jackson leaves null fields out when writing and ignores unknown ones when reading.
 */
package com.fenvonia.ao.pubnub.models.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Details {
    @SerializedName("action")
    public String action;
    @SerializedName("entry")
    public String entry;
    @SerializedName("update")
    public String update;
    /**
     * Declared as Object, so the same field can hold a boolean, a string or any other JSON value.
     */
    @SerializedName("value")
    public Object value;
}
