/*
 * Dashboard event for account management activity. It adds indicator strings plus the ids and
 * display names of the parties involved to the base event fields. Every extra is set in the
 * constructor. Most extras have setters, but managedRelIdName, managedByDisplayName and
 * managedUserDisplayName stay fixed after construction.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard.entities;

public class DashboardAccountManageEvent extends DashboardEvent {
    private String managedSubInd;
    private String managedInd;
    private String managedBy;
    private String managedUser;
    private String managedRelIdName;
    private String managedByDisplayName;
    private String managedUserDisplayName;
    private String managedUser2DisplayName;

    /**
     * The first seven arguments and isLessThanWeekAgo go to DashboardEvent. Here isLessThanWeekAgo
     * sits mid-list, after managedUser and before managedRelIdName, so positions differ from the
     * superclass order. Because the neighbouring parameters are all Strings, swapping two of them
     * still compiles.
     */
    public DashboardAccountManageEvent(String itemId, String type, String relationId, String relationName, String time, String flagStatus, boolean isRead,
                                       String managedSubInd, String managedInd, String managedBy, String managedUser,
                                       boolean isLessThanWeekAgo, String managedRelIdName, String managedByDisplayName, String managedUserDisplayName, String managedUser2DisplayName) {
        super(itemId, type, relationId, relationName, time, flagStatus, isRead, isLessThanWeekAgo);
        this.managedSubInd = managedSubInd;
        this.managedInd = managedInd;
        this.managedBy = managedBy;
        this.managedUser = managedUser;
        this.managedRelIdName = managedRelIdName;
        this.managedByDisplayName = managedByDisplayName;
        this.managedUserDisplayName = managedUserDisplayName;
        this.managedUser2DisplayName = managedUser2DisplayName;
    }

    public String getManagedSubInd() {
        return managedSubInd;
    }

    public void setManagedSubInd(String managedSubInd) {
        this.managedSubInd = managedSubInd;
    }

    public String getManagedInd() {
        return managedInd;
    }

    public void setManagedInd(String managedInd) {
        this.managedInd = managedInd;
    }

    public String getManagedBy() {
        return managedBy;
    }

    public void setManagedBy(String managedBy) {
        this.managedBy = managedBy;
    }

    public String getManagedUser() {
        return managedUser;
    }

    public void setManagedUser(String managedUser) {
        this.managedUser = managedUser;
    }

    public String getManagedRelIdName() {
        return managedRelIdName;
    }

    public String getManagedByDisplayName() {
        return managedByDisplayName;
    }

    public String getManagedUserDisplayName() {
        return managedUserDisplayName;
    }

    public String getManagedUser2DisplayName() {
        return managedUser2DisplayName;
    }

    /**
     * managedUser2DisplayName is the one display name with a setter, so it alone can be filled in
     * after the event is built.
     */
    public void setManagedUser2DisplayName(String managedUser2DisplayName) {
        this.managedUser2DisplayName = managedUser2DisplayName;
    }
}
