package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserSection;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;

/**
 * UI Layer: Classe ui pour les sections dans les paramètres de partage
 */

public class RelationshipSettingsSectionViewHolder extends RecyclerView.ViewHolder {
    /**
     * The title view is looked up once in the constructor and reused for every section this holder
     * shows. Only the title is bound.
     */
    private HelveticaNeueTextView htvTitle;

    /**
     * Constructeur de section
     * @param itemView
     */
    public RelationshipSettingsSectionViewHolder(View itemView) {
        super(itemView);

        htvTitle = itemView.findViewById(R.id.htv_list_item_relationship_settings_section_title);
    }

    /**
     * assigner une section dans les partages
     * @param relationshipUserSection section dans le partage
     */
    public void bind(RelationshipUserSection relationshipUserSection) {
        htvTitle.setText(relationshipUserSection.getTitle());
    }
}
