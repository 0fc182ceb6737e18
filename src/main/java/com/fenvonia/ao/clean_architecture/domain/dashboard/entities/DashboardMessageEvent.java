/*
 * Immutable message entry for the dashboard. The shared event fields go to DashboardEvent, and the
 * message-specific fields are set once here and exposed only through getters.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard.entities;

/**
 * Dashboard entry for an e-mail, SMS or text chat message.
 */
public class DashboardMessageEvent extends DashboardEvent {
    private final String displayName;
    private final String message;
    private final String role;
    private final String subject;
    private final String personalName;
    private final String relType;
    /**
     * Whether this message may be deleted, as passed to the constructor; the class only carries
     * the value.
     */
    private final boolean canDeleteMsg;
    /**
     * Count of attached files as given by the creator; it is not derived from the message text.
     */
    private final int countAttachedFiles;

    /**
     * The first seven parameters and the last one are passed to DashboardEvent; the eight in
     * between fill this class's fields in declaration order, so reordering arguments at a call
     * site silently swaps values of the same type.
     */
    public DashboardMessageEvent(String itemId, String type, String relationId, String relationName, String time, String flagStatus, boolean isRead,
                                 String displayName, String message, String role, String subject, String personalName, String relType,
                                 boolean canDeleteMsg, int countAttachedFiles, boolean isLessThanWeekAgo) {
        super(itemId, type, relationId, relationName, time, flagStatus, isRead, isLessThanWeekAgo);
        this.displayName = displayName;
        this.message = message;
        this.role = role;
        this.subject = subject;
        this.personalName = personalName;
        this.relType = relType;
        this.canDeleteMsg = canDeleteMsg;
        this.countAttachedFiles = countAttachedFiles;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMessage() {
        return message;
    }

    public String getRole() {
        return role;
    }

    public String getSubject() {
        return subject;
    }

    public String getPersonalName() {
        return personalName;
    }

    public String getRelType() {
        return relType;
    }

    public boolean isCanDeleteMsg() {
        return canDeleteMsg;
    }

    public int getCountAttachedFiles() {
        return countAttachedFiles;
    }
}
