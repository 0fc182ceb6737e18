/*
 * Jackson-mapped user entry with name, contact details, role and parent user name, all strings.
 * JSON keys not declared here are skipped, so extra fields don't stop reading.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RelUser {

    @JsonProperty("UserName")
    public String userName;

    @JsonProperty("PersonalName")
    public String personalName;

    @JsonProperty("MobileNumber")
    public String mobileNumber;

    @JsonProperty("EmailAddress")
    public String emailAddress;

    @JsonProperty("UserRole")
    public String userRole;

    @JsonProperty("UserRoleName")
    public String userRoleName;

    @JsonProperty("ParentUserName")
    public String parentUserName;
}
