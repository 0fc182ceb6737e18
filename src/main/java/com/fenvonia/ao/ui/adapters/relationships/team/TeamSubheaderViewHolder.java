/*
 * Binds a section header row of the team list, showing a star icon for the "favorite" section and
 * the section name as text for any other. TeamsAdapter creates it for the list_item_team_subheader
 * layout and calls bind with the item at that position; the expansion overrides only pass through
 * to ParentViewHolder.
 */
package com.fenvonia.ao.ui.adapters.relationships.team;

import android.view.View;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.relations.team.TeamSubheaderItem;
import com.fenvonia.ao.io.models.relations.team.TeamViewItem;

public class TeamSubheaderViewHolder extends TeamViewHolder {

    private TextView tvSubheaderTitle;

    public TeamSubheaderViewHolder(View view) {
        super(view);

        findViews();
    }

    private void findViews() {
        tvSubheaderTitle = itemView.findViewById(R.id.tv_subheader_name);
    }

    public void bind(TeamViewItem teamViewItem) {
        populateSubheaderItem((TeamSubheaderItem) teamViewItem);
    }

    private void populateSubheaderItem(TeamSubheaderItem teamSubheaderItem) {
        // Both branches set the drawable and the text because a recycled header keeps the previous
        // section's values; a null name would throw here.
        if (teamSubheaderItem.getSubheaderName().equals("favorite")) {
            tvSubheaderTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_favorite, 0, 0, 0);
            tvSubheaderTitle.setText("");
        } else {
            tvSubheaderTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvSubheaderTitle.setText(teamSubheaderItem.getSubheaderName());
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);
    }
}
