/*
 * Shows encryption option items with EncryptionTypeViewHolder and handles taps itself. A tap marks
 * only that row selected, reports its position to the listener, and redraws every row so the icon
 * colors follow the selection. setEncryptionTypes replaces the whole list, while the item objects
 * stay shared with the caller.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_encryption;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.email_encryption.entities.EmailEncryptionTypeItem;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;

public class EncryptionTypeAdapter extends RecyclerView.Adapter<EncryptionTypeViewHolder> {

    /**
     * setEncryptionTypes copies references into this list. Later size changes to the caller's list
     * don't reach it, but selection changes on the items do.
     */
    private final ArrayList<EmailEncryptionTypeItem> items = new ArrayList<>();

    private final OnEncryptionTypeActionListener onEncryptionTypeActionListener;

    private final ThemeManager themeManager;

    public EncryptionTypeAdapter(OnEncryptionTypeActionListener listener, ThemeManager themeManager) {
        onEncryptionTypeActionListener = listener;
        this.themeManager = themeManager;
    }

    @NonNull
    @Override
    public EncryptionTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        EncryptionTypeViewHolder holder = new EncryptionTypeViewHolder(view, themeManager);
        // The listener is attached once per holder at creation. The position is read at click time
        // because recycled holders move between rows.
        setItemListeners(holder, view);

        return holder;
    }

    private void setItemListeners(EncryptionTypeViewHolder viewHolder, View itemView) {
        itemView.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            // NO_POSITION occurs while the row is pending removal or a full refresh, so such a tap
            // is ignored.
            if (position == RecyclerView.NO_POSITION)
                return;

            for (EmailEncryptionTypeItem item : items) {
                item.setSelected(false);
            }

            items.get(position).setSelected(true);

            onEncryptionTypeActionListener.onEncryptionTypeClick(position);

            // The full refresh also rebinds the previously selected row, which repaints its icon
            // grey.
            notifyDataSetChanged();
        });
    }

    @Override
    public void onBindViewHolder(@NonNull EncryptionTypeViewHolder holder, int position) {
        // Only the last row gets isLast true, which hides its divider.
        holder.bind(items.get(position), position == items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setEncryptionTypes(ArrayList<EmailEncryptionTypeItem> newItems) {
        items.clear();
        items.addAll(newItems);

        notifyDataSetChanged();
    }

    // The view type is the layout resource inflated in onCreateViewHolder
    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_email_encryption;
    }

    public interface OnEncryptionTypeActionListener {
        void onEncryptionTypeClick(int position);
    }
}
