/*
 * One team member shown as a child row under a team: a name, an int online state and the member
 * row layout.
 */
package com.fenvonia.ao.io.models.relations.team;

import com.fenvonia.ao.R;

public class TeamUser {
    private String name;
    /**
     * Kept as received; its values are not interpreted here.
     */
    private int online;

    public TeamUser(String name, int online) {
        this.name = name;
        this.online = online;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public int getLayout() {
        return R.layout.list_item_team;
    }
}
