/*
 * Expandable team row for the team list: wraps a Team with its subheader letter and holds the
 * team's members as the child list drawn under it. NAME_COMPARATOR orders these rows by group
 * name.
 */
package com.fenvonia.ao.io.models.relations.team;

import com.fenvonia.ao.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TeamContentItem extends TeamViewItem {

    /**
     * A single shared instance holds no state. It compares group names with String.compareTo, so
     * the order is case-sensitive ("Zeta" before "alpha") and a null name throws.
     */
    public static final Comparator<TeamContentItem> NAME_COMPARATOR = new NameComparator();

    private Team team;
    private String subheaderLetter;
    private ArrayList<TeamUser> teamUsers;

    public TeamContentItem(Team team, String subheader) {
        this.team = team;
        this.subheaderLetter = subheader;
        // Created empty so getChildList() never returns null before setTeamUsers() runs.
        teamUsers = new ArrayList<>();
    }

    @Override
    public String getSubheaderLetter() {
        return subheaderLetter;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeamUsers(ArrayList<TeamUser> teamUsers) {
        // Copies into the existing list instead of keeping the caller's, so a reference from
        // getChildList() sees the new members. A null argument throws at addAll after the list is
        // already cleared.
        this.teamUsers.clear();
        this.teamUsers.addAll(teamUsers);
    }

    @Override
    public List<TeamUser> getChildList() {
        // Returns the live backing list, not a copy.
        return teamUsers;
    }

    @Override
    public int getLayout() {
        return R.layout.list_group_team;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Team rows start collapsed.
        return false;
    }

    private static class NameComparator implements Comparator<TeamContentItem> {

        @Override
        public int compare(final TeamContentItem item1, final TeamContentItem item2) {
            return item1.getTeam().getGroupName().compareTo(item2.getTeam().getGroupName());
        }
    }
}
