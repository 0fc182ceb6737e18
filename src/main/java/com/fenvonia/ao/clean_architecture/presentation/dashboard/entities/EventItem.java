/*
 * Carries the data for one dashboard event entry: eight string values fixed when the object is
 * built, plus four boolean flags. Callers can change the read, flagged and attachment flags later
 * through setters, so one instance can be updated in place rather than replaced.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard.entities;

public class EventItem {

    private final String relId;
    private final String itemId;
    private final String title;
    private final String subtitle;
    private final String message;
    private final String relName;
    private final String data;
    private final String icon;
    private boolean isFlagged;
    private boolean isRead;
    private boolean isLessThanWeekAgo;

    public boolean isHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    /**
     * The constructor does not set this, so it starts as false until setHasAttachments is called.
     * Declaring it after its accessors has no effect in Java.
     */
    private boolean hasAttachments;

    /**
     * Arguments are positional. relId and relName come fourth and fifth, ahead of message, which
     * differs from the field order, and id is stored as itemId.
     */
    public EventItem(String id, String title, String subtitle, String relId, String relName, String message, String data, String icon, boolean isFlagged, boolean isRead, boolean isLessThanWeekAgo) {
        itemId = id;
        this.title = title;
        this.subtitle = subtitle;
        this.relId = relId;
        this.relName = relName;
        this.message = message;
        this.data = data;
        this.icon = icon;
        this.isFlagged = isFlagged;
        this.isRead = isRead;
        this.isLessThanWeekAgo = isLessThanWeekAgo;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMessage() {
        return message;
    }

    public String getRelId() {
        return relId;
    }

    public String getRelName() {
        return relName;
    }

    public String getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFlagged(boolean flagged) {
        isFlagged = flagged;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * There is no setter, so the age flag keeps its constructor value for the life of the object,
     * unlike the read and flagged flags.
     */
    public boolean isLessThanWeekAgo() {
        return isLessThanWeekAgo;
    }
}
