/*
 * Relationship details held in memory: identity, type, active flag, display name, default-client
 * flag, member list and counts. Identity, type, active state and the user's status in the
 * relationship are fixed; name, default flag, users and counts can change through setters.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.entities;

import java.util.List;

public class RelationshipInfo {
    protected final String id;
    protected boolean defaultClient;
    protected String displayName;
    protected List<RelationshipUser> users;
    protected final String typeIdent;
    protected final boolean active;
    /**
     * Kept beside users rather than computed, so it matches users.size() only after setUsers or
     * saveUsers; setUserCount can set it to any value.
     */
    protected int userCount;
    protected int userOnlineCount;
    private final String userStatusInRel;

    /**
     * Parameter order differs from field order: the online count comes first, then the total
     * count.
     */
    public RelationshipInfo(int userOnlineCount,
                            int userCount,
                            boolean defaultClient,
                            String id,
                            String displayName,
                            String typeIdent,
                            List<RelationshipUser> users,
                            boolean active,
                            String userStatusInRel) {
        this.userCount = userCount;
        this.userOnlineCount = userOnlineCount;
        this.defaultClient = defaultClient;
        this.id = id;
        this.displayName = displayName;
        this.typeIdent = typeIdent;
        this.users = users;
        this.active = active;
        this.userStatusInRel = userStatusInRel;
    }

    public String getId() {
        return id;
    }

    public boolean isDefaultClient() {
        return defaultClient;
    }

    /**
     * Derived from the stored online count, not from users: 0 gives false, and 1 or more gives
     * true.
     */
    public boolean isAnybodyOnline() { return userOnlineCount > 0; }

    public int getUserCount() {
        return userCount;
    }

    public int getUserOnlineCount() {
        return userOnlineCount;
    }

    public String getTypeIdent() {
        return typeIdent;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<RelationshipUser> getUsers() {
        return users;
    }

    public String getUserStatusInRel() {
        return userStatusInRel;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setDefaultClient(boolean defaultClient) {
        this.defaultClient = defaultClient;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here, though userCount is
     * not refreshed by them.
     */
    public void setUsers(List<RelationshipUser> users) {
        this.users = users;
        this.userCount = users.size();
    }

    /**
     * Refills the current list in place, so references returned earlier by getUsers see the new
     * members; the list must be mutable.
     */
    public void saveUsers(List<RelationshipUser> users){
        this.users.clear();
        this.users.addAll(users);
        this.userCount = users.size();
    }

    public boolean isActive() {
        return active;
    }
}
