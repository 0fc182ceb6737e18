/*
 * Describes a text chat attachment: id, owning message id and name, plus size, access right,
 * preview and e-sign fields.
 */
package com.fenvonia.ao.pubnub.models.textchat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Jackson is told to ignore properties named SizeMB, AccessRight, PreviewInd and ReqESignFlag.
 * Gson maps fields by their SerializedName keys and does not read this annotation.
 */
@JsonIgnoreProperties(value = {"SizeMB", "AccessRight", "PreviewInd", "ReqESignFlag"})
public class TextChatFileInfo implements Serializable {
    @SerializedName("Id")
    public String id;

    @SerializedName("msgId")
    public String msgId;

    @SerializedName("Name")
    public String name;

    @SerializedName("SizeMB")
    public String sizeMb;

    @SerializedName("AccessRight")
    public String accessRight;

    @SerializedName("PreviewInd")
    public String previewInd;

    @SerializedName("ReqESignFlag")
    public String reqESignFlag;

    public TextChatFileInfo() {
    }

    // Sets only id, message id and name; the size, access and flag fields stay null.
    public TextChatFileInfo(String id, String msgId, String name) {
        this.id = id;
        this.msgId = msgId;
        this.name = name;
    }
}
