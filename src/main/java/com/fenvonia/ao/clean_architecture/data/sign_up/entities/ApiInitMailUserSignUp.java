/*
 * Jackson-bound init response: NewUserFlag serves email checks, and SignUpId serves phone checks.
 */
package com.fenvonia.ao.clean_architecture.data.sign_up.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiInitMailUserSignUp {

    @JsonProperty("NewUserFlag")
    public String newUserFlag;

    @JsonProperty("SignUpId")
    public String signUpId;
}
