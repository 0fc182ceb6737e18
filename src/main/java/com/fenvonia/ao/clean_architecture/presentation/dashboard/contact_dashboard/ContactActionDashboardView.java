/*
 * Screen operations the contact dashboard presenter calls: giving the adapter its shared item
 * list, showing items, the unread indicator and empty state, a delete dialog for an email event,
 * and contact action visibility by item type.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard;

import com.fenvonia.ao.clean_architecture.presentation.BaseView;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;

import java.util.ArrayList;

public interface ContactActionDashboardView extends BaseView {
    void initAdapter (ArrayList<EventExpandedItem> items);
    void displayUnreadIndex(boolean haveUnread);
    void displayItems(ArrayList<EventExpandedItem> items);
    void displayEmptyState(boolean show);
    void displayDeleteEmailEventDialog(String itemId);
    void setContactActionVisibility(String itemType);
}
