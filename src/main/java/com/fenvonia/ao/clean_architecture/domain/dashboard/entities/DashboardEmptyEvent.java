package com.fenvonia.ao.clean_architecture.domain.dashboard.entities;

/**
 * Dashboard entry of a type that is shown with the base fields only; role and sender are not
 * kept.
 */
public class DashboardEmptyEvent extends DashboardEvent {

    public DashboardEmptyEvent(String itemId, String type, String relationId, String relationName, String time, String flagStatus, boolean isRead,
                               String role, String sender, boolean isLessThanWeekAgo) {
        super(itemId, type, relationId, relationName, time, flagStatus, isRead, isLessThanWeekAgo);
    }
}
