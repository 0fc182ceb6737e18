/*
 * Lists file attachments in a RecyclerView and reports taps on a row or on its remove control to
 * an OnAttachmentsAction listener. setFiles replaces the list and lets DiffUtil work out the row
 * changes. updateItem patches one existing entry in place. AttachmentsViewHolder binds each row
 * using the share flag given at construction.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsViewHolder> {

    private final @NonNull
    ArrayList<FileInfo> items;
    private final AttachmentsAdapter.OnAttachmentsAction onAttachmentsAction;
    /**
     * When true, every bound row hides its remove button.
     */
    private final boolean isOpenFromShare;

    public AttachmentsAdapter(AttachmentsAdapter.OnAttachmentsAction onAttachmentsAction, boolean isOpenFromShare) {
        this.onAttachmentsAction = onAttachmentsAction;
        items = new ArrayList<>();
        this.isOpenFromShare = isOpenFromShare;
    }

    @NonNull
    @Override
    public AttachmentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        AttachmentsViewHolder viewHolder = new AttachmentsViewHolder(v);
        setFileListeners(viewHolder, v);
        return viewHolder;
    }

    /**
     * Listeners are attached once per holder, so they read the holder's current adapter position
     * at click time. NO_POSITION, for a row that is being removed or is not yet laid out, makes
     * the click do nothing. A row click passes the whole list along with the tapped item.
     */
    private void setFileListeners(AttachmentsViewHolder viewHolder, View v) {
        v.setOnClickListener(v1 -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            FileInfo item = items.get(position);
            onAttachmentsAction.onAttachmentClicked(item, items);
        });

        // Clicks on the surrounding frame are forwarded to the remove button, so both use one
        // removal handler.
        viewHolder.flRemove.setOnClickListener(view -> viewHolder.ibRemove.performClick());

        viewHolder.ibRemove.setOnClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            FileInfo item = items.get(position);
            onAttachmentsAction.onRemoveAttachmentClicked(item);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull AttachmentsViewHolder holder, int position) {
        holder.bind(items.get(position), isOpenFromShare);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Snapshots the current list before clearing it, because DiffUtil must compare the old
     * contents with the new. Moves are not detected, so a reordered item shows up as a removal
     * plus an insertion.
     */
    public void setFiles(@NonNull List<FileInfo> newItems) {
        ArrayList<FileInfo> oldItems = new ArrayList<>(items);
        this.items.clear();
        items.addAll(newItems);
        DiffUtil.calculateDiff(new AttachmentsAdapter.DiffCallback(oldItems, items), false).dispatchUpdatesTo(this);
    }

    /**
     * Finds the entry with indexOf, so it relies on FileInfo equality; if nothing matches, index
     * is -1 and get throws. Only the id, preview paths, update time and local path are copied
     * before the row is redrawn.
     */
    public void updateItem(FileInfo fileInfo) {
        int index = items.indexOf(fileInfo);
        items.get(index).id = fileInfo.id;
        items.get(index).previewPath = fileInfo.previewPath;
        items.get(index).largePreviewPath = fileInfo.largePreviewPath;
        items.get(index).lastUpdateDataInMillis = fileInfo.lastUpdateDataInMillis;
        items.get(index).localPath = fileInfo.localPath;
        notifyItemChanged(index);
    }

    /**
     * The layout resource id doubles as the view type, and onCreateViewHolder inflates it
     * directly.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.list_item_attachment;
    }

    public interface OnAttachmentsAction {
        void onAttachmentClicked(FileInfo fileInfo, List<FileInfo> fileList);

        void onRemoveAttachmentClicked(FileInfo fileInfo);
    }

    private static class DiffCallback extends DiffUtil.Callback {

        private final List<FileInfo> oldItems;
        private final List<FileInfo> newItems;

        DiffCallback(List<FileInfo> oldItems, List<FileInfo> newItems) {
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

        /**
         * Items match only on a non-null id. If either id is null the pair never matches, so an
         * attachment without an id is treated as a different item.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            FileInfo oldItem = oldItems.get(oldItemPosition);
            FileInfo newItem = newItems.get(newItemPosition);
            if (newItem.id != null && oldItem.id != null) {
                return newItem.id.equals(oldItem.id);
            }

            return false;
        }

        /**
         * Contents differ when the update time changes or when the item went from not loaded to
         * loaded. A null on either side counts as unchanged.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            FileInfo oldItem = oldItems.get(oldItemPosition);
            FileInfo newItem = newItems.get(newItemPosition);

            if (oldItem == null || newItem == null) {
                return true;
            }

            if (!oldItem.getLastUpdateDataInMillis().equals(newItem.getLastUpdateDataInMillis())) {
                return false;
            }

            if (!oldItem.isLoaded() && newItem.isLoaded()) {
                return false;
            }

            return true;
        }
    }
}
