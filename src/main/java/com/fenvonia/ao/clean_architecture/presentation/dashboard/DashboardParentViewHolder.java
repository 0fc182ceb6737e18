package com.fenvonia.ao.clean_architecture.presentation.dashboard;

import android.view.View;

import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.ParentViewHolder;

/**
 * Abstract base for dashboard group holders; it only passes the item view on to ParentViewHolder.
 */
public abstract class DashboardParentViewHolder extends ParentViewHolder {

    public DashboardParentViewHolder(View viewHolderItem) {
        super(viewHolderItem);
    }
}
