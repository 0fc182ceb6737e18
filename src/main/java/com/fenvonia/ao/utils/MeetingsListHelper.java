/*
 * Rearranges a sectioned team list so that items whose relation has a meeting in progress sit in a
 * block at the top under a "Meetings in Progress" subheader, while the others stay in their letter
 * or favorite sections. updateList counts the current block, drops meetings with no item in the
 * list, sends items whose meeting ended back to a section, pulls newly matched items to the top,
 * sorts the block and restores its header. The block size and the last received meeting count are
 * kept between calls, and the two has-meetings queries read them.
 */
package com.fenvonia.ao.utils;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.relations.team.TeamContentItem;
import com.fenvonia.ao.io.models.relations.team.TeamSubheaderItem;
import com.fenvonia.ao.io.models.relations.team.TeamViewItem;
import com.fenvonia.ao.services.meeting.models.MeetingInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingsListHelper
{
    /**
     * Serves both as the header text and as the marker the code compares against to find the block
     * header.
     */
    private final String MEETING_IN_PROGRESS_SUBTITLE = "Meetings in Progress";
    private int mPreviousSelectedTab;
    /**
     * Number of content items in the top block; once updateList finishes, the header is not
     * counted.
     */
    private int mMeetingsCount;
    /**
     * Size of the meeting list given to the last updateList, taken before filtering, so it can
     * include relations absent from mItems.
     */
    private int mMeetingsInProgressCount;
    /**
     * Edited in place; when saved it is the caller's list itself, not a copy, so every edit shows
     * there.
     */
    private List<TeamViewItem> mItems;
    private ArrayList<MeetingInfo> mMeetings = new ArrayList<>();


    public MeetingsListHelper()
    {
        mItems = new ArrayList<>();
    }

    public void updateList(boolean needToSaveCurrentStateList, int selectedTab, List<TeamViewItem> originalItems, List<MeetingInfo> updatedList)
    {
        mMeetings = new ArrayList<>(updatedList);

        if(needToSaveCurrentStateList)
        {
            mItems = originalItems; //originalItems could be = null
            mPreviousSelectedTab = selectedTab;
        }

        // No block from before and no meetings now, so there is nothing to move.
        if(mMeetingsInProgressCount == 0 && mMeetings.isEmpty())
        {
            mMeetingsCount = 0;
            return;
        }

        mMeetingsCount = countCurrentMeetingsInProgress();
        // Taken before filtering so mMeetingsInProgressCount keeps the full received count.
        int previousListSize = mMeetings.size();

        filterMeetingsAccordingToRelationshipType();

        // Every meeting belongs to a relation outside this list and no block exists, so only the
        // count is recorded.
        if(mMeetings.isEmpty() && previousListSize != 0 && mMeetingsCount == 0)
        {
            mMeetingsInProgressCount = previousListSize;
            return;
        }

        deleteSubHeaderMeetingInProgress();
        removeOldElements();

        // Ended meetings were moved out but some block items remain, so only the header is put
        // back.
        if(mMeetings.isEmpty() && mMeetingsCount > 0)
        {
            mItems.add(0, new TeamSubheaderItem(MEETING_IN_PROGRESS_SUBTITLE, MEETING_IN_PROGRESS_SUBTITLE));
            mMeetingsInProgressCount = previousListSize;
            return;
        }
        else if(mMeetings.isEmpty())
        {
            mMeetingsInProgressCount = previousListSize;
            return;
        }

        addNewElements();

        if(mMeetingsCount > 1)
        {
            sortPartOfList(0, mMeetingsCount);
        }

        if(mMeetingsCount > 0)
        {
            mItems.add(0, new TeamSubheaderItem(MEETING_IN_PROGRESS_SUBTITLE, MEETING_IN_PROGRESS_SUBTITLE));
        }

        mMeetingsInProgressCount = previousListSize;
    }

    /**
     * Returns the index of the first subheader other than the block header, which is the block
     * size plus one for its header. Example: [header, A, B, "favorite", ...] gives 3. It gives 0
     * when the list starts with a normal section or has no such subheader.
     */
    private int countCurrentMeetingsInProgress()
    {
        for(int i = 0; i < mItems.size(); i++)
        {
            if(mItems.get(i).getLayout() == R.layout.list_item_team_subheader && !mItems.get(i).getSubheaderLetter().equals(MEETING_IN_PROGRESS_SUBTITLE))
            {
                return i;
            }
        }

        return 0;
    }

    private void filterMeetingsAccordingToRelationshipType()
    {
        // Keeps only meetings whose relation id equals some content item's group id; subheaders
        // are skipped before the cast, and m steps back after a removal so no meeting is skipped.
        for(int m = 0; m < mMeetings.size(); m++)
        {
            boolean correspondingCall = false;

            for(int c = 0; c < mItems.size(); c++)
            {
                if(mItems.get(c).getLayout() != R.layout.list_item_team_subheader &&
                        mMeetings.get(m).getRelationId().equals(((TeamContentItem) mItems.get(c)).getTeam().getGroupId()))
                {
                    correspondingCall = true;
                    break;
                }
            }

            if(!correspondingCall)
            {
                mMeetings.remove(m); //remove meetings that don't have corresponding relationship in current team list
                m--;
            }

            if(mMeetings.isEmpty())//to prevent crashes
            {
                return;
            }
        }
    }

    private void deleteSubHeaderMeetingInProgress()
    {
        if(mMeetingsCount == 0)
        {
            return;
        }

        // Removing the header leaves indexes 0..mMeetingsCount-1 holding only block items for the
        // later steps.
        if(mItems.get(0).getSubheaderLetter().equals(MEETING_IN_PROGRESS_SUBTITLE))
        {
            mItems.remove(0);
            mMeetingsCount--;
        }
    }

    private void removeOldElements() // iteration through the top mMeetingsCount elements
    {
        // A block item with a matching meeting stays, and that meeting is consumed so
        // addNewElements skips it; an unmatched item is moved back out and i steps back over the
        // shifted list.
        elementIteration:
        for(int i = 0; i < mMeetingsCount; i++)
        {
            if(mItems.get(i).getLayout() == R.layout.list_item_team_subheader)
            {
                break;
            }

            for(int m = 0; m < mMeetings.size(); m++)
            {
                if(mMeetings.get(m).getRelationId().equals(((TeamContentItem) mItems.get(i)).getTeam().getGroupId()))
                {
                    mMeetings.remove(m);
                    continue elementIteration;
                }
            }

            TeamViewItem deletableItem = mItems.get(i);
            mItems.remove(i);

            // Called before the decrement, so inside it index mMeetingsCount-1 is the first
            // subheader after the shortened block.
            placeItemOutMeetingInProgressBlock(deletableItem);

            mMeetingsCount--;

            i--;
        }
    }

    /**
     * Example: a block of 3 with one item removed occupies 0..1, index 2 is the first section
     * header and index 3 its first item. Favorites join the favorite section if it comes first,
     * else a new one is inserted there; other items go by the lowercase first character of their
     * subheader letter.
     */
    private void placeItemOutMeetingInProgressBlock(TeamViewItem item)
    {
        if(((TeamContentItem) item).getTeam().isFavorite().equals("Y"))
        {
            if(mItems.get(mMeetingsCount).getSubheaderLetter().equals("favorite"))
            {
                addItem(mMeetingsCount - 1, item);
            }
            else
            {
                addItemWithSubheader(mMeetingsCount - 1, item, "favorite");
            }

            return;
        }

        char letterSearch = item.getSubheaderLetter().toLowerCase().charAt(0);

        // An equal letter joins that section, a greater letter means the section is missing and it
        // is created in front, and reaching the end appends a new section.
        for(int i = mMeetingsCount - 1; i < mItems.size(); i++)
        {
            char letterCurrent = mItems.get(i).getSubheaderLetter().toLowerCase().charAt(0);

            if(letterCurrent == letterSearch)
            {
                addItem(i, item);
                break;
            }
            else if(letterCurrent > letterSearch)
            {
                addItemWithSubheader(i, item, item.getSubheaderLetter());
                break;
            }

            if((i + 1) == mItems.size())
            {
                mItems.add((i + 1), new TeamSubheaderItem(item.getSubheaderLetter(), item.getSubheaderLetter()));
                mItems.add((i + 2), item);
                break;
            }
        }
    }

    /**
     * Inserts item just after topElementPointer, then sorts by name up to the first entry,
     * scanning from topElementPointer, whose subheader letter differs from item's.
     */
    private void addItem(int topElementPointer, TeamViewItem item)
    {
        mItems.add(topElementPointer + 1, item);

        int lastElementPointer = mItems.size();

        for(int i = topElementPointer; i < mItems.size(); i++)
        {
            if(!mItems.get(i).getSubheaderLetter().equals(item.getSubheaderLetter()))
            {
                lastElementPointer = i;
                break;
            }
        }

        if(topElementPointer + 1 != lastElementPointer)
        {
            sortPartOfList(topElementPointer + 1, lastElementPointer);
        }
    }

    /**
     * Both inserts use one index, so the subheader ends up in front of the item.
     */
    private void addItemWithSubheader(int subheaderPointer, TeamViewItem item, String subheader)
    {
        mItems.add(subheaderPointer, item);
        mItems.add(subheaderPointer, new TeamSubheaderItem(subheader, subheader));
    }

    private void sortPartOfList(int from, int to)
    {
        // The sublist is a view, so sorting it reorders mItems; the cast assumes the range holds
        // only content items.
        Collections.sort((List<TeamContentItem>) (List<?>) mItems.subList(from, to), TeamContentItem.NAME_COMPARATOR);
    }

    /**
     * Needs mMeetings non-empty, which updateList checks first; each pass moves one item to the
     * top and grows the block by one.
     */
    private void addNewElements()
    {
        do
        {
            moveItemToMeetingInProgressBlock(mMeetings.get(0).getRelationId(), mMeetingsCount);
            mMeetingsCount++;
            mMeetings.remove(0);

            if(mMeetings.isEmpty())
            {
                break;
            }
        }
        while(true);
    }

    /**
     * Moving the item from i to 0 shifts earlier entries down one, so index i holds what preceded
     * it. Example: [A-hdr, Alice, B-hdr, Bob] moving Bob gives [Bob, A-hdr, Alice, B-hdr], and the
     * now empty B-hdr at index 3 is removed.
     */
    private void moveItemToMeetingInProgressBlock(String relationId, int startPointer)
    {
        for(int i = startPointer; i < mItems.size(); i++)
        {
            if(mItems.get(i).getLayout() != R.layout.list_item_team_subheader && ((TeamContentItem) mItems.get(i)).getTeam().getGroupId().equals(relationId))
            {
                TeamViewItem item = mItems.get(i);
                mItems.remove(i);
                mItems.add(0, item);

                if(areSubheadersStickTogether(i, mItems))
                {
                    mItems.remove(i);
                }

                break;
            }
        }
    }

    /**
     * True when the entry is a subheader that is last or followed directly by another subheader.
     */
    private static boolean areSubheadersStickTogether(int correspondingElementPointer, List<TeamViewItem> items)
    {
        return items.get(correspondingElementPointer).getLayout() == R.layout.list_item_team_subheader && correspondingElementPointer + 1 == items.size() ||
                items.get(correspondingElementPointer).getLayout() == R.layout.list_item_team_subheader &&
                        (correspondingElementPointer + 1 != items.size()) && items.get(correspondingElementPointer + 1).getLayout() == R.layout.list_item_team_subheader;
    }

    /**
     * On the teams tab, now or as saved, the block size decides; otherwise the gap between
     * received and shown meetings does.
     */
    public boolean isTeamHasMeetings(int currentTab)
    {
        if(currentTab == R.id.rbtn_teams || mPreviousSelectedTab == R.id.rbtn_teams)
        {
            return isCurrentRelationshipTypeHasMeetings();
        }

        return isAntherRelationshipTypeHasMeetings();
    }

    public boolean isClientHasMeetings(int currentTab)
    {
        if(currentTab == R.id.rbtn_clients || mPreviousSelectedTab == R.id.rbtn_clients)
        {
            return isCurrentRelationshipTypeHasMeetings();
        }

        return isAntherRelationshipTypeHasMeetings();
    }

    /**
     * Past the both-zero case, true when the block is empty or its size differs from the received
     * count. Example: 3 received, 2 in the block gives 1, so true.
     */
    private boolean isAntherRelationshipTypeHasMeetings()
    {
        if(mMeetingsCount == 0 && mMeetingsInProgressCount == 0)
        {
            return false;
        }

        if((mMeetingsInProgressCount - mMeetingsCount) == mMeetingsInProgressCount)
        {
            return true;
        }

        return (mMeetingsInProgressCount - mMeetingsCount) != 0;
    }

    private boolean isCurrentRelationshipTypeHasMeetings()
    {
        return mMeetingsCount != 0;
    }

}
