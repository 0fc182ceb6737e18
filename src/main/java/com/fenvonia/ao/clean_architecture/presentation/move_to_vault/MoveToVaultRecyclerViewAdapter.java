/*
 * Shows SelectItem rows in the grid and reports each tap to an OnItemActionListener with the
 * tapped item and its position. It keeps its own list, filled by setItems, and a choice-mode flag
 * passed to every bind. The notify methods let the presenter rebind one row or all rows after it
 * changes selection flags on the shared SelectItem objects.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities.SelectItem;

import java.util.ArrayList;

public class MoveToVaultRecyclerViewAdapter extends RecyclerView.Adapter<MoveToVaultViewHolder> {

    /**
     * Filled by setItems. The list itself is new, but it holds the caller's SelectItem instances.
     */
    private final ArrayList<SelectItem> items;
    private final OnItemActionListener onItemActionListener;
    private boolean isChoiceMode;

    public MoveToVaultRecyclerViewAdapter(OnItemActionListener onItemActionListener) {
        this.items = new ArrayList<>();
        this.onItemActionListener = onItemActionListener;
    }

    @Override
    public MoveToVaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id, as returned by getItemViewType, so it is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final MoveToVaultViewHolder holder = new MoveToVaultViewHolder(view);
        view.setOnClickListener(view1 -> {
            // The position is read at click time rather than captured at creation, because the
            // holder is reused. Clicks while the row has no position are dropped.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            onItemActionListener.onItemClick(
                    items.get(adapterPosition),
                    adapterPosition
            );
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MoveToVaultViewHolder holder, int position) {
        SelectItem item = items.get(position);
        holder.bind(item, isChoiceMode);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<SelectItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setChoiceMode(boolean state) {
        this.isChoiceMode = state;
        // Every row is rebound because the flag affects each row's overlay and preview.
        notifyItemRangeChanged(0, items.size());
    }

    public void updateItem(int position) {
        notifyItemChanged(position);
    }

    public void updateAllItems() {
        notifyItemRangeChanged(0, items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and returning its id lets onCreateViewHolder inflate it.
        return R.layout.list_item_move_to_vault;
    }

    public interface OnItemActionListener {
        void onItemClick(SelectItem item, int position);
    }

}
