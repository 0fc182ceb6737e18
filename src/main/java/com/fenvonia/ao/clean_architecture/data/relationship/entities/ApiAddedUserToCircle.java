/*
 * Holds one invited user of a relationship, filled by Jackson from the JSON keys LoginUserName,
 * UserName and PersonalName.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiAddedUserToCircle {

    @JsonProperty("LoginUserName")
    public String loginUserName;
    @JsonProperty("UserName")
    public String userName;
    @JsonProperty("PersonalName")
    public String personalName;


}
