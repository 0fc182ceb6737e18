/*
 * Maps the login response JSON onto public fields. JSON properties with no matching field are
 * skipped instead of failing the read, and null fields are left out when the object is written
 * back to JSON.
 */
package com.fenvonia.ao.clean_architecture.data.auth.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiUserLogin {
    @JsonProperty("AuthToken")
    public String authToken;

    /**
     * The flag fields are plain strings, so their values are kept as sent and are not parsed into
     * booleans.
     */
    @JsonProperty("ReqCodeFlag")
    public String reqCodeFlag;

    @JsonProperty("ReqPinFlag")
    public String reqPinFlag;

    @JsonProperty("AskNewCodeFlag")
    public String askNewCodeFlag;

    @JsonProperty("SetNewPinFlag")
    public String setNewPinFlag;

    @JsonProperty("PubNubPubKey")
    public String pubnubPubKey;

    @JsonProperty("PubNubSubKey")
    public String pubnubSubKey;

    @JsonProperty("PubNubSPubKey")
    public String pubnubSPubKey;

    @JsonProperty("PubNubSSubKey")
    public String pubnubSSubKey;

    @JsonProperty("PubNubAuthKey")
    public String pubnubAuthKey;

    @JsonProperty("PubNubPAMOn")
    public String pubnubPAMOn;

    @JsonProperty("PubNubCipherKey")
    public String pubnubCipherKey;

    @JsonProperty("PinResetMins")
    public String pinResetMins;

    /**
     * A primitive long, so a response without ServerTimeUTC leaves 0 here rather than null.
     */
    @JsonProperty("ServerTimeUTC")
    public long serverTimeUtc;

    @JsonProperty("SystemUserName")
    public String systemUsername;

    @JsonProperty("AcceptTermsId")
    public String termsId;

    /**
     * Holds name and value pairs, and stays null when the response has no ConfSettingList.
     */
    @JsonProperty("ConfSettingList")
    public List<ApiConfigSettingPair> configSettings;
}
