/*
 * Binds vault items into rows of a picker list that reuses the main file row layouts, hiding the
 * action button, offline markers, versioned badge and grid icon and preview once at construction.
 * Only the small preview takes taps, and the bound item decides which listener event a tap sends.
 * bindTo always takes the vault branch, which casts the item to VaultFile in the linear
 * folder/file layout, then sets preview clickability and the selection background.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.vault.OnFileActionListener;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultSortDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.SmallPreviewView;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ThemeManager;

public class SelectAttachmentViewHolder extends RecyclerView.ViewHolder {

    // Linear Mode
    private SmallPreviewView mSpvIcon;
    /**
     * Set only for the linear folder/file layout.
     */
    private LinearLayout mLlUploadedTime;

    private BaseFileItem mItem;

    private HelveticaNeueTextView mHtvName;
    private HelveticaNeueTextView mHtvUploadedTime;

    private int mViewType;
    /**
     * Static and shared by all instances; each construction overwrites both colours in applyTheme.
     */
    private static int COLOR_CHOICE_MODE_LINEAR;
    private static int COLOR_DEFAULT_BACKGROUND_LINEAR;

    public SelectAttachmentViewHolder(View itemView, int viewType,
                          OnFileActionListener listener, ThemeManager themeManager) {
        super(itemView);
        this.mViewType = viewType;

        findViews();
        setListeners(listener);
        applyTheme(themeManager);
    }

    private void findViews() {
        mHtvName = itemView.findViewById(R.id.htv_list_item_file_name);
        // These views are hidden without keeping a reference, so the layout must contain each id
        // looked up unconditionally here, or findViewById returns null and setVisibility throws.
        itemView.findViewById(R.id.iv_list_item_file_action).setVisibility(View.GONE);
        mSpvIcon = itemView.findViewById(R.id.vspv_list_item_file_preview);
        itemView.findViewById(R.id.tv_offline_file).setVisibility(View.GONE);

        if (mViewType == R.layout.list_item_linear_folder_file) {
            mHtvUploadedTime = itemView.findViewById(R.id.htv_list_item_file_uploaded_time);
            itemView.findViewById(R.id.ifawtv_offline_file_big_icon).setVisibility(View.GONE);
            mLlUploadedTime = itemView.findViewById(R.id.ll_uploaded_time);
        }

        // In the grid layout the grid icon and large preview are hidden, leaving the small
        // preview, which setListeners uses for every view type.
        if (mViewType == R.layout.list_item_grid_file) {
            itemView.findViewById(R.id.itv_grid_item_file_icon).setVisibility(View.GONE);
            itemView.findViewById( R.id.vlpv_grid_item_file_preview).setVisibility(View.GONE);
        }

        // Hidden for every view type, so each layout used with this holder needs the versioned
        // view.
        itemView.findViewById(R.id.tv_list_item_vault_versioned).setVisibility(View.GONE);
    }

    private void setListeners(OnFileActionListener listener) {
        // The preview is the only tap target, and it reports a plain tap.
        mSpvIcon.setOnClickListener(v -> handleClick(false, listener));
    }

    private void handleClick(boolean isActionButton, OnFileActionListener listener) {
        // Taps on a row with no adapter position, such as one being removed or not yet laid out,
        // are dropped.
        final int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        if (isActionButton) {
            listener.onFileMoreActionsClick(mItem, position);
        } else {
            // A selected item reports onFileClick; an unselected file reports onFileLongClick and
            // an unselected folder onFileClick. Taps arrive only in choice mode, because
            // handleChoiceMode makes the preview non-clickable outside it.
            if (mItem.isSelected()) {
                listener.onFileClick(mItem, position, itemView);
            } else if (mItem.isFile()) {
                listener.onFileLongClick(mItem, position, itemView);
            }else {
                listener.onFileClick(mItem, position, itemView);
            }
        }
    }

    private void applyTheme(ThemeManager themeManager) {
        mSpvIcon.applyTheme(themeManager);
        COLOR_CHOICE_MODE_LINEAR = ContextCompat.getColor(itemView.getContext(), R.color.overlay_vault_choice_mode);
        COLOR_DEFAULT_BACKGROUND_LINEAR = ContextCompat.getColor(itemView.getContext(), R.color.scheme_color_white);
    }

    public void bindTo(BaseFileItem item, boolean isChoiceMode, int sortBy) {
        // Stored first so taps on a recycled row report the item now shown.
        mItem = item;
        bindVaultFileTo(item, isChoiceMode, sortBy);
    }

    private void bindVaultFileTo(BaseFileItem item, boolean isChoiceMode, int sortBy) {
        // The third argument is true here, where the main file rows pass false.
        mSpvIcon.updateChildState(item, isChoiceMode, true);
        mHtvName.setText(item.getName());
        if (mViewType == R.layout.list_item_linear_folder_file) {
            // Both file size sorts show the size. Other sorts show the upload or creation date,
            // hidden when it is null. Both branches cast the item to VaultFile.
            if (sortBy == VaultSortDialog.SORT_BY_FILE_SIZE || sortBy == VaultSortDialog.SORT_BY_FILE_SIZE_REVERS) {
                mHtvUploadedTime.setVisibility(View.VISIBLE);
                String sizeFile = calculateFileSize(this.itemView.getContext() , ((VaultFile) item).getSizeMB());
                mHtvUploadedTime.setText(sizeFile);
            }else {
                VaultFile file = (VaultFile) item;
                if (file.getUploadedDate() != null) {
                    mHtvUploadedTime.setVisibility(View.VISIBLE);
                    String template = item.isFile() ?
                            mHtvUploadedTime.getContext().getString(R.string.text_vault_file_uploaded_template) :
                            mHtvUploadedTime.getContext().getString(R.string.text_vault_folder_created_template);

                    mHtvUploadedTime.setText(String.format(template, file.getUploadedDate()));
                } else {
                    mHtvUploadedTime.setVisibility(View.GONE);
                }
            }
        }

        handleChoiceMode(isChoiceMode, item.isSelected());
    }

    private void handleChoiceMode(boolean isChoiceMode, boolean itemIsSelected) {
        // Outside choice mode the preview cannot be tapped; in choice mode the row background
        // marks selected items.
        mSpvIcon.setClickable(isChoiceMode);

        if (isChoiceMode && itemIsSelected) {
            itemView.setBackgroundColor(COLOR_CHOICE_MODE_LINEAR);
        } else {
            itemView.setBackgroundColor(COLOR_DEFAULT_BACKGROUND_LINEAR);
        }
    }

    /**
     * Same conversion as the main file row: megabytes in, two-decimal KB, MB or GB text out, with
     * null or zero giving the nullable-size message. Example: 0.25 MB gives ceil(24999.5) = 25000,
     * divided by 100 is 250.0 KB.
     */
    private static String calculateFileSize(final Context context, final String sizeString){
        if (sizeString == null) return context.getString(R.string.msg_vault_nullable_file_size);

        final double sizeInMegabytes = Double.parseDouble(sizeString);
        if (sizeInMegabytes == 0) return context.getString(R.string.msg_vault_nullable_file_size);

        double roundedSize;
        String sizeUnit;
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

        return String.format(context.getString(R.string.msg_vault_file_size), String.valueOf(roundedSize), sizeUnit);
    }
}
