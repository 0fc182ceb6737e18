package com.fenvonia.ao.clean_architecture.presentation.dashboard;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;

import java.util.ArrayList;

public interface DashboardView extends BaseView {

    /**
     * Receives the presenter's own list, which is later refilled in place. Keep this reference
     * rather than copying it.
     */
    void initAdapter(final ArrayList<EventExpandedItem> items);

    void displayItems(ArrayList<EventExpandedItem> items);

    void displayEmptyState(boolean display);

    void refreshEvents();

    void displayUnreadIndex(boolean hasUnreadEvents);

    void displayDeleteEmailEventDialog(String itemId);
}
