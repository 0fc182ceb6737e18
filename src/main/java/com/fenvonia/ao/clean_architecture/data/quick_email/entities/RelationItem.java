/*
 * Pairs a relation id with its display name, both fixed at construction. QuickEmailMapper fills
 * them from the rel_id and display_name columns.
 */
package com.fenvonia.ao.clean_architecture.data.quick_email.entities;

public class RelationItem {
    private final String relId;
    private final String displayName;

    public RelationItem(String relId, String displayName) {
        this.relId = relId;
        this.displayName = displayName;
    }

    public String getRelId() {
        return relId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
