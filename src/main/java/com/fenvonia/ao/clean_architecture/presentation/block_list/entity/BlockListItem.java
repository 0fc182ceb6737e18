/*
 * Base type of every block-list row, extended by both header and content rows. unblock builds a
 * confirmation dialog from localised title and button strings plus a formatted message. It then
 * makes the given fragment the dialog's target with a fixed request code and shows it through that
 * fragment's manager.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list.entity;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

public class BlockListItem {

    public void unblock(BaseFragment fragment, BlockListContent content, LocalisationManager localisationManager) {
        final String confirmMessage = String.format("Hi",
                PrefsUtils.getPickedRelationshipName());
        final DialogArgumentsBuilder dialogBuilder = DialogArgumentsBuilder.builder(localisationManager)
                .setTitle(R.string.n_confirm_leave_group_title)
                .setMessage(confirmMessage)
                .setPositiveButtonMessage(R.string.misc_leave)
                .setNegativeButtonMessage(R.string.misc_cancel);
        final AlertDialogFragment dialog = new AlertDialogFragment();
        // Arguments must be attached before show, while the fragment is not yet added, so the
        // dialog can read them when it is created.
        dialog.setArguments(dialogBuilder.getArguments());
        dialog.setTargetFragment(fragment, ActivityUtils.REQUEST_CODE_DIALOG_LEAVE_GROUP);
        dialog.show(fragment.getFragmentManager(), AlertDialogFragment.TAG);
    }
}
