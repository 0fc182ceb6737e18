/*
 * Wraps e-sign update details with a numeric id; the private-type key defaults to esign_update,
 * and ESignPrivateUpdate never changes it.
 */
package com.fenvonia.ao.pubnub.models.e_sign;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ESignUpdateMessage {

    @SerializedName("private-type")
    public String privateType = "esign_update";

    @SerializedName("details")
    public ESignUpdateMessageDetails details;

    @SerializedName("id")
    public long id;
}
