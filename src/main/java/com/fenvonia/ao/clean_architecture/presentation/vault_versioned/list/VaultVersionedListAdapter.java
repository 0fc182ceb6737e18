/*
 * Shows VaultFile rows in a RecyclerView and forwards taps on the row, its preview and its action
 * icon to an OnFileActionListener. The adapter owns one backing list. setFiles and updateFiles
 * replace its contents, carry selection flags over while active mode is on, and dispatch a
 * DiffUtil diff computed against a snapshot of the previous contents. Rows are matched by id and
 * count as changed when their last-update value or versioned value differs. The active-mode flag
 * is passed to every bind, so toggling it rebinds all rows.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.vault.OnFileActionListener;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class VaultVersionedListAdapter extends RecyclerView.Adapter<VaultVersionedListViewHolder> {

    /**
     * Passed to each bind; while it is true, replacing the list keeps earlier selections.
     */
    private boolean isActiveMode;
    /**
     * Backing list used by binding, listeners and diffing; its contents are replaced in place, so
     * the reference returned by getFileList stays the same.
     */
    private final ArrayList<VaultFile> files = new ArrayList<>();
    private final ThemeManager themeManager;
    private final OnFileActionListener onFileActionListener;

    public VaultVersionedListAdapter(ThemeManager themeManager, OnFileActionListener onFileActionListener) {
        this.themeManager = themeManager;
        this.onFileActionListener = onFileActionListener;
        isActiveMode = false;
    }

    @Override
    public VaultVersionedListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it can be inflated
        // directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        VaultVersionedListViewHolder viewHolder = new VaultVersionedListViewHolder(view, themeManager);
        // Listeners are attached once per holder, not on every bind; each one reads the holder's
        // current adapter position at tap time, so a recycled holder reports the right file.
        setFileListeners(viewHolder, view);
        return viewHolder;
    }

    private void setFileListeners(VaultVersionedListViewHolder viewHolder, View view) {
        view.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an item, for example while it is
            // being removed, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            onFileActionListener.onFileClick(files.get(position), position, v);
        });
        view.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            // Returns true even when the tap is ignored, so the long press is always consumed.
            if (position == RecyclerView.NO_POSITION) return true;
            onFileActionListener.onFileLongClick(files.get(position), position, v);
            return true;
        });

        view.findViewById(R.id.iv_list_item_vault_versioned_list_action).setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            onFileActionListener.onFileMoreActionsClick(files.get(position), position);
        });
        // Taps on the preview go to the same row-click callback, passing the preview view instead
        // of the row.
        view.findViewById(R.id.spv_list_item_vault_versioned_list_preview).setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            onFileActionListener.onFileClick(files.get(position), position, v);
        });
    }

    @Override
    public void onBindViewHolder(VaultVersionedListViewHolder viewHolder, int position) {
        viewHolder.bind(files.get(position), isActiveMode);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    public void setFiles(List<VaultFile> newFiles) {
        // The snapshot is taken before clearing because it feeds both the selection lookup and the
        // old side of the diff; without it, both would see the new contents.
        List<VaultFile> oldFiles = new ArrayList<>(files);
        files.clear();
        files.addAll(newFiles);

        //mantenemos la selección
        if (isActiveMode)
            for (VaultFile newFile : newFiles) {
                // indexOf relies on VaultFile equality. Example: old [A selected, B], new [A2, C]
                // in active mode; if A2 equals A, A2 is marked selected, and C stays as given.
                int index = oldFiles.indexOf(newFile);
                if (index != -1 && oldFiles.get(index).isSelected()) {
                    newFile.setSelected(true);
                }
            }

        // Move detection is off, so reordered rows are reported as removals and insertions.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldFiles, files), false);
        diffResult.dispatchUpdatesTo(this);
    }


    public void setActiveMode(boolean activeMode) {
        isActiveMode = activeMode;
        // A full refresh rebinds every row so each one picks up the new mode flag.
        notifyDataSetChanged();
    }

    public ArrayList<VaultFile> getFileList() {
        // Returns the live backing list, not a copy; the adapter is not notified of changes made
        // through it.
        return files;
    }

    /**
     * Same flow as setFiles; the loop walks the backing list, which holds the same references as
     * newFiles.
     */
    public void updateFiles(List<VaultFile> newFiles) {
        List<VaultFile> oldFiles = new ArrayList<>(files);
        files.clear();
        files.addAll(newFiles);

        //mantenemos la selección
        if (isActiveMode)
            for (VaultFile file : files) {
                int index = oldFiles.indexOf(file);
                if (index != -1 && oldFiles.get(index).isSelected()) {
                    file.setSelected(true);
                }
            }

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(oldFiles, files), false);
        diffResult.dispatchUpdatesTo(this);
    }


    public void refreshFile(VaultFile file) {
        // The file is located by equality; only the local path is copied onto the stored instance,
        // then that one row is redrawn.
        int position = files.indexOf(file);
        files.get(position).setLocalPath(file.getLocalPath());
        notifyItemChanged(position);
    }

    public void refreshSomeFiles(List<VaultFile> files) {
        // The parameter shadows the field, so this.files is the backing list; matching entries are
        // deselected and their rows redrawn.
        for (VaultFile file : files) {
            int position = this.files.indexOf(file);
            if (position < 0) {
                this.files.remove(file);
            } else {
                this.files.get(position).setSelected(false);
            }
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, and its layout id doubles as the viewType used for
        // inflation.
        return R.layout.list_item_vault_versioned;
    }

    private static class DiffCallback extends DiffUtil.Callback {
        private final List<VaultFile> oldItems;
        private final List<VaultFile> newItems;

        DiffCallback(List<VaultFile> oldItems, List<VaultFile> newItems) {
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
            VaultFile oldItem = oldItems.get(oldItemPosition);
            VaultFile newItem = newItems.get(newItemPosition);
            return newItem.getId().equals(oldItem.getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            VaultFile oldItem = oldItems.get(oldItemPosition);
            VaultFile newItem = newItems.get(newItemPosition);

            // Compara el contenido relevante
            if (!oldItem.getLastUpdateDataInMillis().equals(newItem.getLastUpdateDataInMillis())) {
                return false;
            }


            // The last-update values matched, so the versioned value alone decides.
            return newItem.getVersioned().equals(oldItem.getVersioned());
        }
    }
}
