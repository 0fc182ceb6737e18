/*
 * Jackson target for one call participant's user name and display name, used for the initiator and
 * for each receiver. Unknown JSON keys are ignored.
 */
package com.fenvonia.ao.clean_architecture.data.jitsi.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiCallConvMember {

    public ApiCallConvMember(){

    }

    @JsonProperty("UserName")
    public String userName;

    @JsonProperty("DisplayName")
    public String displayName;
}
