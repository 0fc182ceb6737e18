/*
 * Base for team list rows, joining the expandable Parent contract over TeamUser children with a
 * per-row layout and grouping letter.
 */
package com.fenvonia.ao.io.models.relations.team;

import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.model.Parent;

public abstract class TeamViewItem implements Parent<TeamUser> {

    abstract public int getLayout();

    abstract public String getSubheaderLetter();
}
