/*
 * Jackson-bound username check response; only a NameAllowed value of "Y" means allowed.
 */
package com.fenvonia.ao.clean_architecture.data.sign_up.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiUserNameAllowed {

    @JsonProperty("NameAllowed")
    public String nameAllowed;
}
