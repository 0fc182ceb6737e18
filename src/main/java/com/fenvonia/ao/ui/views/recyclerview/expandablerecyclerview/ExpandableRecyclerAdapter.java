package com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.ui.views.recyclerview.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of parents, each shown as a row followed, while it is
 * expanded, by one row per child. "Parent position" indexes the parent list and "flat position"
 * the rows: with parents [A(2 children, expanded), B(1, collapsed), C] the rows are A, A0, A1, B,
 * C, so C has parent position 2 and flat position 4. A parent starts as its isInitiallyExpanded
 * says; after that its state is kept per parent object while the list is refreshed with
 * preserved expansion.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int PARENT_ROW = -1;

    private List<P> mParentList;
    private Map<P, Boolean> mExpanded = new HashMap<>();
    /**
     * One {parentPosition, childPosition} per row; childPosition is PARENT_ROW for a parent.
     */
    private final List<int[]> mRows = new ArrayList<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        mParentList = parentList;
        buildRows(false);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public abstract int getParentViewType(int parentPosition);

    public abstract int getChildViewType(int parentPosition, int childPosition);

    public abstract boolean isParentViewType(int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            PVH parentViewHolder = onCreateParentViewHolder(viewGroup, viewType);
            parentViewHolder.mAdapter = this;
            return parentViewHolder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int flatPosition) {
        int[] row = mRows.get(flatPosition);
        P parent = mParentList.get(row[0]);
        if (row[1] == PARENT_ROW) {
            PVH parentViewHolder = (PVH) holder;
            parentViewHolder.setExpanded(isExpanded(parent));
            onBindParentViewHolder(parentViewHolder, row[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }

    @Override
    public int getItemViewType(int flatPosition) {
        int[] row = mRows.get(flatPosition);
        return row[1] == PARENT_ROW ? getParentViewType(row[0]) : getChildViewType(row[0], row[1]);
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    /**
     * Parent position of a row: the row itself for a parent, its parent for a child.
     */
    public int getNearestParentPosition(int flatPosition) {
        return mRows.get(flatPosition)[0];
    }

    /**
     * Shows a new parent list; preserveExpansionState keeps the state of parents that were
     * already shown.
     */
    public void setParentList(List<P> parentList, boolean preserveExpansionState) {
        mParentList = parentList;
        notifyParentDataSetChanged(preserveExpansionState);
    }

    /**
     * For a parent list that was changed in place.
     */
    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        buildRows(preserveExpansionState);
        notifyDataSetChanged();
    }

    /**
     * Rebinds one parent and its shown children.
     */
    public void notifyParentChanged(int parentPosition) {
        int oldCount = mRows.size();
        buildRows(true);
        if (oldCount != mRows.size()) {
            notifyDataSetChanged();
            return;
        }
        P parent = mParentList.get(parentPosition);
        notifyItemRangeChanged(getFlatPosition(parentPosition),
                1 + (isExpanded(parent) ? parent.getChildList().size() : 0));
    }

    public void expandParent(int parentPosition) {
        setParentExpanded(parentPosition, true, true);
    }

    /**
     * From a parent view holder that expanded or collapsed itself.
     */
    void onParentToggled(int flatPosition, boolean expanded) {
        if (flatPosition != RecyclerView.NO_POSITION) {
            setParentExpanded(mRows.get(flatPosition)[0], expanded, false);
        }
    }

    private void setParentExpanded(int parentPosition, boolean expanded, boolean rebindParent) {
        P parent = mParentList.get(parentPosition);
        if (isExpanded(parent) == expanded) {
            return;
        }
        int flatPosition = getFlatPosition(parentPosition);
        mExpanded.put(parent, expanded);
        buildRows(true);
        if (rebindParent) {
            notifyItemChanged(flatPosition);
        }
        int childCount = parent.getChildList().size();
        if (expanded) {
            notifyItemRangeInserted(flatPosition + 1, childCount);
        } else {
            notifyItemRangeRemoved(flatPosition + 1, childCount);
        }
    }

    private boolean isExpanded(P parent) {
        return Boolean.TRUE.equals(mExpanded.get(parent));
    }

    private int getFlatPosition(int parentPosition) {
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.get(i)[0] == parentPosition && mRows.get(i)[1] == PARENT_ROW) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private void buildRows(boolean preserveExpansionState) {
        Map<P, Boolean> expanded = new HashMap<>();
        mRows.clear();
        for (int i = 0; i < mParentList.size(); i++) {
            P parent = mParentList.get(i);
            Boolean previous = preserveExpansionState ? mExpanded.get(parent) : null;
            boolean isExpanded = previous != null ? previous : parent.isInitiallyExpanded();
            expanded.put(parent, isExpanded);
            mRows.add(new int[]{i, PARENT_ROW});
            if (isExpanded) {
                for (int j = 0; j < parent.getChildList().size(); j++) {
                    mRows.add(new int[]{i, j});
                }
            }
        }
        mExpanded = expanded;
    }
}
