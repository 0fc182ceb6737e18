/*
 * Holds the entry key and new value of an e-sign update; Jackson skips null fields when writing
 * and unknown ones when reading.
 */
package com.fenvonia.ao.pubnub.models.e_sign;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ESignUpdateMessageDetails {

    @SerializedName("entry")
    public String entry;

    @SerializedName("value")
    public String value;

}
