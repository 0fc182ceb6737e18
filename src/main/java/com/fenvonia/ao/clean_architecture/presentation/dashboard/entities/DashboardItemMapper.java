/*
 * Turns a list of domain dashboard events into rows for an expandable dashboard list. transform
 * walks the events in order and folds runs of neighbouring events into single group rows.
 * File-type events (F or CFA) that share a relation id become a FILE group. E events of one
 * relation whose subjects match after RE: and FWD: are removed become an EMAIL group headed by the
 * first event. Any other event becomes a single UNKNOWN row. Each event becomes an EventItem
 * through a composeEventItem overload chosen by its type code, with icons and localized labels
 * taken from the ResourceManager.
 */
package com.fenvonia.ao.clean_architecture.presentation.dashboard.entities;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardAccountManageEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardCallEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardConvFileAccessEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardFileAccessEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardMessageEvent;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardRecordEvent;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.eventdescriptor.EventDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DashboardItemMapper
{
    /**
     * Source of the localized labels and icon strings; every icon helper, the record overload and
     * the subtitle and recording-state builders read through it.
     */
    private ResourceManager resourceManager;
    /**
     * Shared by every compose overload except the record one: each descript call is followed at
     * once by reads of getDashboardListItemValues for the same event, so the call and the reads
     * must stay together and in that order.
     */
    private EventDescriptor eventDescriptor;

    /**
     * Both collaborators are kept for the mapper's lifetime and neither is null-checked; every
     * compose path relies on at least one of them.
     */
    public DashboardItemMapper(EventDescriptor eventDescriptor, ResourceManager resourceManager)
    {
        this.eventDescriptor = eventDescriptor;
        this.resourceManager = resourceManager;
    }

    /**
     * Builds the rows in input order. A group whose child item ids include any id in itemIdList
     * gets isExpand true. itemIdList must not be null, since size is called on it. Example with
     * events [F r1, CFA r1, F r1, E r2]: at i 0 the F/CFA pair matches and the run ends at index
     * 2. A FILE row with three items is added, i is set to 2, and the loop moves on to 3. The last
     * E has no successor, so it becomes a single UNKNOWN row.
     */
    public ArrayList<EventExpandedItem> transform(List<DashboardEvent> dashboardEvents, ArrayList<String> itemIdList)
    {
        ArrayList<EventExpandedItem> expandedItems = new ArrayList<>();

        // i is also advanced inside the body when a group is built, so each event lands in exactly
        // one row.
        for (int i = 0; i < dashboardEvents.size(); i++)
        {
            DashboardEvent dashboardEvent = dashboardEvents.get(i);
            EventExpandedItem eventExpandedItem = null;

            // The pair check needs a following event. File grouping is tested before email
            // grouping, and because E is not a file type the two tests never both match the same
            // pair.
            if (i + 1 < dashboardEvents.size() && isEventsFromOneRelationAndFileType(dashboardEvents.get(i), dashboardEvents.get(i + 1)))
            {
                ArrayList<EventItem> eventItems = new ArrayList<>();
                // Because the pair at i and i+1 already matched, the run end is at least i+1, so a
                // FILE group always holds two or more items, including the event at i.
                int lastFileEventPosition = lastChildFileTypeEventPosition(dashboardEvents, i);

                for (int j = i; j <= lastFileEventPosition; j++)
                {
                    eventItems.add(composeEventItem(dashboardEvents.get(j)));
                }
                boolean isContainId = false;

                // Only the group's items are checked against itemIdList, and the result becomes
                // the group's initial expanded state.
                if (itemIdList.size() > 0)
                {
                    for (EventItem item : eventItems)
                    {
                        if (itemIdList.contains(item.getItemId()))
                        {
                            isContainId = true;
                            break;
                        }
                    }
                }

                // The channel text is taken from the last event of the run; every run event is F
                // or CFA, so composeChannelName returns that event's accessed-by value.
                String channelName = composeChannelName(dashboardEvents.get(lastFileEventPosition + 1 - 1));

                // These header texts are fixed English strings that are not localized through the
                // ResourceManager; the icon pair comes from the FILE entries of the group icon
                // helpers.
                eventExpandedItem = new EventExpandedItem("File item collection", "Expand collection of " + eventItems.size() + " file events", "from channel " + channelName,
                        composeExpandGroupIcon(EventExpandedType.FILE), composeCollapseGroupIcon(EventExpandedType.FILE), eventItems, isContainId, EventExpandedType.FILE);
                // the loop increment moves on to the first event after the group
                i = lastFileEventPosition;
            } else if (i + 1 < dashboardEvents.size() && isEventsFromOneRelationAndEmailSubject(dashboardEvents.get(i), dashboardEvents.get(i + 1)))
            {
                ArrayList<EventItem> emailSubjectEventItems = new ArrayList<>();
                // Subjects are compared pair by pair along the run, so each E event only has to
                // match the one directly before it.
                int lastEmailSubjectEventPosition = lastChildEmailSubjectEventPosition(dashboardEvents, i);
                // The first event of the run is the group's own item and is not among the
                // children, so a run of three matching E events gives one parent and two children.
                EventItem eventItemParent = composeEventItem(dashboardEvents.get(i));

                // Children start after the parent; at least one exists because the pair at i and
                // i+1 matched.
                for (int j = i + 1; j <= lastEmailSubjectEventPosition; j++)
                {
                    emailSubjectEventItems.add(composeEventItem(dashboardEvents.get(j)));
                }

                boolean isContainId = false;

                if (itemIdList.size() > 0)
                {
                    // The parent's item id is not checked here, only the children's.
                    for (EventItem item : emailSubjectEventItems)
                    {
                        if (itemIdList.contains(item.getItemId()))
                        {
                            isContainId = true;
                            break;
                        }
                    }
                }

                // the loop increment moves on to the first event after the group
                i = lastEmailSubjectEventPosition;
                // EMAIL groups carry the parent EventItem in place of header strings, so title,
                // subtitle and message stay null.
                eventExpandedItem = new EventExpandedItem(eventItemParent, composeExpandGroupIcon(EventExpandedType.EMAIL),
                        composeCollapseGroupIcon(EventExpandedType.EMAIL), emailSubjectEventItems, isContainId, EventExpandedType.EMAIL);

            } else
            {
                // A lone event gets no children, so isExpandableItem is false for it; an unhandled
                // type code makes composeEventItem return null, and the row then wraps a null
                // item.
                eventExpandedItem = new EventExpandedItem(composeEventItem(dashboardEvent), EventExpandedType.UNKNOWN);
            }
            expandedItems.add(eventExpandedItem);
        }

        return expandedItems;
    }

    /**
     * True when both relation ids are equal and each type is F or CFA in any mix, so F/F, CFA/CFA,
     * F/CFA and CFA/F all match. The first event's relation id must not be null, because equals is
     * called on it.
     */
    private boolean isEventsFromOneRelationAndFileType(DashboardEvent event1, DashboardEvent event2)
    {
        if (event1.getRelationId().equals(event2.getRelationId()))
        {
            if (event1.getType().equals("F") && event2.getType().equals("F"))
            {
                return true;
            }
            if (event1.getType().equals("CFA") && event2.getType().equals("CFA"))
            {
                return true;
            }
            if (event1.getType().equals("F") && event2.getType().equals("CFA"))
            {
                return true;
            }
            if (event1.getType().equals("CFA") && event2.getType().equals("F"))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for two E events of one relation whose subjects are both non-null and equal after
     * every RE: and FWD: is removed. For example, RE:Plan and FWD:Plan both reduce to Plan and
     * match. The removal is case sensitive, and a null subject on either side gives false.
     */
    private boolean isEventsFromOneRelationAndEmailSubject(DashboardEvent event1, DashboardEvent event2)
    {
        if (event1.getRelationId().equals(event2.getRelationId()))
        {
            if (event1.getType().equals("E") && event2.getType().equals("E"))
            {
                // The casts rely on every E event being a DashboardMessageEvent; any other class
                // throws ClassCastException here.
                String eventSubject = ((DashboardMessageEvent) event1).getSubject();

                String nextEventSubject = ((DashboardMessageEvent) event2).getSubject();
                if (eventSubject != null && nextEventSubject != null)
                {
                    return eventSubject.replace("RE:", "").replace("FWD:", "").equals(nextEventSubject.replace("RE:", "").replace("FWD:", ""));
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the last event in the file run starting at startIndex. This is the
     * first i whose pair with i+1 fails, or the final index if the run reaches the end. The loop
     * stops at size-2, so i+1 stays in range. Example: for [F r1, F r1, F r1] starting at 0 it
     * returns 2.
     */
    private int lastChildFileTypeEventPosition(List<DashboardEvent> events, int startIndex)
    {
        for (int i = startIndex; i < events.size() - 1; i++)
        {
            DashboardEvent dashboardEvent = events.get(i);
            if (!isEventsFromOneRelationAndFileType(dashboardEvent, events.get(i + 1)))
            {
                return i;
            }
        }

        return events.size() - 1;
    }

    /**
     * Same scan as the file version, using the subject test. For [E RE:A, E A, E B] of one
     * relation it returns 1: RE:A and A match, but A and B differ.
     */
    private int lastChildEmailSubjectEventPosition(List<DashboardEvent> events, int startIndex)
    {
        for (int i = startIndex; i < events.size() - 1; i++)
        {
            DashboardEvent dashboardEvent = events.get(i);
            if (!isEventsFromOneRelationAndEmailSubject(dashboardEvent, events.get(i + 1)))
            {
                return i;
            }
        }
        return events.size() - 1;
    }

    /**
     * Chooses the overload by type code and casts to the matching class, so the code and the
     * runtime class must agree. E, T and S share the message overload, and any other code returns
     * null.
     */
    private EventItem composeEventItem(DashboardEvent dashboardEvent)
    {
        switch (dashboardEvent.getType())
        {
            case "E":
            case "T":
            case "S":
                return composeEventItem(((DashboardMessageEvent) dashboardEvent));

            case "C":
                return composeEventItem((DashboardCallEvent) dashboardEvent);
            case "F":
                return composeEventItem((DashboardFileAccessEvent) dashboardEvent);
            case "CFA":
                return composeEventItem((DashboardConvFileAccessEvent) dashboardEvent);
            case "AM":
                return composeEventItem((DashboardAccountManageEvent) dashboardEvent);

            case "R":
                return composeEventItem((DashboardRecordEvent) dashboardEvent);

        }
        return null;
    }

    private EventItem composeEventItem(DashboardMessageEvent dashboardMessageEvent)
    {
        eventDescriptor.descriptMessageEventType(dashboardMessageEvent.getType(), dashboardMessageEvent.getRole(), dashboardMessageEvent.getDisplayName(), dashboardMessageEvent.getPersonalName(),
                dashboardMessageEvent.getMessage(), dashboardMessageEvent.getSubject(), dashboardMessageEvent.isRead(), null, dashboardMessageEvent.getRelType(), dashboardMessageEvent.getCountAttachedFiles());
        String title = eventDescriptor.getDashboardListItemValues().get("title");
        String subtitle = eventDescriptor.getDashboardListItemValues().get("subtitle");
        String line3Text = eventDescriptor.getDashboardListItemValues().get("line3");
        String time = dashboardMessageEvent.getTime();
        // Only T picks the chat icon. E and S events both get the email icon chosen by role and
        // read state.
        String icon = dashboardMessageEvent.getType().equals("T") ? composeTextChatIcon() : composeEmailIcon(dashboardMessageEvent.getRole(), dashboardMessageEvent.isRead());
        // Comparing from the literal makes a null flag status read as not starred.
        boolean isStar = "Y".equals(dashboardMessageEvent.getFlagStatus());

        EventItem eventItem = new EventItem(dashboardMessageEvent.getItemId(), title, subtitle, dashboardMessageEvent.getRelationId(),
                dashboardMessageEvent.getRelationName(), line3Text, time, icon, isStar, dashboardMessageEvent.isRead(), dashboardMessageEvent.isLessThanWeekAgo());

        // Only message items set the attachment flag, which is true for a positive attached-file
        // count.
        eventItem.setHasAttachments(dashboardMessageEvent.getCountAttachedFiles()>0);

        return eventItem;
    }

    private EventItem composeEventItem(DashboardRecordEvent dashboardRecordEvent)
    {

        String title;
        String subTitle;
        if (dashboardRecordEvent.getRole().equals("I"))
        {
            title = resourceManager.getLocalizedString(R.string.misc_sent_recording);
            subTitle = resourceManager.getLocalizedString(R.string.l_to) + " " + dashboardRecordEvent.getTitle();
        } else
        {
            title = resourceManager.getLocalizedString(R.string.misc_recording);
            if (dashboardRecordEvent.getSender() != null)
            {
                subTitle = buildSubtitleForTeamRelation(title, dashboardRecordEvent.getSender());
            } else
            {
                subTitle = resourceManager.getLocalizedString(R.string.l_from) + " " + dashboardRecordEvent.getTitle();
            }
        }

        // The third line joins the duration label, the formatted duration and the bracketed
        // recording state; a null or unknown state adds nothing after the space.
        String line3Text = resourceManager.getLocalizedString(R.string.l_duration) + ": " + DateTimeFormatter.formatDurationToString(dashboardRecordEvent.getDuration()) +
                " " + getRecordingStateMessage(dashboardRecordEvent.getRecordingState());
        String icon = composeRecordIcon(dashboardRecordEvent.getRole());
        String time = dashboardRecordEvent.getTime();
        boolean isStar = "Y".equals(dashboardRecordEvent.getFlagStatus());

        return new EventItem(dashboardRecordEvent.getItemId(), title, subTitle, dashboardRecordEvent.getRelationId(),
                dashboardRecordEvent.getRelationName(), line3Text, time, icon, isStar, dashboardRecordEvent.isRead(), dashboardRecordEvent.isLessThanWeekAgo());
    }

    /**
     * Call texts come from the descriptor. The recording state is appended to line3 only when the
     * recorded indicator is Y in either case. For example, recorded Y with state S adds a space
     * and the bracketed localized available text.
     */
    private EventItem composeEventItem(DashboardCallEvent dashboardCallEvent)
    {
        eventDescriptor.descriptCallEventType(dashboardCallEvent.getRole(), dashboardCallEvent.getTitle(), dashboardCallEvent.isAnswered(),
                dashboardCallEvent.getConfCallInd(), dashboardCallEvent.getCallRecordedInd(), dashboardCallEvent.getDuration());

        String title = eventDescriptor.getDashboardListItemValues().get("title");
        String subtitle = eventDescriptor.getDashboardListItemValues().get("subtitle");
        String time = dashboardCallEvent.getTime();
        String icon = composeCallIcon(dashboardCallEvent.getRole(), dashboardCallEvent.getConfCallInd(), dashboardCallEvent.isAnswered());
        String line3Text = eventDescriptor.getDashboardListItemValues().get("line3") +
                ("Y".equalsIgnoreCase(dashboardCallEvent.getCallRecordedInd()) ? " " + getRecordingStateMessage(dashboardCallEvent.getRecordingState()) : "");
        boolean isStar = "Y".equals(dashboardCallEvent.getFlagStatus());

        return new EventItem(dashboardCallEvent.getItemId(), title, subtitle,
                dashboardCallEvent.getRelationId(), dashboardCallEvent.getRelationName(), line3Text, time, icon, isStar, dashboardCallEvent.isRead(), dashboardCallEvent.isLessThanWeekAgo());
    }

    /**
     * File access item: descriptor texts, with the icon picked from the access indicator and
     * sub-indicator.
     */
    private EventItem composeEventItem(DashboardFileAccessEvent dashboardFileAccessEvent)
    {
        eventDescriptor.descriptFileAccessType(dashboardFileAccessEvent.getFileAccessInd(), dashboardFileAccessEvent.getFileAccessSubInd(), dashboardFileAccessEvent.getFileName(),
                dashboardFileAccessEvent.getRole(), dashboardFileAccessEvent.getAccessedViewedBy(), dashboardFileAccessEvent.getFileType(), dashboardFileAccessEvent.getPreviousName(),
                dashboardFileAccessEvent.getNewName(), dashboardFileAccessEvent.getSender(), dashboardFileAccessEvent.getRelType());

        String title = eventDescriptor.getDashboardListItemValues().get("title");
        String subtitle = eventDescriptor.getDashboardListItemValues().get("subtitle");
        String line3Text = eventDescriptor.getDashboardListItemValues().get("line3");
        String time = dashboardFileAccessEvent.getTime();
        String icon = composeFileAccessIcon(dashboardFileAccessEvent.getFileAccessSubInd(), dashboardFileAccessEvent.getFileAccessInd());
        boolean isStar = "Y".equals(dashboardFileAccessEvent.getFlagStatus());

        return new EventItem(dashboardFileAccessEvent.getItemId(), title, subtitle,
                dashboardFileAccessEvent.getRelationId(), dashboardFileAccessEvent.getRelationName(), line3Text, time, icon, isStar, dashboardFileAccessEvent.isRead(), dashboardFileAccessEvent.isLessThanWeekAgo());
    }

    /**
     * Conversation file access item; its icon is the plain file icon whatever the access kind.
     */
    private EventItem composeEventItem(DashboardConvFileAccessEvent dashboardConvFileAccessEvent)
    {
        eventDescriptor.descriptConverseFileAccessType(dashboardConvFileAccessEvent.getAccessInd(), dashboardConvFileAccessEvent.getAccessSubInd()
                , dashboardConvFileAccessEvent.getFileName(), dashboardConvFileAccessEvent.getRole(), dashboardConvFileAccessEvent.getAccessedViewBy(), dashboardConvFileAccessEvent.getSender()
                , dashboardConvFileAccessEvent.getRelType());

        String title = eventDescriptor.getDashboardListItemValues().get("title");
        String subtitle = eventDescriptor.getDashboardListItemValues().get("subtitle");
        String line3Text = eventDescriptor.getDashboardListItemValues().get("line3");
        String time = dashboardConvFileAccessEvent.getTime();
        String icon = composeConvFileAccessIcon();
        boolean isStar = "Y".equals(dashboardConvFileAccessEvent.getFlagStatus());

        return new EventItem(dashboardConvFileAccessEvent.getItemId(), title, subtitle,
                dashboardConvFileAccessEvent.getRelationId(), dashboardConvFileAccessEvent.getRelationName(), line3Text, time, icon, isStar, dashboardConvFileAccessEvent.isRead(), dashboardConvFileAccessEvent.isLessThanWeekAgo());
    }

    /**
     * Account management item; the icon depends on the managed indicator and sub-indicator.
     */
    private EventItem composeEventItem(DashboardAccountManageEvent dashboardAccountManageEvent)
    {
        eventDescriptor.descriptAccountManageType(dashboardAccountManageEvent.getManagedInd(), dashboardAccountManageEvent.getManagedSubInd(), dashboardAccountManageEvent.getManagedUserDisplayName(),
                dashboardAccountManageEvent.getManagedByDisplayName(), dashboardAccountManageEvent.getManagedUser(), dashboardAccountManageEvent.getManagedUser2DisplayName(), dashboardAccountManageEvent.getManagedBy(),
                dashboardAccountManageEvent.getManagedRelIdName());

        String title = eventDescriptor.getDashboardListItemValues().get("title");
        String subtitle = eventDescriptor.getDashboardListItemValues().get("subtitle");
        String line3Text = eventDescriptor.getDashboardListItemValues().get("line3");
        String time = dashboardAccountManageEvent.getTime();
        String icon = composeAccountManageIcon(dashboardAccountManageEvent.getManagedInd(), dashboardAccountManageEvent.getManagedSubInd());
        boolean isStar = "Y".equals(dashboardAccountManageEvent.getFlagStatus());

        return new EventItem(dashboardAccountManageEvent.getItemId(), title, subtitle,
                dashboardAccountManageEvent.getRelationId(), dashboardAccountManageEvent.getRelationName(), line3Text, time, icon, isStar, dashboardAccountManageEvent.isRead(), dashboardAccountManageEvent.isLessThanWeekAgo());
    }


    private String composeEmailIcon(String role, boolean isRead)
    {
        if (role.equals("S") || role.equals("I") || role.equals("O"))
        {
            return resourceManager.getString(R.string.ic_mess_sent);
        } else
        {
            return resourceManager.getString(isRead ? R.string.ic_read_email : R.string.ic_unread_email);
        }
    }

    /**
     * Returns the voice message icon for every role; role must not be null.
     */
    private String composeRecordIcon(String role)
    {
        if (role.equals("S") || role.equals("I"))
        {
            return resourceManager.getString(R.string.ic_voice_message);
        } else
        {
            return resourceManager.getString(R.string.ic_voice_message);
        }
    }

    private String composeTextChatIcon()
    {
        return resourceManager.getString(R.string.ic_chat);
    }

    private String composeCallIcon(String role, String confCallInd, boolean isAnswered)
    {
        boolean isConfCall = confCallInd.equals("Y");

        if (isConfCall)
        {
            if (role.equals("I"))
            {
                return resourceManager.getString(R.string.ic_call_outgoing);
            } else
            {
                return resourceManager.getString(isAnswered ? R.string.ic_call_incoming : R.string.ic_call_missed);
            }
        } else
        {
            if (role.equals("I"))
            {
                return resourceManager.getString(R.string.ic_call_outgoing);
            } else
            {
                return resourceManager.getString(isAnswered ? R.string.ic_call_incoming : R.string.ic_call_missed);
            }
        }
    }

    /**
     * The sub-indicator comes first in the parameters. Indicator C maps sub-codes U, C, F and T,
     * and E maps NC, FC, FR and ND. An unmatched sub-code under C or E yields an empty string, so
     * no icon is shown. Every other indicator gets the generic file icon. Under C or E a null
     * sub-indicator throws in the switch.
     */
    private String composeFileAccessIcon(String fileAccessSubInd, String fileAccessInd)
    {
        if (fileAccessInd.equals("C"))
        {
            switch (fileAccessSubInd)
            {
                case "U":
                    return resourceManager.getString(R.string.ic_file_uploaded);
                case "C":
                    return resourceManager.getString(R.string.ic_file_moved_to_vault);
                case "F":
                    return resourceManager.getString(R.string.ic_folder_created);
                case "T":
                    return resourceManager.getString(R.string.ic_file_moved_to_vault);
                default:
                    return "";
            }
        } else if (fileAccessInd.equals("E"))
        {
            switch (fileAccessSubInd)
            {
                case "NC":
                    return resourceManager.getString(R.string.ic_file_renamed);
                case "FC":
                    return resourceManager.getString(R.string.ic_file_moved);
                case "FR":
                    return resourceManager.getString(R.string.ic_file_replaced);
                case "ND":
                    return resourceManager.getString(R.string.ic_file_description_updated);
                default:
                    return "";
            }
        } else if (fileAccessInd.equals("R"))
        {
            return resourceManager.getString(R.string.ic_file);
        } else if (fileAccessInd.equals("D"))
        {
            return resourceManager.getString(R.string.ic_file);
        } else
        {
            return resourceManager.getString(R.string.ic_file);
        }
    }

    private String composeConvFileAccessIcon()
    {
        return resourceManager.getString(R.string.ic_file);
    }

    /**
     * UM events map user sub-codes and fall back to the account tab icon. Every other indicator is
     * read as a relationship code and falls back to an empty string. Both arguments must not be
     * null.
     */
    private String composeAccountManageIcon(String managedInd, String managedUsrSubInd)
    {
        if (managedInd.equals("UM"))
        {
            switch (managedUsrSubInd)
            {
                case "UC":
                    return resourceManager.getString(R.string.ic_user_created);
                case "DU":
                    return resourceManager.getString(R.string.ic_user_deletion_undone);
                case "UD":
                    return resourceManager.getString(R.string.ic_user_deleted);
                case "AU":
                    return resourceManager.getString(R.string.ic_user_unassigned_access);
                case "AA":
                    return resourceManager.getString(R.string.ic_user_assigned_access);
                case "UE":
                    return resourceManager.getString(R.string.ic_user_detailed_edited);
                case "PE":
                    return resourceManager.getString(R.string.ic_user_password_edited);
                case "NE":
                    return resourceManager.getString(R.string.ic_user_username_edited);
                case "IE":
                    return resourceManager.getString(R.string.ic_user_pin_edited);
                default:
                    return resourceManager.getString(R.string.ic_account_tab);
            }
        } else
        {
            switch (managedUsrSubInd)
            {
                case "RC":
                    return resourceManager.getString(R.string.ic_relationship_created);
                case "RA":
                    return resourceManager.getString(R.string.ic_relationship_reactivated);
                case "RI":
                    return resourceManager.getString(R.string.ic_relationship_deactivated);
                case "RD":
                    return resourceManager.getString(R.string.ic_relationship_deleted);
                case "RE":
                    return resourceManager.getString(R.string.ic_relationship_edited);
                case "UA":
                    return resourceManager.getString(R.string.ic_relationship_user_added_to_relationship);
                case "UR":
                    return resourceManager.getString(R.string.ic_relationship_user_removed_to_relationship);
                default:
                    return "";
            }
        }
    }

    /**
     * Returns a drawable resource id, unlike the string icons above. EMAIL groups use one drawable
     * for both expand and collapse, while other types use the remove drawable here.
     */
    private int composeExpandGroupIcon(EventExpandedType mode)
    {
        switch (mode)
        {
            case EMAIL:
                return R.drawable.ic_email_expand_group;
            case FILE:
            case UNKNOWN:
                return R.drawable.ic_remove_white;
            default:
                return R.drawable.ic_remove_white;

        }
    }

    /**
     * Collapse counterpart of the expand helper: EMAIL keeps its single drawable, and other types
     * use the add drawable.
     */
    private int composeCollapseGroupIcon(EventExpandedType mode)
    {
        switch (mode)
        {
            case EMAIL:
                return R.drawable.ic_email_expand_group;
            case FILE:
            case UNKNOWN:
                return R.drawable.ic_add_white;
            default:
                return R.drawable.ic_add_white;
        }
    }

    /**
     * Joins the localized from label, the sender, the localized to label and typeMsg with single
     * spaces; the record overload passes its title as typeMsg.
     */
    private String buildSubtitleForTeamRelation(String typeMsg, String sender)
    {
        return resourceManager.getLocalizedString(R.string.l_from) + " " + sender + " "
                + resourceManager.getLocalizedString(R.string.l_to) + " "
                + typeMsg;
    }

    /**
     * Maps P, S and F to a localized message in round brackets; null or any other state yields an
     * empty string, so callers can append the result without a check.
     */
    private String getRecordingStateMessage(String recordingState)
    {
        if (recordingState == null)
        {
            return "";
        }

        switch (recordingState)
        {
            case "P":
                return String.format("(%s)", resourceManager.getLocalizedString(R.string.l_recording_available_soon));
            case "S":
                return String.format("(%s)", resourceManager.getLocalizedString(R.string.l_recording_available));
            case "F":
                return String.format("(%s)", resourceManager.getLocalizedString(R.string.l_recording_failed));
            default:
                return "";
        }
    }

    /**
     * Wraps every event as its own UNKNOWN row in input order, with no grouping and no expanded
     * state; unhandled type codes give rows wrapping null.
     */
    public ArrayList<EventExpandedItem> transformWithoutExpandItem(List<DashboardEvent> dashboardEvents)
    {
        ArrayList<EventExpandedItem> expandedList = new ArrayList<>();
        ArrayList<EventItem> eventItems = new ArrayList<>();

        for (int i = 0; i < dashboardEvents.size(); i++)
        {
            DashboardEvent dashboardEvent = dashboardEvents.get(i);
            EventExpandedItem eventExpandedItem = new EventExpandedItem(composeEventItem(dashboardEvent), EventExpandedType.UNKNOWN);
            expandedList.add(eventExpandedItem);
        }
        return expandedList;
    }

    /**
     * Indexes events by item id; when two events share an id, the later one in the list replaces
     * the earlier.
     */
    public HashMap<String, DashboardEvent> transformEventsToMap(List<DashboardEvent> dashboardEvents)
    {
        HashMap<String, DashboardEvent> eventMap = new HashMap<>();

        for (DashboardEvent event : dashboardEvents)
        {
            eventMap.put(event.getItemId(), event);
        }

        return eventMap;
    }

    /**
     * For F and CFA events it returns the getter's accessed-by value as is; for any other type it
     * returns an empty string.
     */
    public String composeChannelName(DashboardEvent dashboardEvent)
    {
        String name = "";

        switch (dashboardEvent.getType())
        {
            case "F":
                DashboardFileAccessEvent fileAccessEvent = (DashboardFileAccessEvent) dashboardEvent;
                name = fileAccessEvent.getAccessedViewedBy();
                break;
            case "CFA":
                DashboardConvFileAccessEvent convFileAccessEvent = (DashboardConvFileAccessEvent) dashboardEvent;
                name = convFileAccessEvent.getAccessedViewBy();
                break;
        }

        return name;
    }
}
