/*
 * Body of a vault event, keyed for Gson with v-type in place of the m-type used by Message;
 * Jackson omits null fields.
 */
package com.fenvonia.ao.pubnub.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class VaultMessage {

    @SerializedName("s")
    public String summary;

    @SerializedName("id")
    public long id;

    @SerializedName("v-type")
    public String type;

    @SerializedName("i")
    public String aoIdent;

    @SerializedName("fileId")
    public String fileId;

    /**
     * String.split drops trailing empty parts, so an ident of 42, yields just 42.
     */
    public String getRelationId() {
        return aoIdent != null ? aoIdent.split(",")[0] : "";
    }
}
