/*
 * Callbacks from dashboard rows: expand toggles, taps and flag taps addressed by group and child
 * position, long presses by event item, and reaching the list's end.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard;

import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;

public interface OnDashboardActionListener {
    void onDashboardExpandEventClick(int position);
    void onDashboardEventClick(int eventPosition, int eventInGroupPosition);
    boolean onDashboardEventLongClick(EventItem eventItem);
    void onFlagClick(int eventPosition, int eventInGroupPosition);
    void onBottomReached();
}
