/*
 * Feeds the expandable team list, where parent rows are subheaders or teams chosen by each item's
 * layout id and child rows are team members. It owns two maps shared with every team row: group id
 * to position, filled as rows bind and read through getGroupsMap, and position to last-in-section
 * flag, computed once per position and cached. clearGroupsMap and resetGroupsBorder empty them,
 * and until resetGroupsBorder runs the cached flags are reused. It also supplies the fast-scroller
 * bubble text from the nearest parent item.
 */
package com.fenvonia.ao.ui.adapters.relationships.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.io.models.relations.team.Team;
import com.fenvonia.ao.io.models.relations.team.TeamContentItem;
import com.fenvonia.ao.io.models.relations.team.TeamUser;
import com.fenvonia.ao.io.models.relations.team.TeamViewItem;
import com.fenvonia.ao.services.meeting.models.MeetingInfo;
import com.fenvonia.ao.ui.views.recyclerview.RecyclerViewFastScroller;
import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.UserController;

import java.util.HashMap;
import java.util.List;

public class TeamsAdapter extends ExpandableRecyclerAdapter<TeamViewItem, TeamUser, TeamViewHolder, TeamUserViewHolder>
                            implements RecyclerViewFastScroller.BubbleTextGetter {

    private OnItemClickListener mItemClickListener;

    private HashMap<Integer, Boolean> mGroupsLastPositionMap;
    private HashMap<String, Integer> mGroupsMap;
    private List<MeetingInfo> mMeetingInfoList;
    private List<TeamViewItem> mTeamViewItemList;
    private UserController mUserController;
    private ThemeManager mThemeManager;

    public TeamsAdapter(List<TeamViewItem> itemList, List<MeetingInfo> meetingInfoList, OnItemClickListener itemClickListener, UserController userController,
                        ThemeManager themeManager) {
        super(itemList);

        mMeetingInfoList = meetingInfoList;
        mTeamViewItemList = itemList;
        mGroupsMap = new HashMap<>();
        mGroupsLastPositionMap = new HashMap<>();
        mItemClickListener = itemClickListener;
        mUserController = userController;
        mThemeManager = themeManager;
    }

    @Override
    public TeamViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // The view type is a layout resource id, so it is inflated directly; any layout other than
        // the two parent rows throws IllegalArgumentException.
        View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(viewType, parentViewGroup, false);

        if (viewType == R.layout.list_item_team_subheader) {
            return new TeamSubheaderViewHolder(view);
        } else if (viewType == R.layout.list_group_team) {
            return new TeamContentViewHolder(view, mTeamViewItemList, mMeetingInfoList, this.mItemClickListener);
        } else {
            throw new IllegalArgumentException("Incorrect list item type.");
        }
    }

    @Override
    public TeamUserViewHolder onCreateChildViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(viewType, parentViewGroup, false);
        return new TeamUserViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(TeamViewHolder parentViewHolder, int parentPosition, TeamViewItem parent) {
        int parentViewType = getParentViewType(parentPosition);
        if (parentViewType == R.layout.list_item_team_subheader) {
            ((TeamSubheaderViewHolder) parentViewHolder).bind(parent);
        } else if (parentViewType == R.layout.list_group_team) {
            // Example with a subheader, two teams, a subheader and a team at positions 0 to 4:
            // position 1 gives false, 2 gives true because 3 is a subheader, and 4 gives true
            // because 5 is past the end.
            if (!mGroupsLastPositionMap.containsKey(parentPosition)) {
                int nextPosition = parentPosition + 1;
                boolean lastInSection =  nextPosition >= mTeamViewItemList.size()
                        || getParentViewType(nextPosition) == R.layout.list_item_team_subheader;
                mGroupsLastPositionMap.put(parentPosition, lastInSection);
            }
            ((TeamContentViewHolder) parentViewHolder).bind(parent, mGroupsMap, parentPosition, mUserController, mThemeManager, mGroupsLastPositionMap);
        }

    }

    @Override
    public void onBindChildViewHolder(TeamUserViewHolder childViewHolder, int parentPosition, int childPosition, TeamUser child) {
        // The last child is the one at index size - 1 of the team's children, so a single child
        // counts as both first and last.
        childViewHolder.bind(child, childPosition == 0, childPosition == ((TeamContentItem)mTeamViewItemList.get(parentPosition)).getChildList().size() - 1);
    }

    @Override
    public int getParentViewType(int parentPosition) {
        // Each item supplies its own layout id, and that id serves as the view type for both
        // creation and binding.
        return mTeamViewItemList.get(parentPosition).getLayout();
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        return R.layout.list_item_team;
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // Every layout other than the member row counts as a parent type.
        return viewType != R.layout.list_item_team;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // The bubble shows the subheader letter of the item at the position returned by
        // getNearestParentPosition.
        int position = getNearestParentPosition(pos);
        return mTeamViewItemList.get(position).getSubheaderLetter();
    }

    public HashMap<String, Integer> getGroupsMap() {
        return mGroupsMap;
    }

    public void clearGroupsMap() {
        mGroupsMap.clear();
    }

    /**
     * Later binds use the new controller for counter permissions and the default-client check;
     * rows already bound keep their state until rebound.
     */
    public void setUserController(UserController userController) {
        mUserController = userController;
    }

    public void resetGroupsBorder() {
        mGroupsLastPositionMap.clear();
    }

    public interface OnItemClickListener {
        void onTeamContentClicked(int position, Team team, ApiRelationship relation);
        void onTeamSubheaderClicked(int position);
        void onTeamExitRelation(ApiRelationship relation);
    }
}
