/*
 * Binds one SelectItem to a grid cell: the preview view gets the item and the choice-mode flag,
 * the name text is set, and an overlay marks the cell as selected.
 */
package com.fenvonia.ao.clean_architecture.presentation.move_to_vault;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.move_to_vault.entities.SelectItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.LargePreviewView;

public class MoveToVaultViewHolder extends RecyclerView.ViewHolder {

    //views
    private LargePreviewView lpvPreview;
    private TextView tvName;
    private View vGridOverlayChoiceMode;
    
    public MoveToVaultViewHolder(View itemView) {
        super(itemView);
        findView(itemView);
    }

    private void findView(View itemView) {
        lpvPreview = itemView.findViewById(R.id.vlpv_grid_item_file_preview);
        tvName = itemView.findViewById(R.id.tv_file_name);
        vGridOverlayChoiceMode = itemView.findViewById(R.id.vw_grid_item_vault_overlay_choice_mode);
    }
    
    /**
     * The overlay shows only when choice mode is on and the item is selected. The GONE branch
     * resets recycled cells that showed it before.
     */
    public void bind(SelectItem item, boolean isChoiceMode) {
        lpvPreview.updateChildState(item, isChoiceMode);
        tvName.setText(item.getName());

        if (isChoiceMode && item.isSelected()) {
            vGridOverlayChoiceMode.setVisibility(View.VISIBLE);
        } else {
            vGridOverlayChoiceMode.setVisibility(View.GONE);
        }
    }
}
