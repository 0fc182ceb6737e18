/*
 * Jackson-bound sign-up completion response carrying the TeleportLink that SignUpMapper returns
 * unchanged.
 */
package com.fenvonia.ao.clean_architecture.data.sign_up.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra JSON fields in the response are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiUserSignUp {

    @JsonProperty("TeleportLink")
    public String teleportLink;

}
