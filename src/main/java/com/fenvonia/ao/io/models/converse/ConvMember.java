/*
 * A participant in a message or call, with contact details (user name, display name, email and
 * phone). It also holds per-member indicators for the email field, answering, reading and receipt.
 * Unknown JSON keys are dropped.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConvMember {
    @JsonProperty("UserName")
    public String userName;
    @JsonProperty("DisplayName")
    public String displayName;
    @JsonProperty("EmailAddress")
    public String emailAddress;
    @JsonProperty("PhoneNumber")
    public String phoneNumber;
    @JsonProperty("EmailFieldInd")
    public String emailFieldInd;
    @JsonProperty("AnsweredInd")
    public String answeredInd;
    @JsonProperty("ItemReadInd")
    public String itemReadInd;
    @JsonProperty("ReceivedInd")
    public String receivedInd;
}
