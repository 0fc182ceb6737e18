/*
 * Pairs the list of activity rows with the current IP address; both are stored and returned as
 * given, so the list is the caller's own reference, not a copy.
 */
package com.fenvonia.ao.clean_architecture.presentation.account_activity.entity;

import java.util.List;

public class AccountActivity {

    private final List<AccountActivityItem> activities;
    private final String currentIPAddress;

    public AccountActivity(List<AccountActivityItem> activities, String currentIPAddress) {
        this.activities = activities;
        this.currentIPAddress = currentIPAddress;
    }

    public List<AccountActivityItem> getActivities() {
        return activities;
    }

    public String getCurrentIPAddress() {
        return currentIPAddress;
    }
}
