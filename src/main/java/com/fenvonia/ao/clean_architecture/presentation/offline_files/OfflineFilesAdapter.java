/*
 * Backs the offline-files RecyclerView: it holds the current OfflineFileItem list and inflates a
 * linear or grid row according to the layout type. Clicks are resolved to the item at the holder's
 * current position and forwarded to OnFileActionListener. refreshFiles replaces the list and
 * dispatches a DiffUtil result keyed on item ids.
 */
package com.fenvonia.ao.clean_architecture.presentation.offline_files;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.offline_files.entity.OfflineFileItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.OnFileActionListener;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultSortDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.viewholders.FileViewHolder;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class OfflineFilesAdapter extends RecyclerView.Adapter {
    private int layoutManagerType;
    private boolean isChoiceMode;
    private ArrayList<OfflineFileItem> items = new ArrayList<>();
    private OnFileActionListener onFileActionListener;
    private ThemeManager themeManager;


    public OfflineFilesAdapter(OnFileActionListener onFileActionListener, int layoutManagerType, ThemeManager themeManager) {
        this.onFileActionListener = onFileActionListener;
        this.layoutManagerType = layoutManagerType;
        this.themeManager = themeManager;
    }

    /**
     * Does not notify the adapter; the new value only affects rows created afterwards, such as
     * after the fragment installs a new layout manager.
     */
    public void setLayoutManagerType(int layoutManagerType) {
        this.layoutManagerType = layoutManagerType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is itself a layout resource id from getItemViewType, so it is inflated directly
        // and also passed on to FileViewHolder.
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);
        final FileViewHolder viewHolder = new FileViewHolder(itemView, viewType, onFileActionListener, themeManager, true);
        setFileListeners(viewHolder, itemView);
        return viewHolder;
    }

    private void setFileListeners(FileViewHolder viewHolder, View viewItem) {
        // Position is read at click time because a holder is reused for different rows.
        // NO_POSITION means the row is being removed or the layout is pending, so the click is
        // dropped.
        viewItem.setOnClickListener(v -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            onFileActionListener.onFileClick(items.get(adapterPosition), adapterPosition, v);
        });
        viewItem.setOnLongClickListener(v -> {
            int adapterPosition = viewHolder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return true;
            }
            onFileActionListener.onFileLongClick(items.get(adapterPosition), adapterPosition, v);
            // The long click is reported as consumed even when dropped, so no ordinary click
            // follows it.
            return true;
        });

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final OfflineFileItem fileItem = items.get(position);
        ((FileViewHolder) holder)
                .bindTo(fileItem, isChoiceMode, VaultSortDialog.SORT_BY_NAME);
    }

    /**
     * Returning layout ids as view types keeps linear and grid holders in separate recycle pools,
     * so a switched layout never reuses the other kind.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 is the linear layout type
        if (layoutManagerType == VaultFragment.LINEAR_LAYOUT_MANAGER) {
            return R.layout.list_item_linear_folder_file;
        } else {
            return R.layout.list_item_grid_file;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void refreshFiles(@NonNull List<OfflineFileItem> files) {
        // The old contents are copied first because items is cleared and refilled in place.
        // Example: old ids [a, b, c] and new ids [a, c, d] give a removal at position 1 and an
        // insertion at position 2; moves are not detected.
        final ArrayList<OfflineFileItem> oldItems = new ArrayList<>(items);
        items.clear();
        items.addAll(files);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback(oldItems, items), false);
        result.dispatchUpdatesTo(this);

    }

    /**
     * Returns a copy, so callers cannot change the adapter's list behind DiffUtil's back.
     */
    public ArrayList<OfflineFileItem> getFileList() {
        return new ArrayList<>(items);
    }


    private static class DiffCallback extends DiffUtil.Callback {

        private final List<OfflineFileItem> oldList;
        private final List<OfflineFileItem> newList;

        private DiffCallback(List<OfflineFileItem> oldList, List<OfflineFileItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final OfflineFileItem oldFile = oldList.get(oldItemPosition);
            final OfflineFileItem newFile = newList.get(newItemPosition);
            return oldFile.getId().equals(newFile.getId());
        }

        /**
         * Every matched pair counts as unchanged, so refreshFiles issues only insertions and
         * removals, never change notifications.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return true;
        }
    }
}
