/*
 * Abstract base for the dashboard event types, holding the fields they all share: item id, type,
 * relation id and name, time, flag status, read state, and whether the event is less than a week
 * old. Only flagStatus can change after construction, so a flag toggle updates an existing event
 * in place instead of rebuilding it.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard.entities;

public abstract class DashboardEvent {
    private final String itemId;
    private final String type;
    private final String relationId;
    private final String relationName;
    /**
     * time is kept as a String, and isLessThanWeekAgo is supplied by the caller rather than
     * computed from it, so nothing here checks the two against each other.
     */
    private final String time;
    private String flagStatus;
    private final boolean isRead;
    private final boolean isLessThanWeekAgo;

    public DashboardEvent(String itemId, String type, String relationId, String relationName, String time, String flagStatus, boolean isRead, boolean isLessThanWeekAgo) {
        this.itemId = itemId;
        this.type = type;
        this.relationId = relationId;
        this.relationName = relationName;
        this.time = time;
        this.flagStatus = flagStatus;
        this.isRead = isRead;
        this.isLessThanWeekAgo = isLessThanWeekAgo;
    }

    public String getItemId() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getTime() {
        return time;
    }

    public String getFlagStatus() {
        return flagStatus;
    }

    public void setFlagStatus(String flagStatus) {
        this.flagStatus = flagStatus;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isLessThanWeekAgo() {
        return isLessThanWeekAgo;
    }
}
