/*
 * Holds one folder row: it looks up the name text and icon views once, tints the icon with the
 * theme colour at construction, and bindTo only replaces the name, so recycled rows keep their
 * tint without reapplying the theme.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.download;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.ThemeManager;

public class FolderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvFolderName;
    private IconedTextView mItvFolderIcon;

    public FolderViewHolder(View itemView, ThemeManager themeManager) {
        super(itemView);
        findViews();
        applyTheme(themeManager);
    }

    private void findViews() {
        mTvFolderName = itemView.findViewById(R.id.tv_folder_name);
        mItvFolderIcon = itemView.findViewById(R.id.itv_folder_icon);
    }

    private void applyTheme(ThemeManager themeManager) {
        mItvFolderIcon.setTextColor(themeManager.getColor());
    }

    public void bindTo(String folderName) {
        mTvFolderName.setText(folderName);
    }
}
