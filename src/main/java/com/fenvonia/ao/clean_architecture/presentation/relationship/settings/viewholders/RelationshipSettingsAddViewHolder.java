/*
 * Holds the add-user row of the sharing settings list, which has no per-item data to bind.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.invite.views.ContactAvatarView;

/**
 * UI Layer: élément d'ajout d'utilisateur dans les paramètres de partage
 */
public class RelationshipSettingsAddViewHolder extends RecyclerView.ViewHolder {
    public RelationshipSettingsAddViewHolder(View itemView) {
        super(itemView);

        // The avatar is set once here rather than on each bind, because this row always shows the
        // default avatar.
        ContactAvatarView contactAvatarView = itemView.findViewById(R.id.cav_list_item_relationship_settings_add_preview);
        contactAvatarView.showDefaultAvatar();
    }
}
