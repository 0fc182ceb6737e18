/*
 * Jackson target for one blocked entry; UserEntityMapper copies every field unchanged into
 * BlockListContent.
 */
package com.fenvonia.ao.clean_architecture.data.user.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiBlockListItem {
    /**
     * Primitive long: an absent key leaves 0 here, and that 0 reaches BlockListContent.
     */
    @JsonProperty("AddedTimeUTC")
    public long addedTimeUTC;

    @JsonProperty("BlockedEntity")
    public String blockedEntity;

    @JsonProperty("BlockedType")
    public String blockedType;

    @JsonProperty("BlockedUserDisplayName")
    public String blockedUserDisplayName;

    @JsonProperty("BlockedUserEmail")
    public String blockedUserEmail;

    @JsonProperty("BlockedUserLoginName")
    public String blockedUserLoginName;

    @JsonProperty("BlockedUserSystemEmail")
    public String blockedUserSystemEmail;

    @JsonProperty("HowBlockedInd")
    public String howBlockedInd;
}
