/*
 * Jackson model holding the success message from a server response.
 */
package com.fenvonia.ao.clean_architecture.data.net.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiResultSuccess {
    @JsonProperty("SuccessMsg")
    public String successMsg;
}
