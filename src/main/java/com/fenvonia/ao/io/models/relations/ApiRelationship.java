/*
 * Jackson-mapped relationship record with ids, names, type ident, status, flags and member user
 * names. Flags and indicators are kept as strings, exactly as sent.
 */
package com.fenvonia.ao.io.models.relations;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ApiRelationship {

    @JsonProperty("RelationId")
    public String relationId;

    @JsonProperty("DisplayName")
    public String displayName;

    @JsonProperty("NameEntered")
    public String nameEntered;

    @JsonProperty("ScopeId")
    public String scopeId;

    /**
     * The AllowTextChatFlag key maps to textChatFlag.
     */
    @JsonProperty("AllowTextChatFlag")
    public String textChatFlag;

    /**
     * RelationshipTypes helpers test this ident case-insensitively.
     */
    @JsonProperty("TypeIdent")
    public String typeIdent;

    @JsonProperty("UserStatusInRel")
    public String userStatusInRel;

    /**
     * The key is spelled Favourite, while the field is favoriteInd.
     */
    @JsonProperty("FavouriteInd")
    public String favoriteInd;

    @JsonProperty("RelationName")
    public String relationName;

    @JsonProperty("Id")
    public String id;

    @JsonProperty("Status")
    public String status; // relationship status

    @JsonProperty("IsClientDefault")
    public String isClientDefault;

    @JsonProperty("UserNameList")
    public List<String> userNameList;

    public boolean shouldBeRemoved;
}
