/*
 * Jackson model of a server error response: messages, reason codes, token-expiry and renewal
 * flags, remaining PIN tries, and per-field and per-verification error lists. Unknown properties
 * are ignored.
 */
package com.fenvonia.ao.clean_architecture.data.net.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiResultError {
    @JsonProperty("ErrReasonCode")
    public String errReasonCode;
    @JsonProperty("ErrorMsg")
    public String errorMsg;
    @JsonProperty("TokenExpiredFlag")
    public String tokenExpiredFlag;
    @JsonProperty("TokenExpiredReasonInd")
    public String tokenExpiredReasonInd;
    @JsonProperty("AskNewCodeFlag")
    public String askNewCodeFlag;
    @JsonProperty("ReasonCode")
    public String reasonCode;
    @JsonProperty("AllowRenewalFlag")
    public String allowRenewalFlag;
    /**
     * Stays -1 when the response omits the count, which keeps "not sent" apart from zero tries
     * left.
     */
    @JsonProperty("RemainPinTryCount")
    public int remainPinTryCount = -1;
    @JsonProperty("FieldErrorList")
    public ArrayList<ApiFieldError> fieldErrors;
    @JsonProperty("VerifyErrorList")
    public List<ApiVerifyCodeError> verifyCodeErrors;

    /**
     * Returns true only when both flags are exactly "Y". Null, lowercase or any other value counts
     * as false.
     */
    public boolean isTokenRenewalAllowed() {
        return tokenExpiredFlag != null && tokenExpiredFlag.equals("Y") &&
                allowRenewalFlag != null && allowRenewalFlag.equals("Y");
    }
}
