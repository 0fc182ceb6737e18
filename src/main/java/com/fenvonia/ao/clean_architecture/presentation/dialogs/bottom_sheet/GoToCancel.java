/*
 * Shows a bottom sheet with a go-to and a cancel item and reports which one was tapped.
 * onCreateView inflates the layout, binds both items, routes their clicks here and applies the
 * theme. A click puts BUTTON_GOTO or BUTTON_CANCEL under ARG_ATTACHMENT_TYPE, calls the target
 * fragment's onActivityResult with RESULT_OK and the target request code, and then dismisses the
 * sheet.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * BottomSheetDialog Abstraction for Goto and Cancel
 *
 * @see BaseBottomSheetDialogFragment super
 */
public class GoToCancel extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetDialogItem mBsdiGoTo,
            mBsdiCancel;

    /**
     * Values the target reads from ARG_ATTACHMENT_TYPE; a cancel tap still reports RESULT_OK,
     * carrying 2.
     */
    public static final int BUTTON_GOTO   = 1,
            BUTTON_CANCEL = 2;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_goto_cancel, container, false);
        findViews(view);
        setListeners();
        applyTheme(null);
        return view;
    }

    /**
     * Finds the views of the bottom_sheet_dialog_goto_cancel layout
     *
     * @param view the inflated view
     */
    private void findViews(View view) {
        mBsdiGoTo = view.findViewById(R.id.bsdi_goto);
        mBsdiCancel = view.findViewById(R.id.bsdi_cancel);
    }

    /**
     * Sets listeners to the needed views
     */
    private void setListeners() {
        mBsdiGoTo.setOnClickListener(this);
        mBsdiCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Ids outside the two cases still send RESULT_OK, with an intent that has no extra.
        switch (v.getId()) {
            case R.id.bsdi_goto:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_GOTO);
                break;
            case R.id.bsdi_cancel:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_CANCEL);
                break;
        }
        // A target fragment must be set before showing the sheet, since the result is delivered to
        // it directly.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * Source retention: only lint checks that an int marked Action is one of the two constants.
     */
    @IntDef({BUTTON_GOTO, BUTTON_CANCEL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }
}
