/*
 * Mobile, email and second-email verification flags as raw strings. Without ignoreUnknown, extra
 * keys fail mapping unless the mapper disables that check.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiUserVerifyDataList {

    @JsonProperty("VerifyMobileFlag") public String mobileFlag;
    @JsonProperty("VerifyEmailFlag") public String emailFlag;
    @JsonProperty("VerifySecondEmailFlag") public String secondEmailFlag;
}
