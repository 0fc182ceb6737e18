/*
 * Holds one row of the expandable dashboard list, exposed to the list through the Parent
 * interface's child list and initial expansion state. A row is a single EventItem with no
 * children, a FILE group with header title, subtitle and message plus children, or an EMAIL group
 * whose header is a parent EventItem plus children. isExpand is both the current flag and the
 * initially-expanded answer, and the read and expandable checks look only at the children.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard.entities;

import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class EventExpandedItem implements Parent<EventItem>
{
    private String title;
    private String subtitle;
    private String message;

    private int expandIcon;
    private int collapseIcon;

    private EventItem eventItem;
    private ArrayList<EventItem> childEventItems;

    private boolean isExpand;

    private EventExpandedType type;

    /**
     * Leaves every text and the event item null, so isEmpty returns true.
     */
    public EventExpandedItem()
    {
        childEventItems = new ArrayList<>();
    }

    public EventExpandedItem(String title, String subtitle, String message, int expandIcon, int collapseIcon, ArrayList<EventItem> childEventItems,
                             boolean isExpand, EventExpandedType type)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;
        // The list is stored as passed, so any later change the caller makes to it shows in this
        // row.
        this.childEventItems = childEventItems;
        this.isExpand = isExpand;
        this.type = type;
    }

    /**
     * Single-event row: the empty child list keeps isExpandableItem false.
     */
    public EventExpandedItem(EventItem eventItem,EventExpandedType type)
    {
        this.eventItem = eventItem;
        this.childEventItems = new ArrayList<>();
        this.isExpand = false;
        this.type=type;
    }

    public EventExpandedItem(EventItem eventItem, int expandIcon, int collapseIcon, ArrayList<EventItem> childEventItems, boolean isExpand, EventExpandedType type)
    {
        this.eventItem = eventItem;
        this.expandIcon = expandIcon;
        this.collapseIcon = collapseIcon;
        this.childEventItems = childEventItems;
        this.isExpand = isExpand;
        this.type = type;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getMessage()
    {
        return message;
    }

    public int getExpandIcon()
    {
        return expandIcon;
    }

    public int getCollapseIcon()
    {
        return collapseIcon;
    }

    public EventItem getEventItem()
    {
        return eventItem;
    }

    public ArrayList<EventItem> getChildEventItems()
    {
        return childEventItems;
    }

    public EventExpandedType getType()
    {
        return type;
    }

    public boolean isExpand()
    {
        return isExpand;
    }

    public void setExpand(boolean expand)
    {
        isExpand = expand;
    }

    @Override
    public List<EventItem> getChildList()
    {
        return childEventItems;
    }

    @Override
    public boolean isInitiallyExpanded()
    {
        return isExpand;
    }

    /**
     * True only when at least one child exists.
     */
    public boolean isExpandableItem()
    {
        return childEventItems.size() > 0 ? true : false;
    }

    /**
     * True when no child is unread. With no children it is true, so a single-event row reports
     * read whatever its own EventItem says.
     */
    public boolean isRead()
    {
        boolean isAllRead = true;

        for (EventItem childItem : childEventItems)
        {
            if (!childItem.isRead())
            {
                isAllRead = false;
                break;
            }
        }

        return isAllRead;
    }

    /**
     * Checks only the three texts and the event item; icons, children and type are ignored.
     */
    public boolean isEmpty()
    {
        return title == null &&
               subtitle == null &&
               message == null &&
                eventItem==null;
    }
}
