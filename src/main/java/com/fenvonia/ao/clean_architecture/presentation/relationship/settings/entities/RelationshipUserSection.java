package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

import com.fenvonia.ao.R;

/**
 * Section header in the relationship's user list (confirmed or unconfirmed users).
 */
public class RelationshipUserSection extends RelationshipUserItem {

    private final String title;

    public RelationshipUserSection(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return R.layout.list_item_relationship_settings_section;
    }
}
