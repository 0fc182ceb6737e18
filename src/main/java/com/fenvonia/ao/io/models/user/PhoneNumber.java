/*
 * Phone number record with type, EditNumber value, number, and numeric and alphabetic country
 * codes, all strings. Unknown keys are ignored.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoneNumber {

    @JsonProperty("Type")
    public String type;

    @JsonProperty("EditNumber")
    public String editNumber;

    @JsonProperty("Number")
    public String number;

    @JsonProperty("CountryCode")
    public String countryCode;

    @JsonProperty("CountryCodeAlpha")
    public String countryCodeAlpha;
}
