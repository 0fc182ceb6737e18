/*
 * Jackson-bound view of one edited relationship: Id, DisplayName, TypeIdent, IsClientDefault and
 * InviteSent as raw strings, plus the invited users as ApiAddedUserToCircle entries.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ApiEditRelationship {
    @JsonProperty("InviteSent")
    public String inviteSentFlag;
    @JsonProperty("DisplayName")
    public String displayName;
    @JsonProperty("Id")
    public String id;
    @JsonProperty("TypeIdent")
    public String typeIdent;
    @JsonProperty("IsClientDefault")
    public String isClientDefault;
    @JsonProperty("InviteUserList")
    public ArrayList<ApiAddedUserToCircle> inviteUserList;

}
