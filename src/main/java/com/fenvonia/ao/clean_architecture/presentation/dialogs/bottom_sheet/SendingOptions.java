/*
 * Bottom sheet with three sending options, reduced, standard and signed, that reports the tapped
 * option to the fragment that opened it. Items are found and wired in onCreateView. onClick puts
 * the option constant into an Intent, delivers it with RESULT_OK to the target fragment, and
 * dismisses.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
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

/**
 * Bottom Sheet dialog for Sending Options.
 */

public class SendingOptions extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    @Retention (RetentionPolicy.SOURCE)
    public @interface Action {}

    /**
     * Sent under "ARG_ATTACHMENT_TYPE", the same key NewEmail uses, and values 1 and 2 overlap
     * with its values. A target that opens both sheets has to tell the results apart by request
     * code.
     */
    public static final int BUTTON_SEND_REDUCED = 1;
    public static final int BUTTON_SEND_STANDARD = 2;
    public static final int BUTTON_SEND_SIGNED = 3;

    private BottomSheetDialogItem mBsdiSendRecuded;
    private BottomSheetDialogItem mBsdiSendStandard;
    private BottomSheetDialogItem mBsdiSendSigned;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bottom_sheet_dialog_sending_options, container, false);

        findViews(rootView);
        // Requires findViews to have run, since it dereferences all three items.
        setListeners();
        applyTheme(null);

        return rootView;
    }

    // Init views

    private void findViews(View rootView) {
        mBsdiSendRecuded = rootView.findViewById(R.id.bsdi_reduced);
        mBsdiSendStandard = rootView.findViewById(R.id.bsdi_standard);
        mBsdiSendSigned = rootView.findViewById(R.id.bsdi_signed);
    }

    /**
     * Set listeners.
     */
    private void setListeners() {
        mBsdiSendRecuded.setOnClickListener(this);
        mBsdiSendStandard.setOnClickListener(this);
        mBsdiSendSigned.setOnClickListener(this);
    }

    // On click listeners

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // An unmatched view sends RESULT_OK with no extra, so the receiver sees only its own
        // default.
        switch (v.getId()) {
            case R.id.bsdi_reduced:
                data.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_SEND_REDUCED);
                break;

            case R.id.bsdi_standard:
                data.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_SEND_STANDARD);
                break;

            case R.id.bsdi_signed:
                data.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_SEND_SIGNED);
                break;
        }
        // A target fragment must be set before showing. A close without a tap sends nothing.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();
    }
}
