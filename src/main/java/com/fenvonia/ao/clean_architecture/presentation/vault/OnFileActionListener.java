/*
 * Callback contract that list items use to report a tap, a long press or a more-actions tap, with
 * the item, its adapter position and, for taps, the view.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.view.View;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;

public interface OnFileActionListener {

    void onFileClick(BaseFileItem file, int position, View clickedView);

    void onFileLongClick(BaseFileItem file, int position, View clickedView);

    void onFileMoreActionsClick(BaseFileItem file, int position);
}
