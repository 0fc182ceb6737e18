/*
 * Holds a username and two display names fixed at construction, plus a relationship id that is set
 * later. ChatCompatibility.getUser builds one from preferences without setting that id.
 */
package com.fenvonia.ao.clean_architecture.data.chat.entity;

public class User {
    private final String username;
    private final String relationshipDisplayName;
    private final String senderDisplayName;
    /**
     * This field is not final and not set by the constructor, so it reads null until
     * setRelationshipId is called.
     */
    private String relationshipId;

    public User(String username, String relationshipDisplayName, String senderDisplayName) {
        this.username = username;
        this.relationshipDisplayName = relationshipDisplayName;
        this.senderDisplayName = senderDisplayName;
    }

    public String getUsername() {
        return username;
    }

    public String getRelationshipDisplayName() {
        return relationshipDisplayName;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }
}
