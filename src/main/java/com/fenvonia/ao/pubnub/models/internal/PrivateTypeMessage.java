/*
 * Message body of a private-type event: a numeric id, the private-type string and optional
 * Details. The two-argument constructor sets id and type and leaves details null.
 */
package com.fenvonia.ao.pubnub.models.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PrivateTypeMessage {
  public PrivateTypeMessage(){}
  @SerializedName("id")
   public long id;
  @SerializedName("private-type")
   public String privateType;
  @SerializedName("details")
   public Details details;

    public PrivateTypeMessage(long id, String pType) {
        this.id=id;
        this.privateType=pType;
    }
}
