/*
 * Binds one version of a versioned vault file to a list row. The constructor looks up the row's
 * child views once and applies the theme. After that, bind fills in the name, upload date, version
 * number, notes and offline icon from the VaultFile and its VaultFileVersioned. bind ends in
 * handleActiveMode, which switches the row between normal mode and choice mode. The two background
 * colors are static, so every holder shares them and each newly constructed holder writes them
 * again.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileVersioned;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.SmallPreviewView;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ThemeManager;

public class VaultVersionedListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Static and assigned only in applyTheme, so it holds zero until the first holder has been
     * constructed.
     */
    private static int COLOR_DEFAULT_BACKGROUND_LINEAR;
    /**
     * Overlay color for a selected row while choice mode is active.
     */
    private static int COLOR_CHOICE_MODE_LINEAR;

    private HelveticaNeueTextView htvName;
    private HelveticaNeueTextView htvUploadDate;
    private HelveticaNeueTextView htvNumber;
    private HelveticaNeueTextView htvNote;
    private SmallPreviewView spvPreview;
    private ImageView ivAction;
    private TextView tvOfflineFileIcon;

    public VaultVersionedListViewHolder(View itemView, ThemeManager themeManager) {
        super(itemView);

        spvPreview = itemView.findViewById(R.id.spv_list_item_vault_versioned_list_preview);
        htvName = itemView.findViewById(R.id.htv_list_item_vault_versioned_list_name);
        htvUploadDate = itemView.findViewById(R.id.htv_list_item_vault_versioned_list_upload_date);
        htvNumber = itemView.findViewById(R.id.htv_list_item_vault_versioned_list_number);
        ivAction = itemView.findViewById(R.id.iv_list_item_vault_versioned_list_action);
        htvNote = itemView.findViewById(R.id.htv_list_item_vault_versioned_list_note);
        tvOfflineFileIcon = itemView.findViewById(R.id.tv_list_item_vault_versioned_list_offline_file);
        applyTheme(themeManager);
    }

    private void applyTheme(ThemeManager themeManager) {
        // The action icon gets a drawable that Drawing builds from the theme's disabled color and
        // its main color.
        ivAction.setImageDrawable(Drawing.createDrawableSelector(itemView.getContext(),
                R.drawable.ic_vault_file_actions,
                themeManager.getColorDisabled(), themeManager.getColor()));
        spvPreview.applyTheme(themeManager);

        COLOR_CHOICE_MODE_LINEAR = ContextCompat.getColor(itemView.getContext(), R.color.overlay_vault_choice_mode);
        COLOR_DEFAULT_BACKGROUND_LINEAR = ContextCompat.getColor(itemView.getContext(), R.color.scheme_color_white);
    }

    public void bind(VaultFile vaultFile, boolean isActiveMode) {
        Context context = itemView.getContext();

        VaultFileVersioned versioned = vaultFile.getVersioned();
        String uploadedDateStr = String.format(context.getString(R.string.vault_versioned_template_uploaded_date),
                vaultFile.getUploadedDate());

        // The suffix goes into the number template only for the current version. Other versions
        // get an empty string, so the template always receives two arguments.
        StringBuilder currentVersionSuffix = new StringBuilder("| ").append(context.getString(R.string.vault_versioned_current_version));
        String numberStr = String.format(context.getString(R.string.vault_versioned_template_number),
                versioned.getNumber(), versioned.isCurrentVersion() ? currentVersionSuffix.toString() : "");

        spvPreview.updateChildState(vaultFile, isActiveMode,false);
        htvName.setText(vaultFile.getName());
        htvUploadDate.setText(uploadedDateStr);
        htvNumber.setText(numberStr);
        htvNote.setText(versioned.getNotes());

        // The else branch matters because holders are reused across rows. A row without a local
        // path must hide an icon left over from an earlier binding, and GONE also frees the icon's
        // layout space.
        if (vaultFile.getLocalPath() != null) {
            tvOfflineFileIcon.setVisibility(View.VISIBLE);
        } else {
            tvOfflineFileIcon.setVisibility(View.GONE);
        }

        handleActiveMode(isActiveMode, vaultFile.isSelected());
    }

    /**
     * For example, choice mode with a selected file hides the action icon and paints the overlay.
     * Choice mode with an unselected file keeps the default background. Outside choice mode the
     * selection flag has no effect.
     */
    private void handleActiveMode(boolean isActiveMode, boolean isSelected) {
        ivAction.setVisibility(isActiveMode ? View.GONE : View.VISIBLE);

        // The preview accepts clicks only while choice mode is active.
        spvPreview.setClickable(isActiveMode);

        if (isActiveMode && isSelected) {
            itemView.setBackgroundColor(COLOR_CHOICE_MODE_LINEAR);
        } else {
            itemView.setBackgroundColor(COLOR_DEFAULT_BACKGROUND_LINEAR);
        }
    }
}
