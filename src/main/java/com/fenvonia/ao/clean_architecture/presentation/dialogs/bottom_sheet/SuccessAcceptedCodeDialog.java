package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.Drawing;

/**
 * Confirms an accepted security code. ARG_NEW_PUN_FLAG picks the message, and OK sends RESULT_OK
 * to the target fragment.
 */
public class SuccessAcceptedCodeDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private static final String ARG_NEW_PUN_FLAG = "ARG_NEW_PUN_FLAG";

    private HelveticaNeueTextView tvMessage;
    private HelveticaNeueTextView btnOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_success_accept_code, container, false);
        findViews(view);
        setListeners();
        init();
        applyTheme(null);
        return view;
    }

    private void findViews(View root) {
        tvMessage = root.findViewById(R.id.tv_success_accept_code_message);
        btnOk = root.findViewById(R.id.btn_success_accept_code_ok);
    }

    private void setListeners() {
        btnOk.setOnClickListener(this);
    }

    private void init() {

        // Requires arguments set by newInstance; otherwise getArguments() is null and this throws.
        // A missing flag counts as false and shows message 232.
        String message = getArguments().getBoolean(ARG_NEW_PUN_FLAG, false) ?
                mLocalisationManager.getValueIfExists(R.string.security_code_msg_231) :
                mLocalisationManager.getValueIfExists(R.string.security_code_msg_232);

        tvMessage.setText(message);
        // Reads the theme colour from mThemeManager, which the base class sets in onCreate. So
        // this must run after onCreate.
        btnOk.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, mThemeManager.getColor(), Color.GRAY));
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_success_accept_code_ok:
                break;
            default:
                throw new IllegalArgumentException("Add action for view: " + view.toString());
        }

        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * The way to create this dialog. A true flag shows message 231; false shows 232.
     */
    public static SuccessAcceptedCodeDialog newInstance(boolean isSetNewPinFlag) {
        SuccessAcceptedCodeDialog dialog = new SuccessAcceptedCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_NEW_PUN_FLAG, isSetNewPinFlag);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }
}
