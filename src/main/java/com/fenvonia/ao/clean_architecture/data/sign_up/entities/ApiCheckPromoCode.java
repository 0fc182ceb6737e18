/*
 * Jackson-bound promo-code check response, whose CodeValidFlag is read against "Y".
 */
package com.fenvonia.ao.clean_architecture.data.sign_up.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiCheckPromoCode {

    @JsonProperty("CodeValidFlag")
    public String codeValidFlag;

}
