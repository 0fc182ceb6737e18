/*
 * Carries the JSON login response: session token, publish/subscribe keys, server time,
 * configuration pairs and flags that drive code and PIN steps. Unknown properties are ignored on
 * reading, and null fields are left out on writing.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * NON_NULL drops unset fields from serialized output instead of writing them as JSON null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLogin {

	@JsonProperty("SystemUserName")
	public String systemUserName;	
	@JsonProperty("AuthToken")
	public String authToken;
	@JsonProperty("PubNubSubKey")
	public String pnSubscribeKey;
	@JsonProperty("PubNubSPubKey")
	public String pnSPublishKey;
	@JsonProperty("PubNubPubKey")
	public String pnPublishKey;
	@JsonProperty("PubNubSSubKey")
	public String pnSSubscribeKey;
	@JsonProperty("PubNubCipherKey")
	public String pnCipherKey;
	/**
	 * Server time and the expiry and reset minute counts stay strings, so callers must parse them
	 * before doing arithmetic.
	 */
	@JsonProperty("ServerTimeUTC")
	public String serverTime; 
	@JsonProperty("AcceptTermsId")
	public String acceptTermsId;
	@JsonProperty("ConfSettingList")
	public List<ConfigSettingPair> confSettingList; 
	@JsonProperty("ReqCodeFlag")
	public String reqCodeFlag;
	@JsonProperty("ReqPinFlag")
	public String reqPinFlag;
	@JsonProperty("AskNewCodeFlag")
	public String askNewCodeFlag;
	@JsonProperty("SetNewPinFlag")
	public String setNewPinFlag;
	@JsonProperty("AuthExpiryMins")
	public String authExpiryMins;
	@JsonProperty("PinResetMins")
	public String pinResetMins;
	@JsonProperty("CodeSentTo")
	public String codeSentTo;
	@JsonProperty("CodeSentType")
	public String codeSentType;
	@JsonProperty("PubNubPAMOn")
	public String pubNubPAM;
	@JsonProperty("PubNubAuthKey")
	public String pubNubAuthKey;

	
}
