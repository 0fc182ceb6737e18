/*
 * Jackson model of one verification error: the item that failed, an error indicator and its
 * message.
 */
package com.fenvonia.ao.clean_architecture.data.net.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiVerifyCodeError {
    @JsonProperty("VerifyIdent")
    public String verifyIdent;
    @JsonProperty("VerifyErrorInd")
    public String verifyErrorInd;
    @JsonProperty("VerifyErrorMsg")
    public String verifyErrorMsg;
}
