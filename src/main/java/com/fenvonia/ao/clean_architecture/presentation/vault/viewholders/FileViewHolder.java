/*
 * Binds one vault file or folder into a row whose layout is chosen by the view type: the grid file
 * layout, the linear folder/file layout, or any other layout, which gets only the common views.
 * The constructor finds the views the layout has, then attaches tap handlers, then applies theme
 * colours; the later two steps use the found views. bindTo stores the item that the tap handlers
 * read, then takes the offline or vault branch fixed at construction. Both branches end in
 * handleChoiceMode, which sets the action button visibility, the preview clickability and the
 * selection highlight.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.vault.OnFileActionListener;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultSortDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.LargePreviewView;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.SmallPreviewView;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ThemeManager;

public class FileViewHolder extends RecyclerView.ViewHolder {

    // Grid Mode
    private View mVwGridOverlayChoiceMode;
    /**
     * Grid-only views; they stay null for other view types, so every use is guarded by a check of
     * mViewType.
     */
    private IconedTextView mItvGridIcon;
    private LargePreviewView mLpvIcon;

    // Linear Mode
    private SmallPreviewView mSpvIcon;
    /**
     * Set only for the linear folder/file layout; it holds the uploaded-time text that offline
     * rows hide.
     */
    private LinearLayout mLlUploadedTime;

    /**
     * Item from the latest bindTo; the tap handlers pass it to the listener together with the
     * adapter position.
     */
    private BaseFileItem mItem;
    private ImageView mIvAction;
    /**
     * Found only for the grid and linear folder/file layouts and null otherwise, which is why the
     * offline branch checks it for null.
     */
    private TextView tvVersioned;

    private HelveticaNeueTextView mHtvName;
    private HelveticaNeueTextView mHtvUploadedTime;

    private TextView mTvOfflineFileIcon;
    private TextView mTvOfflineFileBigIcon;

    /**
     * Layout resource id this holder was created for; comparing it with R.layout ids decides which
     * views exist.
     */
    private int mViewType;
    private boolean isOfflineFile;
    /**
     * Static, so shared by all instances of this class: every construction overwrites both colours
     * from its own context in applyTheme.
     */
    private static int COLOR_CHOICE_MODE_LINEAR;
    private static int COLOR_DEFAULT_BACKGROUND_LINEAR;

    public FileViewHolder(View itemView, int viewType,
                          OnFileActionListener listener, ThemeManager themeManager, boolean isOfflineFile) {
        super(itemView);
        this.mViewType = viewType;
        this.isOfflineFile = isOfflineFile;

        // Views must be found before listeners and theme are applied, since both dereference them.
        findViews();
        setListeners(listener);
        applyTheme(themeManager);
    }

    /**
     * Views common to all layouts are looked up unconditionally; findViewById returns null when
     * the layout lacks an id, which the null checks on mTvOfflineFileIcon allow for.
     */
    private void findViews() {
        mHtvName = itemView.findViewById(R.id.htv_list_item_file_name);
        mIvAction = itemView.findViewById(R.id.iv_list_item_file_action);
        mSpvIcon = itemView.findViewById(R.id.vspv_list_item_file_preview);
        mTvOfflineFileIcon = itemView.findViewById(R.id.tv_offline_file);

        if (mViewType == R.layout.list_item_linear_folder_file) {
            mHtvUploadedTime = itemView.findViewById(R.id.htv_list_item_file_uploaded_time);
            mTvOfflineFileBigIcon = itemView.findViewById(R.id.ifawtv_offline_file_big_icon);
            mLlUploadedTime = itemView.findViewById(R.id.ll_uploaded_time);
        }

        if (mViewType == R.layout.list_item_grid_file) {
            mVwGridOverlayChoiceMode = itemView.findViewById(R.id.vw_grid_item_vault_overlay_choice_mode);
            mItvGridIcon = itemView.findViewById(R.id.itv_grid_item_file_icon);
            mLpvIcon = itemView.findViewById(R.id.vlpv_grid_item_file_preview);
        }

        if (mViewType == R.layout.list_item_grid_file || mViewType == R.layout.list_item_linear_folder_file) {
            tvVersioned = itemView.findViewById(R.id.tv_list_item_vault_versioned);
        }
    }

    private void setListeners(OnFileActionListener listener) {
        // The action icon reports the more-actions event; the preview (large in grid, small
        // otherwise) reports a plain tap.
        mIvAction.setOnClickListener(v -> handleClick(true, listener));
        if (mViewType == R.layout.list_item_grid_file) {
            mLpvIcon.setOnClickListener(v -> handleClick(false, listener));
        } else {
            mSpvIcon.setOnClickListener(v -> handleClick(false, listener));
        }
    }

    private void handleClick(boolean isActionButton, OnFileActionListener listener) {
        // A holder being removed or not yet laid out has NO_POSITION; the tap is dropped instead
        // of reporting a stale index.
        final int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        if (isActionButton) {
            listener.onFileMoreActionsClick(mItem, position);
        } else {
            // Preview taps reach here only in choice mode, because handleChoiceMode makes the
            // preview non-clickable otherwise; a selected item reports onFileClick and an
            // unselected one onFileLongClick.
            if (mItem.isSelected()) {
                listener.onFileClick(mItem, position, itemView);
            } else {
                listener.onFileLongClick(mItem, position, itemView);
            }
        }
    }

    private void applyTheme(ThemeManager themeManager) {
        if (mViewType == R.layout.list_item_grid_file) {
            mItvGridIcon.setTextColor(themeManager.getColor());
        }

        // Selector drawable built from the disabled and normal theme colours, so the icon colour
        // follows the view state.
        mIvAction.setImageDrawable(
                Drawing.createDrawableSelector(itemView.getContext(), R.drawable.ic_vault_file_actions,
                        themeManager.getColorDisabled(), themeManager.getColor()));

        if (mViewType == R.layout.list_item_grid_file) {
            mLpvIcon.applyTheme(themeManager);
        } else {
            mSpvIcon.applyTheme(themeManager);
        }

        if (mViewType == R.layout.list_item_grid_file || mViewType == R.layout.list_item_linear_folder_file) {
            tvVersioned.setTextColor(themeManager.getColor());
        }
        // Written on every construction; these two colours come from colour resources, not from
        // the theme manager.
        COLOR_CHOICE_MODE_LINEAR = ContextCompat.getColor(itemView.getContext(), R.color.overlay_vault_choice_mode);
        COLOR_DEFAULT_BACKGROUND_LINEAR = ContextCompat.getColor(itemView.getContext(), R.color.scheme_color_white);
    }

    public void bindTo(BaseFileItem item, boolean isChoiceMode, int sortBy) {
        // Stored before branching so taps on a recycled row report the item now shown.
        mItem = item;

        if (isOfflineFile) {
            bindOfflineFileTo(item, isChoiceMode, sortBy);
        } else {
            bindVaultFileTo(item, isChoiceMode, sortBy);
        }
    }


    /**
     * Offline rows show an offline marker and hide the versioned badge: the big icon with the
     * uploaded-time block hidden in the linear folder/file layout, the small icon in other
     * non-grid layouts, and only the mime icon in grid.
     */
    private void bindOfflineFileTo(BaseFileItem item, boolean isChoiceMode, int sortBy) {
        if (mViewType == R.layout.list_item_grid_file) {
            mLpvIcon.updateChildState(item, isChoiceMode);
        } else {
            mSpvIcon.updateChildState(item, isChoiceMode, false);
        }

        mHtvName.setText(item.getName());

        if (mViewType == R.layout.list_item_grid_file) {
            mItvGridIcon.setText(item.getMimeType().getIconResource());
        } else if (mViewType == R.layout.list_item_linear_folder_file) {
            mTvOfflineFileBigIcon.setVisibility(View.VISIBLE);
            mLlUploadedTime.setVisibility(View.GONE);
        } else {
            mTvOfflineFileIcon.setVisibility(View.VISIBLE);
        }

        // Null check needed because the versioned view exists only in the grid and linear
        // folder/file layouts.
        if (tvVersioned != null) {
            tvVersioned.setVisibility(View.GONE);
        }

        handleChoiceMode(isChoiceMode, item.isSelected());
    }

    /**
     * The item is cast to VaultFile below for every layout, so holders created with isOfflineFile
     * false expect VaultFile items; any other BaseFileItem throws ClassCastException.
     */
    private void bindVaultFileTo(BaseFileItem item, boolean isChoiceMode, int sortBy) {
        if (mViewType == R.layout.list_item_grid_file) {
            mLpvIcon.updateChildState(item, isChoiceMode);
        } else {
            mSpvIcon.updateChildState(item, isChoiceMode, false);
        }
        mHtvName.setText(item.getName());

        if (mViewType == R.layout.list_item_grid_file) {
            mItvGridIcon.setText(item.getMimeType().getIconResource());
        } else if (mViewType == R.layout.list_item_linear_folder_file) {
            // Both file size sorts show the file size instead of the upload or creation date.
            if (sortBy == VaultSortDialog.SORT_BY_FILE_SIZE || sortBy == VaultSortDialog.SORT_BY_FILE_SIZE_REVERS) {
                mHtvUploadedTime.setVisibility(View.VISIBLE);
                String sizeFile = calculateFileSize(this.itemView.getContext(), ((VaultFile) item).getSizeMB());
                mHtvUploadedTime.setText(sizeFile);
            } else {
                VaultFile file = (VaultFile) item;
                if (file.getUploadedDate() != null) {
                    mHtvUploadedTime.setVisibility(View.VISIBLE);
                    String template = item.isFile() ?
                            mHtvUploadedTime.getContext().getString(R.string.text_vault_file_uploaded_template) :
                            mHtvUploadedTime.getContext().getString(R.string.text_vault_folder_created_template);

                    // The date from getUploadedDate is the single format argument; files use the
                    // uploaded template, folders the created template.
                    mHtvUploadedTime.setText(String.format(template, file.getUploadedDate()));
                } else {
                    mHtvUploadedTime.setVisibility(View.GONE);
                }
            }
        }
        final VaultFile file = (VaultFile) item;
        // The small offline marker is shown when the file has a local path and hidden otherwise;
        // layouts without that view skip both cases.
        if (file.getLocalPath() == null) {
            if (mTvOfflineFileIcon != null) {
                mTvOfflineFileIcon.setVisibility(View.GONE);
            }
        }else if (mTvOfflineFileIcon != null) {
            mTvOfflineFileIcon.setVisibility(View.VISIBLE);
        }
        if (mViewType == R.layout.list_item_grid_file || mViewType == R.layout.list_item_linear_folder_file) {
            if (item.isFile()) {
                // Only files can show the versioned badge, so getVersioned must be non-null for
                // files here; folders always hide it.
                tvVersioned.setVisibility(file.getVersioned().isVersioned() ? View.VISIBLE : View.GONE);
            } else {
                tvVersioned.setVisibility(View.GONE);
            }
        }

        handleChoiceMode(isChoiceMode, item.isSelected());
    }

    private void handleChoiceMode(boolean isChoiceMode, boolean itemIsSelected) {
        // The action button is hidden during choice mode, leaving only selection taps.
        mIvAction.setVisibility(isChoiceMode ? View.GONE : View.VISIBLE);
        if (mViewType == R.layout.list_item_grid_file) {
            mLpvIcon.setClickable(isChoiceMode);
        } else {
            mSpvIcon.setClickable(isChoiceMode);
        }

        // Grid rows mark selection with an overlay view; other layouts swap the whole row
        // background between the two static colours.
        if (mViewType == R.layout.list_item_grid_file) {
            if (isChoiceMode && itemIsSelected) {
                mVwGridOverlayChoiceMode.setVisibility(View.VISIBLE);
            } else {
                mVwGridOverlayChoiceMode.setVisibility(View.GONE);
            }
        } else {
            if (isChoiceMode && itemIsSelected) {
                itemView.setBackgroundColor(COLOR_CHOICE_MODE_LINEAR);
            } else {
                itemView.setBackgroundColor(COLOR_DEFAULT_BACKGROUND_LINEAR);
            }
        }
    }

    /**
     * Turns a size string in megabytes into text with two decimals and a unit. Null and zero give
     * the nullable-size message; a non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    private static String calculateFileSize(final Context context, final String sizeString){
        if (sizeString == null) return context.getString(R.string.msg_vault_nullable_file_size);

        final double sizeInMegabytes = Double.parseDouble(sizeString);
        if (sizeInMegabytes == 0) return context.getString(R.string.msg_vault_nullable_file_size);

        double roundedSize;
        String sizeUnit;
        // ceil(x - 0.5) rounds to the nearest integer with exact halves going down, and dividing
        // by 100 keeps two decimals. Example: 0.5 MB gives 49999.5, ceil 50000, so 500.0 KB;
        // 12.3456 MB gives 1234.06, ceil 1235, so 12.35 MB; 2048 MB gives 204.3, ceil 205, so 2.05
        // GB. Values below 1, negatives included, take this kilobyte branch.
        if (sizeInMegabytes < 1) {
            roundedSize = ((double) ((long) Math.ceil(sizeInMegabytes * 100000 - 0.5)) / (double) 100);
            sizeUnit = context.getString(R.string.kb);
        } else if (sizeInMegabytes < 1000) {
            roundedSize = ((double) ((long) Math.ceil(sizeInMegabytes * 100 - 0.5)) / (double) 100);
            sizeUnit = context.getString(R.string.mb);
        } else {
            roundedSize = ((double) ((long) Math.ceil(sizeInMegabytes / 10 - 0.5)) / (double) 100);
            sizeUnit = context.getString(R.string.gb);
        }

        // String.valueOf prints the double as Java does, so whole values keep a trailing .0, as in
        // 500.0.
        return String.format(context.getString(R.string.msg_vault_file_size), String.valueOf(roundedSize), sizeUnit);
    }
}
