/*
 * Backs a breadcrumb bar of vault folders, where each VaultPathItem is one step of the path and
 * the last step is drawn in bold. updatePathbar either appends a step that is not yet in the path
 * or cuts the path back to a step that is already there. openPreviousFolder drops the last step
 * and clearPathbar empties the bar. A tap on a step is passed to the listener as its
 * VaultPathItem. The ThemeManager is optional and is applied on each bind.
 */
package com.fenvonia.ao.ui.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.VaultPathItem;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;

public class TransferVaultPathbarAdapter extends RecyclerView.Adapter<TransferVaultPathbarAdapter.ViewHolder> {

    private static final String TAG = "TransferVaultPathbarAdapter";
    private ArrayList<VaultPathItem> mVaultPaths = new ArrayList<>();
    private OnPathItemClickListener mOnPathItemClickListener;
    private ThemeManager mThemeManager;

    public TransferVaultPathbarAdapter(OnPathItemClickListener onPathItemClickListener) {
        mOnPathItemClickListener = onPathItemClickListener;
    }

    /**
     * May be called after construction, but the colour only reaches rows bound after this call.
     */
    public void setThemeManager(ThemeManager themeManager) {
        mThemeManager = themeManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vault_path_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // This bounds check covers NO_POSITION (-1) and also a position past the end of a
                // list that has just shrunk.
                if (position < 0 || position >= mVaultPaths.size()) {
                    return;
                }
                mOnPathItemClickListener.onPathItemClick(mVaultPaths.get(position));
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the last row is bold, so any cut or append changes which row is bold. For that
        // reason the update methods redraw every row, not just the added or removed ones.
        boolean isLastItem = position == getItemCount() - 1;
        holder.setData(isLastItem, mVaultPaths.get(position).getFolderName(), mThemeManager);
    }

    @Override
    public int getItemCount() {
        return mVaultPaths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public VaultPathItem getItem(int position) {
        return mVaultPaths.get(position);
    }

    /**
     * Returns the live list, so changes made through it skip the adapter's notifications.
     */
    public ArrayList<VaultPathItem> getItems() {
        return mVaultPaths;
    }

    public void updatePathbar(VaultPathItem pathItem) {
        // Membership is decided by VaultPathItem equals, so an equal item already in the path
        // counts as a step to cut back to.
        if (mVaultPaths.contains(pathItem)) {
            // Drop every path item after the selected one
            int size = mVaultPaths.size();
            // Example: for the path [A, B, C, D] with B chosen, size is 4 and i is 2. The loop
            // removes index 3, then index 2, and stops at size 1, leaving [A, B]. Removing from
            // the end keeps the earlier indexes valid. Choosing the last item removes nothing.
            int i = mVaultPaths.indexOf(pathItem) + 1;
            while (--size >= i) {
                mVaultPaths.remove(size);
            }
        } else {
            mVaultPaths.add(pathItem);
        }
        notifyDataSetChanged();
    }

    public void openPreviousFolder() {
        if (!mVaultPaths.isEmpty()) {
            mVaultPaths.remove(mVaultPaths.size() - 1);
        }
        notifyDataSetChanged();
    }

    public void clearPathbar() {
        int pathsCount = mVaultPaths.size();
        mVaultPaths.clear();
        // The count is taken before clear so the removed range matches the rows that were shown.
        // An empty bar gives a range of zero.
        notifyItemRangeRemoved(0, pathsCount);
    }

    public interface OnPathItemClickListener {
        void onPathItemClick(VaultPathItem vaultPath);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvFolderTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvFolderTitle = itemView.findViewById(R.id.tv_name);
        }

        void setData(boolean lastItem, String folderTitle, ThemeManager themeManager) {
            tvFolderTitle.setText(folderTitle);
            if (lastItem) {
                tvFolderTitle.setTypeface(null, Typeface.BOLD);
            } else {
                tvFolderTitle.setTypeface(null, Typeface.NORMAL);
            }
            // With no ThemeManager the colour is not touched, so the view keeps the colour from
            // its layout or from an earlier binding.
            if (themeManager != null) {
                tvFolderTitle.setTextColor(themeManager.getColor());
            }
        }
    }
}
