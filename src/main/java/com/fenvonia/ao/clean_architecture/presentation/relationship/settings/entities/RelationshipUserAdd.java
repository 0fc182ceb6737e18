/*
 * List entry for the add-user row; its view type is its layout resource id.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

import com.fenvonia.ao.R;

public class RelationshipUserAdd extends RelationshipUserItem {
    @Override
    public int getViewType() {
        return R.layout.list_item_relationship_settings_add;
    }
}
