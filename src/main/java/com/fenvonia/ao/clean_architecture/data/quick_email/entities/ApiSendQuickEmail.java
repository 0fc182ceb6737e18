/*
 * Jackson-mapped send-quick-email response holding one relationship and a list of new users.
 */
package com.fenvonia.ao.clean_architecture.data.quick_email.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ApiSendQuickEmail {
    @JsonProperty("EmailRelationship")
    public ApiEmailRelationship emailRelationship;
    @JsonProperty("NewUserList")
    public List<ApiNewUser> newUserList;
}
