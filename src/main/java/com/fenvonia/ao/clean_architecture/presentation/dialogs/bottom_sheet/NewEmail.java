/*
 * Offers two choices, quick compose and linked email, in a bottom sheet and reports the tapped one
 * to the fragment that opened it. The layout is inflated, its two items are looked up and wired to
 * this fragment as click listener, and the base theme is applied before the view is returned. A
 * tap builds an Intent with the choice under "ARG_ATTACHMENT_TYPE", sends it straight to the
 * target fragment's onActivityResult with RESULT_OK, then closes the sheet.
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
 * Bottom Sheet dialog for selecting new email.
 */

public class NewEmail extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    @Retention (RetentionPolicy.SOURCE)
    public @interface Action {}

    /**
     * Values sent back under "ARG_ATTACHMENT_TYPE"; the receiver compares the extra against these
     * constants.
     */
    public static final int BUTTON_COMPOSE = 1;
    public static final int BUTTON_LINK = 2;

    private BottomSheetDialogItem mBsdiCompose;
    private BottomSheetDialogItem mBsdiLinkedEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bottom_sheet_dialog_new_email, container, false);
        // Views must be found before setListeners runs, because it dereferences both item fields.
        findViews(rootView);
        setListeners();
        applyTheme(null);
        return rootView;
    }

    // Init views

    private void findViews(View rootView) {
        mBsdiCompose = rootView.findViewById(R.id.bsdi_quick_compose);
        mBsdiLinkedEmail = rootView.findViewById(R.id.bsdi_linked_email);
    }

    /**
     * Set onClick listeners.
     */
    private void setListeners() {
        mBsdiCompose.setOnClickListener(this);
        mBsdiLinkedEmail.setOnClickListener(this);
    }

    // Handling onClick events

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.bsdi_quick_compose:
                data.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_COMPOSE);
                break;

            case R.id.bsdi_linked_email:
                data.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_LINK);
                break;
        }
        // The caller must set a target fragment before showing; otherwise getTargetFragment
        // returns null and this call throws. The result goes out synchronously before dismiss, and
        // a close without a tap sends nothing.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();

    }
}
