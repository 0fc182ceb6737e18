/*
 * Response to a password reset code check: a success message and the matching login user name.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckPasswordResetCode {

    @JsonProperty("SuccessMsg")
    public String message;

    @JsonProperty("LoginUserName")
    public String loginUserName;

}
