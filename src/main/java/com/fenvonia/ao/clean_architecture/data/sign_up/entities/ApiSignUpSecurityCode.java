/*
 * Jackson-bound security-code response, whose string fields are copied unchanged into
 * SignUpSecurityCode by SignUpMapper.
 */
package com.fenvonia.ao.clean_architecture.data.sign_up.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiSignUpSecurityCode {

    @JsonProperty("AuthCode")
    public String authCode;

    @JsonProperty("AuthExpirySecs")
    public String authExpirySecs;
}
