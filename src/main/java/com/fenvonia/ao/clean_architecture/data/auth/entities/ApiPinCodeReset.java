/*
 * A success result from ApiResultSuccess that also carries an "InfoMsg" string taken from the
 * JSON.
 */
package com.fenvonia.ao.clean_architecture.data.auth.entities;

import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiPinCodeReset extends ApiResultSuccess {
    @JsonProperty("InfoMsg")
    public String infoMsg;
}
