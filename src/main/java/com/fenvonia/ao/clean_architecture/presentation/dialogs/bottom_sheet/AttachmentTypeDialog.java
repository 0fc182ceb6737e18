/*
 * Lets the user pick a standard or an e-sign attachment in a bottom sheet and hands the choice to
 * the target fragment. onCreateView inflates the layout, binds both items, routes their clicks
 * here and applies the theme. A click stores BUTTON_STANDARD_ATTACHMENT or
 * BUTTON_E_SIGN_ATTACHMENT under ARG_ATTACHMENT_TYPE, delivers it through the target fragment's
 * onActivityResult with RESULT_OK and the target request code, and then dismisses the sheet.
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

public class AttachmentTypeDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetDialogItem mBsdiStandardAttachment,
            mBsdiESignAttachment;

    /**
     * Values the target receives under ARG_ATTACHMENT_TYPE, e.g. 2 when the e-sign item is tapped.
     */
    public static final int BUTTON_STANDARD_ATTACHMENT = 1,
            BUTTON_E_SIGN_ATTACHMENT       = 2;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_attachment_type, container, false);
        findViews(view);
        setListeners();
        applyTheme(null);
        return view;
    }

    /**
     * Finds the views of the bottom_sheet_dialog_attachment_type layout
     *
     * @param view the inflated view
     */
    private void findViews(View view) {
        mBsdiStandardAttachment = view.findViewById(R.id.bsdi_attachment_standard);
        mBsdiESignAttachment = view.findViewById(R.id.bsdi_attachment_e_sign);
    }

    /**
     * Sets listeners to the needed views
     */
    private void setListeners() {
        mBsdiStandardAttachment.setOnClickListener(this);
        mBsdiESignAttachment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Ids outside these two cases still lead to a RESULT_OK call, with an intent that carries
        // no extra.
        switch (v.getId()) {
            case R.id.bsdi_attachment_standard:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_STANDARD_ATTACHMENT);
                break;
            case R.id.bsdi_attachment_e_sign:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_E_SIGN_ATTACHMENT);
                break;
        }
        // Needs a target fragment; the target request code lets that fragment tell this result
        // apart from the other results it receives.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * Source retention: only lint checks that an int marked Action is one of the two constants.
     */
    @IntDef({BUTTON_STANDARD_ATTACHMENT, BUTTON_E_SIGN_ATTACHMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }
}
