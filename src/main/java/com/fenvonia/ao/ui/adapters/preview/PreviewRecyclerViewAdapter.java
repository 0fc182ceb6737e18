/*
 * Shows file previews in a RecyclerView and passes a tapped preview, together with the whole list,
 * to a listener. Each row is a PreviewViewHolder created with the e-sign status listener and the
 * two activity flags, and each row is bound to one FileInfo. setPreview uses DiffUtil to work out
 * the row changes between the old and new lists. Items are matched by id and count as changed when
 * they differ by equals or by last update time. updateItem instead patches the local path, e-sign
 * status and update time of one stored item and then redraws everything.
 */
package com.fenvonia.ao.ui.adapters.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class PreviewRecyclerViewAdapter extends RecyclerView.Adapter<PreviewViewHolder> {

    public interface OnPreviewActionListener {
        void onPreviewClicked(FileInfo previewItem, List<FileInfo> previewItems);
    }

    private ArrayList<FileInfo> items;
    private final PreviewViewHolder.OnESignStatusChangeListener onESignStatusChangeListener;
    private final OnPreviewActionListener onPreviewActionListener;
    /**
     * Passed unchanged into every holder this adapter creates.
     */
    private final boolean isItemDetailsActivity;
    private final boolean isSendMessageActivity;

    public PreviewRecyclerViewAdapter(boolean isItemDetailsActivity, boolean isSendMessageActivity, PreviewViewHolder.OnESignStatusChangeListener onESignStatusChangeListener, OnPreviewActionListener onPreviewActionListener) {
        this.isItemDetailsActivity = isItemDetailsActivity;
        this.isSendMessageActivity = isSendMessageActivity;
        this.onESignStatusChangeListener = onESignStatusChangeListener;
        this.onPreviewActionListener = onPreviewActionListener;
        this.items = new ArrayList<>();
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_preview, parent, false);
        PreviewViewHolder holder = new PreviewViewHolder(view, onESignStatusChangeListener, isItemDetailsActivity, isSendMessageActivity);
        setListeners(holder, view);
        return holder;
    }

    private void setListeners(final PreviewViewHolder viewHolder, View view) {
        // The position is read when the click happens, and clicks on NO_POSITION rows are ignored.
        // The listener receives the adapter's own list, not a copy.
        view.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onPreviewActionListener.onPreviewClicked(items.get(position), items);
            }
        });
    }

    @Override
    public void onBindViewHolder(final PreviewViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setPreview(ArrayList<FileInfo> items) {
        DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(new DiffCallback(this.items, items), false);
        result.dispatchUpdatesTo(this);
        // The new list is copied, so later changes made by the caller do not alter the rows shown.
        this.items = new ArrayList<>(items);
    }

    public void updateItem(FileInfo fileInfo) {
        // The item is found by FileInfo equals. The stored object is changed in place, so any
        // other reference to it sees the new values.
        int index = items.indexOf(fileInfo);
        items.get(index).localPath = fileInfo.localPath;
        items.get(index).eSignStatusInd = fileInfo.eSignStatusInd;
        items.get(index).lastUpdateDataInMillis = fileInfo.getLastUpdateDataInMillis();
        notifyDataSetChanged();
    }

    private static class DiffCallback extends DiffUtil.Callback {
        private final ArrayList<FileInfo> oldItems;
        private final ArrayList<FileInfo> newItems;

        DiffCallback(ArrayList<FileInfo> oldItems, ArrayList<FileInfo> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            FileInfo oldItem = oldItems.get(oldItemPosition);
            FileInfo newItem = newItems.get(newItemPosition);
            // Identity is the file id alone, so the same file with new data counts as an update of
            // one row rather than a remove and an insert.
            return newItem.id.equals(oldItem.id);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            FileInfo oldItem = oldItems.get(oldItemPosition);
            FileInfo newItem = newItems.get(newItemPosition);
            // Equal items still count as changed when their last update time differs
            if (newItem.equals(oldItem) && !newItem.getLastUpdateDataInMillis().equals(oldItem.getLastUpdateDataInMillis())) {
                // Example: two FileInfo objects that are equal but have update times of 100 and
                // 200 return false here, so their row is bound again.
                return false;
            }

            // In every other case equals decides: items that differ are bound again, and equal
            // items with the same update time are left as they are.
            return newItem.equals(oldItem);
        }
    }
}
