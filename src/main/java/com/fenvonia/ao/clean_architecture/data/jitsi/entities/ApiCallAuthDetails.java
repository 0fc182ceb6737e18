/*
 * Holds the JSON AuthDetails object of the call init response, and JitsiEntityMapper copies every
 * field into CallAuthDetails. Numeric keys that are missing leave their fields at zero.
 */
package com.fenvonia.ao.clean_architecture.data.jitsi.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiCallAuthDetails {

    @JsonProperty("Salt")
    public String salt;

    @JsonProperty("ExpiresTimestamp")
    public long expiresTimestamp;

    @JsonProperty("Signature")
    public String signature;

    @JsonProperty("ApplicationId")
    public int applicationId;

    @JsonProperty("UserId")
    public int userId;

    @JsonProperty("ScopeId")
    public String scopeId;
}
