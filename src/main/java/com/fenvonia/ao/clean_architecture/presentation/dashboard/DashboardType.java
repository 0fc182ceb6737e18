package com.fenvonia.ao.clean_architecture.presentation.dashboard;

/**
 * Selects the dashboard variant. Only HISTORY_DASHBOARD honours the file-only filter.
 */
public enum  DashboardType {
    MAIN_DASHBOARD,
    HISTORY_DASHBOARD,
    CONTACT_DASHBOARD,
    CLIENT_CONTACT_DASHBOARD
}
