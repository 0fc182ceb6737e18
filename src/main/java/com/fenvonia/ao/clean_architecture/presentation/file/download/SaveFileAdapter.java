/*
 * RecyclerView adapter that lists folder names. Rows are built by FolderViewHolder, and a click
 * reports the clicked name and its position to OnFolderClickListener. setFolders does not notify
 * the adapter, so the caller must.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class SaveFileAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount is 0 before any setFolders; setFolders keeps the given list by
     * reference, so the owner's later changes show up on the next bind.
     */
    private List<String> mFolders = new ArrayList<>();
    private final OnFolderClickListener mOnFolderClickListener;
    private final ThemeManager mThemeManager;

    public SaveFileAdapter(OnFolderClickListener onFolderClickListener, ThemeManager themeManager) {
        mOnFolderClickListener = onFolderClickListener;
        mThemeManager = themeManager;
    }

    public void setFolders(List<String> folders) {
        mFolders = folders;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly as the row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        FolderViewHolder viewHolder = new FolderViewHolder(view, mThemeManager);
        setListeners(viewHolder, view);
        return viewHolder;
    }

    private void setListeners(final FolderViewHolder viewHolder, final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // reflects later changes; NO_POSITION occurs while a layout is pending, and such
                // clicks are dropped.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnFolderClickListener.onFolderClick(mFolders.get(position), position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        folderViewHolder.bindTo(mFolders.get(position));
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type, whose value doubles as the layout id that onCreateViewHolder
        // inflates.
        return R.layout.list_item_folder;
    }

    public interface OnFolderClickListener {
        void onFolderClick(String folder, int adapterPosition);
    }

}
