/*
 * Maps an account management event: a type, a sender and a details object that pairs the
 * AccountManageDescription with an update_type code.
 */
package com.fenvonia.ao.pubnub.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing the read, but only on this outer object; the
 * nested details class has no such annotation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountManageEvent {
    @JsonProperty("type")
    public String type;
    @JsonProperty("details")
    public EventDetails details;
    @JsonProperty("sender")
    public String sender;

    public class EventDetails {
        @JsonProperty("description")
        public AccountManageDescription description;
        @JsonProperty("update_type")
        public String updateType;
    }
}
