/*
 * Bottom sheet offering two reply choices, with or without history, that reports the pick to its
 * target fragment through onActivityResult under the target request code. A tap sends RESULT_OK
 * with the chosen button constant under the ARG_REPLY_EMAIL_DIALOG_BUTTON extra, then dismisses. A
 * dismissal without a tap sends RESULT_CANCELED with an empty intent. The isActionSelected flag
 * links the two paths so that a tap does not also report a cancel.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReplyEmailBootomActionsDiaolg extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    public static final int BUTTON_REPLY_WITH_HISTORY = 1;
    public static final int BUTTON_REPLY_WITHOUT_HISTORY = 2;

    /**
     * Set in onClick before dismiss(), because dismissing runs onDismiss, which would otherwise
     * also report a cancellation.
     */
    private boolean isActionSelected;

    /**
     * Source-only annotation that limits int arguments to the two button constants. It adds
     * nothing at runtime.
     */
    @IntDef({BUTTON_REPLY_WITH_HISTORY, BUTTON_REPLY_WITHOUT_HISTORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    private BottomSheetDialogItem mBsdiReplyWithHistory;
    private BottomSheetDialogItem mBsdiReplyWithoutHistory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_dialog_reply_email_actions, container, false);

        findViews(rootView);
        setListeners();
        applyTheme(null);

        return rootView;
    }

    private void findViews(View view) {
        mBsdiReplyWithHistory = view.findViewById(R.id.bsdi_delete_actions_reply_with_history);
        mBsdiReplyWithoutHistory = view.findViewById(R.id.bsdi_delete_actions_reply_without_history);
    }

    private void setListeners() {
        mBsdiReplyWithHistory.setOnClickListener(this);
        mBsdiReplyWithoutHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only the two items given listeners in setListeners reach here, so one of the two cases
        // puts the extra.
        switch (view.getId()) {
            case R.id.bsdi_delete_actions_reply_with_history:
                intent.putExtra("ARG_REPLY_EMAIL_DIALOG_BUTTON", BUTTON_REPLY_WITH_HISTORY);
                break;
            case R.id.bsdi_delete_actions_reply_without_history:
                intent.putExtra("ARG_REPLY_EMAIL_DIALOG_BUTTON", BUTTON_REPLY_WITHOUT_HISTORY);
                break;
        }
        isActionSelected = true;
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (!isActionSelected) {
            Intent intent = new Intent();
            // Any dismissal without a tap, including one started by the caller, reports
            // RESULT_CANCELED to the same target and request code.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
        }
    }
}
