package com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a parent row of ExpandableRecyclerAdapter. The holder decides when to toggle:
 * expandView and collapseView change its state and show or hide the parent's children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {

    ExpandableRecyclerAdapter<?, ?, ?, ?> mAdapter;
    private boolean mExpanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Sets the shown state only; the adapter calls it on every bind.
     */
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * Called after expandView (true) or collapseView (false).
     */
    public void onExpansionToggled(boolean expanded) {
    }

    protected void expandView() {
        toggle(true);
    }

    protected void collapseView() {
        toggle(false);
    }

    private void toggle(boolean expanded) {
        setExpanded(expanded);
        onExpansionToggled(expanded);
        if (mAdapter != null) {
            mAdapter.onParentToggled(getAdapterPosition(), expanded);
        }
    }
}
