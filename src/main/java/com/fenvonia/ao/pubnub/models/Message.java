/*
 * Body of a message event: summary, numeric id, message type and the comma-joined ident under key
 * i; Jackson omits null fields when writing.
 */
package com.fenvonia.ao.pubnub.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Message {
    @SerializedName("s")
    public String summary;

    @SerializedName("id")
    public long id;

    @SerializedName("m-type")
    public String type;

    @SerializedName("i")
    public String aoIdent;

    /**
     * Returns the part before the first comma, so 42,7 gives 42; a null ident gives empty text.
     */
    public String getRelationId() {
        return aoIdent != null ? aoIdent.split(",")[0] : "";
    }

}
