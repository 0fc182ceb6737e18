package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One e-sign recipient; the status, time, IP and download flag stay as raw strings.
 */
public class ESignRecipientItem {

    @JsonProperty("UserName")
    public String userName;

    @JsonProperty("DisplayName")
    public String displayName;

    @JsonProperty("ESignAccessDesc")
    public String eSignAccessDesc;

    @JsonProperty("ESignStatusInd")
    public String eSignStatusInd;

    @JsonProperty("ESignStatusTimeUTC")
    public String eSignStatusTimeUTC;

    @JsonProperty("HasDownloadedFlag")
    public String hasDownloadedFlag;

    @JsonProperty("ESignIPAddress")
    public String eSignIPAddress;
}
