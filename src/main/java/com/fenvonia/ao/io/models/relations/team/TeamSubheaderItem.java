/*
 * Section header row in the team list, holding a display name and grouping letter and using the
 * team subheader layout. It meets the Parent contract through TeamViewItem, but its child list is
 * never filled here, so it has no children and starts collapsed.
 */
package com.fenvonia.ao.io.models.relations.team;

import com.fenvonia.ao.R;

import java.util.ArrayList;
import java.util.List;

public class TeamSubheaderItem extends TeamViewItem {
    private String subheaderName;
    private String subheaderLetter;
    private ArrayList<TeamUser> teamUsers;

    public TeamSubheaderItem(String subheaderName, String subheaderLetter) {
        this.subheaderName = subheaderName;
        this.subheaderLetter = subheaderLetter;
        // Nothing in this class adds to this list, so it stays empty.
        teamUsers = new ArrayList<>();
    }

    public String getSubheaderName() {
        return subheaderName;
    }

    @Override
    public String getSubheaderLetter() {
        return subheaderLetter;
    }

    @Override
    public List<TeamUser> getChildList() {
        return teamUsers;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_team_subheader;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
