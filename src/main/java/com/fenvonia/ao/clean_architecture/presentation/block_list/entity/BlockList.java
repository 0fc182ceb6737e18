/*
 * Wraps the header and content items that the presenter passes to the view, storing the given list
 * reference unchanged.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list.entity;

import java.util.List;

public class BlockList {
    private final List<BlockListItem> activities;

    public BlockList(List<BlockListItem> activities) {
        this.activities = activities;
    }

    public List<BlockListItem> getActivities() {
        return activities;
    }
}
