package com.fenvonia.ao.clean_architecture.presentation.account_activity.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base view holder for the Account Activity screen
 */
public abstract class ActivityViewHolder extends RecyclerView.ViewHolder {

    ActivityViewHolder(View itemView) {
        super(itemView);
        // This runs before subclass field initialisers, so subclass view fields must not be
        // initialised where they are declared, or they would be reset to null.
        findViews();
    }

    protected abstract void findViews();
}
