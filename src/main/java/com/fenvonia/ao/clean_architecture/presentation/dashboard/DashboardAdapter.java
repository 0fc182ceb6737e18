/*
 * Expandable list adapter for dashboard events: EventExpandedItem groups, each holding EventItem
 * children. It keeps its own copy of the group list and passes that copy to every holder. It calls
 * onBottomReached when the last group, or the last child of the last group, is bound, so the
 * listener can load more. Replace the data through setEvents so the copy and the base list stay in
 * step.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventExpandedItem;
import com.fenvonia.ao.clean_architecture.presentation.dashboard.entities.EventItem;
import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends ExpandableRecyclerAdapter<EventExpandedItem, EventItem,
        EventExpandedHolder, EventHolder> {

    private final ThemeManager themeManager;
    /**
     * Separate copy of the groups. setEvents refills it in place, so holders created earlier,
     * which share this reference, see the new contents.
     */
    private final ArrayList<EventExpandedItem> items;
    private final boolean canFlagNotifications;
    private final OnDashboardActionListener onDashboardActionListener;

    public DashboardAdapter(List<EventExpandedItem> items,
                            OnDashboardActionListener onDashboardActionListener,
                            ThemeManager themeManager, boolean canFlagNotifications) {
        super(items);

        this.onDashboardActionListener = onDashboardActionListener;
        this.themeManager = themeManager;
        this.canFlagNotifications = canFlagNotifications;
        this.items = new ArrayList<>(items);
    }


    @Override
    public EventExpandedHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {

        // viewType is a layout resource id and is inflated directly.
        View eventView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(viewType, parentViewGroup, false);

        return new EventExpandedHolder(eventView, themeManager, canFlagNotifications, onDashboardActionListener, items);
    }

    @Override
    public EventHolder onCreateChildViewHolder(ViewGroup parentViewGroup, int viewType) {

        View eventView = LayoutInflater.from(parentViewGroup.getContext())
                .inflate(viewType, parentViewGroup, false);

        return new EventHolder(eventView, themeManager, canFlagNotifications, onDashboardActionListener, items);
    }

    @Override
    public void onBindParentViewHolder(EventExpandedHolder parentViewHolder, int position, EventExpandedItem parent) {

        // Example: with five groups, binding position 4 fires onBottomReached, and it fires again
        // on every rebind of that group.
        if (position == items.size() - 1)
            onDashboardActionListener.onBottomReached();


        parentViewHolder.bind(parent, position);

    }

    @Override
    public void onBindChildViewHolder(EventHolder eventHolder, int groupPosition, int childPosition, EventItem child) {

        // last child of the last group
        if (groupPosition == items.size() - 1 && items.get(items.size() - 1)
                .getChildEventItems().size() - 1 == childPosition)
            onDashboardActionListener.onBottomReached();


        eventHolder.bind(child, groupPosition, childPosition);
    }

    @Override
    public int getParentViewType(int parentPosition) {
        return R.layout.list_item_events_parant;
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        return R.layout.list_item_events_child;
    }

    /**
     * Because layout ids serve as view types, every type except the child layout counts as a
     * parent.
     */
    @Override
    public boolean isParentViewType(int viewType) {
        return viewType != R.layout.list_item_events_child;
    }

    public void setEvents(ArrayList<EventExpandedItem> events) {
        items.clear();
        items.addAll(events);
        // The base adapter receives the passed list itself, while items holds a separate copy.
        setParentList(events, false);
    }
}
