/*
 * Jackson fills the success and info message strings of a PIN code reset response.
 */
package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PinCodeResetResult {

    @JsonProperty("SuccessMsg")
    public String successMsg;

    @JsonProperty("InfoMsg")
    public String infoMsg;
}
