/*
 * Jackson-bound entry of the server's private contact list, holding a personal name, a mobile
 * number and an email address.
 */
package com.fenvonia.ao.clean_architecture.data.invite.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiPrivateContact {

    @JsonProperty("PersonalName")
    public String personalName;

    @JsonProperty("MobileNumber")
    public String mobileNumber;

    @JsonProperty("EmailAddress")
    public String email;
}
