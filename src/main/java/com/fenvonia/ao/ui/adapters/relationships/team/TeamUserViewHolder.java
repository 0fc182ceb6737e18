/*
 * Binds one member row under an expanded team: the member's name, and an icon coloured red when
 * the online value is 0 and green otherwise. TeamsAdapter creates it for the child layout and
 * calls bind with the member and whether it is the first or last child of its team.
 */
package com.fenvonia.ao.ui.adapters.relationships.team;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.relations.team.TeamUser;
import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.ChildViewHolder;

public class TeamUserViewHolder extends ChildViewHolder {

    private TextView tvName;
    private TextView tvIcon;
    private View vFirstItemDivider;
    private View vLastItemDivider;

    public TeamUserViewHolder(View view) {
        super(view);

        findViews();
    }

    private void findViews() {
        tvName = itemView.findViewById(R.id.tv_name);
        tvIcon = itemView.findViewById(R.id.itv_icon);
        vFirstItemDivider = itemView.findViewById(R.id.v_first_item_divider);
        vLastItemDivider = itemView.findViewById(R.id.v_last_item_divider);
    }

    public void bind(TeamUser user, boolean first, boolean last) {
        // Any non-zero online value, negative ones included, gives green.
        int iconColor = user.getOnline() == 0 ? R.color.scheme_color_red : R.color.scheme_color_green;
        tvIcon.setTextColor(ContextCompat.getColor(itemView.getContext(), iconColor));
        tvName.setText(user.getName());

        // Both dividers are hidden on every row.
        vFirstItemDivider.setVisibility(View.GONE);
        vLastItemDivider.setVisibility(View.GONE);
    }
}
