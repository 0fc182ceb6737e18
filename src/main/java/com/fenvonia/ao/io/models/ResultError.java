/*
 * Error response body mapped by Jackson. It carries a message, per-field errors, token expiry
 * flags and a reason code, with the flags kept as raw strings.
 */
package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ResultError {
    @JsonProperty("ErrorMsg")
    public String errorMsg;

    @JsonProperty("FieldErrorList")
    public ArrayList<FieldError> fieldErrors;

    @JsonProperty("TokenExpiredFlag")
    public String tokenExpiredFlag;

    @JsonProperty("AllowRenewalFlag")
    public String allowRenewalFlag;

    @JsonProperty("TokenExpiredReasonInd")
    public String tokenExpiredReasonInd;

    @JsonProperty("ReasonCode")
    public String reasonCode;

    public ResultError() {
    }

    /**
     * Builds an error that carries only a message; every other field stays null.
     */
    public ResultError(String aErrorMsg) {
        errorMsg = aErrorMsg;
    }
}
