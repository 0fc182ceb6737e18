/*
 * One user in the init reply's scope list, which the mapper copies into a CallScopeUser.
 */
package com.fenvonia.ao.clean_architecture.data.jitsi.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiCallScopeUser {

    @JsonProperty("Id")
    public int id;

    @JsonProperty("Ident")
    public String ident;

    @JsonProperty("PersonalName")
    public String personalName;
}
