/*
 * Shared parent-row type that lets TeamsAdapter treat subheader and team rows as one
 * ParentViewHolder.
 */
package com.fenvonia.ao.ui.adapters.relationships.team;

import android.view.View;

import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.ParentViewHolder;

public abstract class TeamViewHolder extends ParentViewHolder {

    public TeamViewHolder(View view) {
        super(view);
    }
}
