/*
 * Shows a bottom sheet with discard and save-to-draft items and reports the user's choice to the
 * target fragment through its onActivityResult, using the target request code. A click puts the
 * chosen code under "ARG_CANCEL_EMAIL_DIALOG_BUTTON" and sends RESULT_OK before dismissing. Any
 * other dismissal sends RESULT_CANCELED instead. A target fragment must be set before the sheet is
 * shown, since both paths call it without a null check.
 */
package com.fenvonia.ao.clean_architecture.presentation.email;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CancelEmailBottomActionsDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Codes the target reads from the result Intent to tell which item was pressed.
     */
    public static final int BUTTON_DISCARD = 1;
    public static final int BUTTON_SAVE_TO_DRAFT = 2;

    private BottomSheetDialogItem mBsdiDiscatd;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    private BottomSheetDialogItem mBsdiSaveToDraft;
    /**
     * Stays false until a click, so onDismiss can tell a chosen action from a plain close.
     */
    private boolean isActionSelected;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_cancel_email_actions, container, false);
        findViews(view);
        setListeners();
        applyTheme(null);
        return view;
    }

    private void findViews(View view) {
        mBsdiDiscatd = view.findViewById(R.id.bsdi_discard_action);
        mBsdiSaveToDraft = view.findViewById(R.id.bsdi_save_to_draft_actions);

    }

    private void setListeners() {
        mBsdiDiscatd.setOnClickListener(this);
        mBsdiSaveToDraft.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bsdi_discard_action:
                intent.putExtra("ARG_CANCEL_EMAIL_DIALOG_BUTTON", BUTTON_DISCARD);
                break;
            case R.id.bsdi_save_to_draft_actions:
                intent.putExtra("ARG_CANCEL_EMAIL_DIALOG_BUTTON", BUTTON_SAVE_TO_DRAFT);
                break;

        }
        // Must be set before dismiss(), because dismissing runs onDismiss, which would otherwise
        // also send a RESULT_CANCELED after the RESULT_OK.
        isActionSelected = true;
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Back press or a tap outside the sheet closes it without a click, so the target gets
        // RESULT_CANCELED with an Intent that has no extras.
        if (!isActionSelected) {
            Intent intent = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
        }
    }
}
