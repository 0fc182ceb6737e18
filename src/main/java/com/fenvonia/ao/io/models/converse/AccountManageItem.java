/*
 * Payload for an account-management history entry: who managed which user or relationship, when,
 * and with what notes and role. Jackson fills the public fields from the capitalised JSON keys and
 * drops unknown keys instead of failing. The relationship, flag, missed and read fields come from
 * BaseItem.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountManageItem extends BaseItem {
    @JsonProperty("HistId")
    public String histId;
    @JsonProperty("ManageInd")
    public String manageInd;
    @JsonProperty("ManageSubInd")
    public String manageSubInd;
    @JsonProperty("ManagedBy")
    public String managedBy;
    @JsonProperty("ManagedByDisplayName")
    public String managedByDisplayName;
    @JsonProperty("ManagedDate")
    public String managedDate;
    /**
     * Kept as the raw string from JSON, with no parsing here.
     */
    @JsonProperty("ManagedTimeUTC")
    public String managedTimeUTC;
    @JsonProperty("ManagedRelId")
    public String managedRelId;
    @JsonProperty("ManagedRelIdName")
    public String managedRelIdName;
    @JsonProperty("ManagedUser")
    public String managedUser;
    @JsonProperty("ManagedUserDisplayName")
    public String managedUserDisplayName;
    @JsonProperty("ManagedUser2DisplayName")
    public String managedUser2DisplayName;

    @JsonProperty("UserNotes")
    public String userNotes;
    @JsonProperty("UserRoleInd")
    public String userRoleInd;
}
