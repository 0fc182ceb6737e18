/*
 * Jackson-mapped entry of a send-quick-email response's new-user list; all four fields are plain
 * strings.
 */
package com.fenvonia.ao.clean_architecture.data.quick_email.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiNewUser {
    @JsonProperty("UserName")
    public String userName;
    @JsonProperty("LoginUserName")
    public String loginUserName;
    @JsonProperty("UserRole")
    public String userRole;
    @JsonProperty("PersonalName")
    public String personalName;
}
