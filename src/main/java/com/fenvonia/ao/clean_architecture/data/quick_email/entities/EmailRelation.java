/*
 * Holds a relationship's five string fields, set once in the constructor and only read afterwards.
 * QuickEmailMapper builds it from an ApiEmailRelationship and copies each field under the same
 * name.
 */
package com.fenvonia.ao.clean_architecture.data.quick_email.entities;

public class EmailRelation {
    private String id;
    private String typeIdent;
    private String displayName;
    /**
     * Flag values stay as the strings the server sent; nothing here converts them to booleans.
     */
    private String isClientDefault;
    private String isNewRelFlag;

    public EmailRelation(String id, String typeIdent, String displayName, String isClientDefault, String isNewRelFlag) {
        this.id = id;
        this.typeIdent = typeIdent;
        this.displayName = displayName;
        this.isClientDefault = isClientDefault;
        this.isNewRelFlag = isNewRelFlag;
    }

    public String getId() {
        return id;
    }

    public String getTypeIdent() {
        return typeIdent;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIsClientDefault() {
        return isClientDefault;
    }

    public String getIsNewRelFlag() {
        return isNewRelFlag;
    }
}
