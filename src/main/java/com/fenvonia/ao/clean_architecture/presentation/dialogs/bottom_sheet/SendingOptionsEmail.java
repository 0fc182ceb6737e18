package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bottom sheet for choosing how an email is sent. The choice reaches the target fragment as the
 * ARG_ATTACHMENT_TYPE extra.
 */
public class SendingOptionsEmail extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Receivers compare ARG_ATTACHMENT_TYPE against these values, so they must stay distinct and
     * match Action.
     */
    public static final int BUTTON_SEND_REDUCED = 1;
    public static final int BUTTON_SEND_STANDARD = 2;
    public static final int BUTTON_SEND_SIGNED = 3;

    private BottomSheetDialogItem mBsdiSendRecuded;
    private BottomSheetDialogItem mBsdiSendStandard;
    private BottomSheetDialogItem mBsdiSendSigned;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_sheet_dialog_sending_options, container, false);

        findViews(view);
        setListeners();
        applyTheme(null);

        return view;
    }

    private void findViews(View view) {
        mBsdiSendRecuded = view.findViewById(R.id.bsdi_reduced);
        mBsdiSendStandard = view.findViewById(R.id.bsdi_standard);
        mBsdiSendSigned = view.findViewById(R.id.bsdi_signed);
        // The signed option is hidden, so users can pick only reduced or standard. It still gets a
        // click listener.
        mBsdiSendSigned.setVisibility(View.GONE);
    }

    private void setListeners() {
        mBsdiSendRecuded.setOnClickListener(this);
        mBsdiSendStandard.setOnClickListener(this);
        mBsdiSendSigned.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // A click from any other view still reports RESULT_OK, but without ARG_ATTACHMENT_TYPE.
        switch (view.getId()) {
            case R.id.bsdi_reduced:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_SEND_REDUCED);
                break;
            case R.id.bsdi_standard:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_SEND_STANDARD);
                break;
            case R.id.bsdi_signed:
                intent.putExtra("ARG_ATTACHMENT_TYPE", BUTTON_SEND_SIGNED);
                break;
        }

        // A target fragment must be set. Otherwise getTargetFragment() returns null and this
        // throws.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * Source-only constraint that limits ints to the three button constants.
     */
    @IntDef({BUTTON_SEND_REDUCED, BUTTON_SEND_STANDARD, BUTTON_SEND_SIGNED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }
}
