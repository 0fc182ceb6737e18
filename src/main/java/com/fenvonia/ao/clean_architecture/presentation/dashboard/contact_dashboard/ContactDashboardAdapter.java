/*
 * Feeds an expandable list whose first parent row is a contact actions header and whose other
 * parents are event groups with event child rows. Parent position 0 maps to the header type and
 * every other parent to the content type. Children use their layout id as the view type, so view
 * creation can inflate it directly. A private copy of the parent list is handed to every event
 * holder. Binding the last parent, or the last child of the last group, asks the listener for more
 * data.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard.contact_dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.DashboardParentViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.EventExpandedHolder;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.EventHolder;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.OnDashboardActionListener;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.ui.views.contactactionslayout.ContactActionsLayout;
import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ContactDashboardAdapter extends ExpandableRecyclerAdapter<EventExpandedItem,
        EventItem,
        DashboardParentViewHolder,
        EventHolder> {

    /**
     * View type code for the header parent. It must differ from the child layout id, because
     * isParentViewType treats every other value as a parent.
     */
    private static final int TYPE_HEADER = 1;
    private final boolean canFlagNotifications;
    /**
     * Copy of the current parent list, refilled by the constructor and by setEvents. Its last
     * index drives the bottom-reached checks, and it is passed to each event holder.
     */
    private final ArrayList<EventExpandedItem> items;
    private final ThemeManager themeManager;
    private final OnDashboardActionListener onDashboardActionListener;
    private boolean isInternetConnected;
    private static final int TYPE_CONTENT = 2;
    private static final int HEADER_POSITION = 0;
    private final Set<Integer> disabledContactActions;
    private final ContactActionsLayout.OnActionClickListener onActionClickListener;

    public ContactDashboardAdapter(List<EventExpandedItem> parentItemList,
                                   OnDashboardActionListener onDashboardActionListener,
                                   ThemeManager themeManager,
                                   boolean canFlagNotifications,
                                   Set<Integer> disabledContactActions,
                                   ContactActionsLayout.OnActionClickListener onActionClickListener) {

        super(parentItemList);
        this.onDashboardActionListener = onDashboardActionListener;
        this.themeManager = themeManager;
        this.canFlagNotifications = canFlagNotifications;
        this.items = new ArrayList<>();
        this.items.addAll(parentItemList);
        this.disabledContactActions = disabledContactActions;
        this.onActionClickListener = onActionClickListener;
        this.isInternetConnected = true;
    }


    @NonNull
    @Override
    public DashboardParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewTypeIndex) {
        LayoutInflater layoutInflater = LayoutInflater.from(parentViewGroup.getContext());
        DashboardParentViewHolder dashboardParentViewHolder;

        // Only parent position 0 yields TYPE_HEADER (see getParentViewType). The header is wired
        // once here with the action listener and with the disabled actions removed.
        if (viewTypeIndex == TYPE_HEADER) {
            ContactActionsLayout contactActionsLayout = (ContactActionsLayout) layoutInflater.inflate(R.layout.list_item_contact_action_events_header, parentViewGroup, false);
            contactActionsLayout.setOnActionClickListener(this.onActionClickListener);
            contactActionsLayout.removeActions(this.disabledContactActions);
            dashboardParentViewHolder = new ContactDashboardHeaderViewHolder(contactActionsLayout);

        } else {
            View contactDetailView = layoutInflater.inflate(R.layout.list_item_events_parant, parentViewGroup, false);
            dashboardParentViewHolder = new EventExpandedHolder(contactDetailView, this.themeManager, this.canFlagNotifications, this.onDashboardActionListener, this.items);
        }

        return dashboardParentViewHolder;
    }


    @NonNull
    @Override
    public EventHolder onCreateChildViewHolder(@NonNull ViewGroup parentViewGroup, int viewTypeIndex) {

        LayoutInflater layoutInflater = LayoutInflater.from(parentViewGroup.getContext());
        // The view type here is the child layout resource id returned by getChildViewType, so it
        // can be inflated as is.
        View childView = layoutInflater.inflate(viewTypeIndex, parentViewGroup, false);
        return new EventHolder(childView, this.themeManager, this.canFlagNotifications, this.onDashboardActionListener, this.items);
    }

    @Override
    public void onBindParentViewHolder(@NonNull DashboardParentViewHolder dashboardParentViewHolder, int position, @NonNull EventExpandedItem eventExpandedItem) {
        if (dashboardParentViewHolder instanceof ContactDashboardHeaderViewHolder) {

            // Handle the header action item
            ContactDashboardHeaderViewHolder headerViewHolder = (ContactDashboardHeaderViewHolder) dashboardParentViewHolder;
            // Connection state and disabled actions are reapplied each time the header is bound,
            // so a setConnectionState change shows once the header is rebound.
            headerViewHolder.setConnectionState(this.isInternetConnected);
            ContactActionsLayout contactActionsLayout = (ContactActionsLayout) headerViewHolder.itemView;

            if (contactActionsLayout != null) {
                contactActionsLayout.recreateLayout(this.disabledContactActions);
            }

        } else {
            // Empty items are neither bound nor checked for the bottom, so an empty last item
            // never triggers onBottomReached.
            if (!eventExpandedItem.isEmpty()) {

                // Handle the event item
                if (position == this.items.size() - 1) {
                    // With five items (the header plus four events), this fires when position 4 is
                    // bound.
                    this.onDashboardActionListener.onBottomReached();
                }
                ((EventExpandedHolder) dashboardParentViewHolder).bind(eventExpandedItem, position);
            }
        }


    }


    @Override
    public void onBindChildViewHolder(@NonNull EventHolder eventHolder, int groupIndex, int childIndex, @NonNull EventItem eventItem) {
        // Fires on the last child of the last group. With five groups whose last has three
        // children, groupIndex 4 with childIndex 2 triggers it. A last group with no children
        // never reaches here.
        if (groupIndex == this.items.size() - 1 && this.items.get(this.items.size() - 1).getChildEventItems().size() - 1 == childIndex) {
            this.onDashboardActionListener.onBottomReached();
        }
        eventHolder.bind(eventItem, groupIndex, childIndex);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored, so stable ids are always turned on.
        super.setHasStableIds(true);
    }

    /**
     * Replace existing items with new items.
     *
     * @param eventExpandedItems new list of {@link EventExpandedItem} to set.
     */
    public void setEvents(ArrayList<EventExpandedItem> eventExpandedItems) {
        // Refills the copy before the base list is replaced, so both lists hold the same items for
        // the last-index checks.
        this.items.clear();
        this.items.addAll(eventExpandedItems);
        setParentList(eventExpandedItems, false);
    }

    /**
     * Only stores the flag. Nothing is redrawn until the header is bound again.
     */
    public void setConnectionState(boolean connectionState) {
        this.isInternetConnected = connectionState;
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        return R.layout.list_item_events_child;
    }

    @Override
    public int getParentViewType(int parentPosition) {
        return parentPosition == HEADER_POSITION ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // Every view type other than the child layout id counts as a parent, which covers both
        // TYPE_HEADER and TYPE_CONTENT.
        return viewType != R.layout.list_item_events_child;
    }
}
