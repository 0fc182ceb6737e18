/*
 * Invite success response that inherits the success message, adds a display name and skips unknown
 * JSON properties while reading.
 */
package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiInviteResultSuccess extends ResultSuccess {
    @JsonProperty("GenRelDisplayName")
    public String displayName;
}
