/*
 * Immutable holder for five string values that describe a relationship. Every field is set once in
 * the constructor and can be read either directly, since the fields are public, or through the
 * matching getters.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity;

/**
 * Created relationship.
 */
public class CreatedRelationship {

    public final String id;
    public final String displayName;
    public final String status;
    public final String typeIdent;
    public final String relationId;

    /**
     * Arguments are stored in order without checks, so any of them may be null.
     */
    public CreatedRelationship(String id, String displayName, String status, String typeIdent, String relationId) {
        this.id = id;
        this.displayName = displayName;
        this.status = status;
        this.typeIdent = typeIdent;
        this.relationId = relationId;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getTypeIdent() {
        return typeIdent;
    }

    public String getRelationId() {
        return relationId;
    }
}
