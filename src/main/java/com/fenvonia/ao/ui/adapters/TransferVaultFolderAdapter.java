/*
 * Shows a list of vault folders in a RecyclerView, one row per FileInfo, and passes the folder of
 * a tapped row to a listener. Each row is built once in onCreateViewHolder, which sets the click
 * handler and the themed folder icon. Each bind then fills in only the name and a formatted time.
 * The folder list is shared with the caller, and setFolders and clearRecyclerView change it in
 * place and then redraw all rows.
 */
package com.fenvonia.ao.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.ThemeManager;

import java.util.ArrayList;

public class TransferVaultFolderAdapter extends RecyclerView.Adapter<TransferVaultFolderAdapter.ViewHolder> {

    private static final String TAG = "TransferVaultFolderAdapter";

    /**
     * Kept by reference from the constructor and not copied, so setFolders and clearRecyclerView
     * also change the caller's list.
     */
    private ArrayList<FileInfo> mFolders;
    private OnFolderItemClickListener mOnFolderItemClickListener;
    private ThemeManager mThemeManager;

    public TransferVaultFolderAdapter(ArrayList<FileInfo> folders, OnFolderItemClickListener onFolderItemClickListener, ThemeManager themeManager) {
        mFolders = folders;
        mOnFolderItemClickListener = onFolderItemClickListener;
        mThemeManager = themeManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vault_files_deprecated, parent, false);
        final ViewHolder holder = new ViewHolder(itemView, mThemeManager);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at creation,
                // because a recycled holder may be showing a different row by then. NO_POSITION
                // means the row is being removed or is not yet laid out, so the click is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnFolderItemClickListener.onFolderItemClick(mFolders.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mFolders.get(position));
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the contents in place and redraws every row, since no per-item change is worked
     * out.
     */
    public void setFolders(ArrayList<FileInfo> folders) {
        mFolders.clear();
        mFolders.addAll(folders);
        notifyDataSetChanged();
    }

    public void clearRecyclerView() {
        mFolders.clear();
        notifyDataSetChanged();
    }

    public interface OnFolderItemClickListener {
        void onFolderItemClick(FileInfo folder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private IconedTextView tvFileIcon;
        private TextView tvFileName;
        private TextView tvFileCreatedTime;

        ViewHolder(View itemView, ThemeManager themeManager) {
            super(itemView);
            tvFileIcon = itemView.findViewById(R.id.itv_file_icon);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvFileCreatedTime = itemView.findViewById(R.id.tv_file_created_time);

            // Every row is a folder, so the icon glyph and its theme colour are set once per
            // holder instead of on each bind.
            tvFileIcon.setText(itemView.getContext().getString(R.string.ic_folder));
            applyTheme(themeManager);
        }

        private void applyTheme(ThemeManager themeManager) {
            tvFileIcon.setTextColor(themeManager.getColor());
        }

        void setData(FileInfo folder) {
            tvFileName.setText(folder.name);
            // String.format puts the formatted lastModifiedTimeUTC of the folder into this
            // resource template.
            String createdAtTemplate = tvFileCreatedTime.getContext().getString(R.string.text_vault_folder_created_template);
            String timeDate = DateTimeFormatter.formatTimeDateString(folder.lastModifiedTimeUTC);
            tvFileCreatedTime.setText(String.format(createdAtTemplate, timeDate));
        }
    }
}
