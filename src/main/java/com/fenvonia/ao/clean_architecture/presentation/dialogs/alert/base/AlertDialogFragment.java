/*
 * Base dialog fragment that builds an alert from Bundle arguments and reports outcomes to its
 * target fragment. onCreateDialog fixes the order: initContentComponents reads the arguments,
 * initView inflates the shared layout and shows only the parts whose arguments are set, and
 * createDialog wraps that view in an AlertDialog. Subclasses hook in by overriding
 * initContentComponents (calling super first), findViews and setListeners, or
 * createButtonClickedResult to attach data to button results. Button presses, cancellation and
 * subclass actions all go through returnResult, which calls the target's onActivityResult with the
 * target request code and then dismisses.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.ThemeManager;

public class AlertDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = AlertDialogFragment.class.getSimpleName();

    /**
     * These are this class's own codes, not Activity.RESULT_OK (-1) or Activity.RESULT_CANCELED
     * (0), so receivers must compare against these constants.
     */
    public static final int RESULT_OK = 0x01;
    public static final int RESULT_CANCELED = 0x2;

    protected boolean isCanceledOnTouchOutside;

    protected String mTitle, mMessage, mNegativeMessage, mPositiveMessage;
    /**
     * Holds -1 until arguments are read; initContentComponents then defaults it to 0, which
     * initView treats as no custom content layout.
     */
    protected int mViewLayoutId = -1;

    private boolean isViewCreated;

    protected View view;

    public AlertDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        initContentComponents(getArguments());
        initView();
        Dialog dialog = createDialog();
        // Applied to the built dialog; the flag defaults to true when the argument is absent.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return dialog;
    }

    /**
     * Arguments must be non-null, since args is dereferenced directly. Missing string keys leave
     * the fields null, which keeps those parts of the layout hidden.
     */
    public void initContentComponents(Bundle args) {
        mTitle = args.getString(DialogArguments.ARG_TITLE);
        mMessage = args.getString(DialogArguments.ARG_MESSAGE);
        mPositiveMessage = args.getString(DialogArguments.ARG_POSITIVE_BUTTON_MESSAGE);
        mNegativeMessage = args.getString(DialogArguments.ARG_NEGATIVE_BUTTON_MESSAGE);
        mViewLayoutId = args.getInt(DialogArguments.ARG_LAYOUT_ID, 0);
        isCanceledOnTouchOutside = args.getBoolean(DialogArguments.ARG_CANCELED_ON_TOUCH_OUTSIDE, true);
        isViewCreated = false;
    }

    private void initView() {
        // The cast requires the application object to be an AOApplication; its theme manager
        // supplies the button text colour.
        ThemeManager manager = ((AOApplication) getActivity().getApplication()).getThemeManager();
        // Inflated with a null parent because the AlertDialog builder supplies the container
        // later.
        view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_alert, null);
        if (mTitle != null) {
            TextView tvTitle = view.findViewById(R.id.tv_dialog_alert_title);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }

        if (mMessage != null) {
            TextView tvMessage = view.findViewById(R.id.tv_dialog_alert_message);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(mMessage);
        }

        // A non-zero layout id is inflated and attached to the content frame at once, so
        // subclasses can look up its views in findViews.
        if (mViewLayoutId != 0) {
            view.findViewById(R.id.fl_dialog_alert_content).setVisibility(View.VISIBLE);
            requireActivity()
                    .getLayoutInflater()
                    .inflate(mViewLayoutId, (ViewGroup) view.findViewById(R.id.fl_dialog_alert_content), true);
        }

        // The button row appears if at least one label is set; each button is then shown on its
        // own.
        if (mPositiveMessage != null || mNegativeMessage != null) {
            view.findViewById(R.id.ll_dialog_alert_buttons).setVisibility(View.VISIBLE);
        }


        if (mPositiveMessage != null) {
            Button btnPositive = view.findViewById(R.id.btn_dialog_alert_positive);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(mPositiveMessage);
            btnPositive.setTextColor(manager.getColor());
            btnPositive.setTypeface(AOApplication.getHelveticaBoldTypeface(getContext()));
            // If createButtonClickedResult returns null, the target receives RESULT_OK with null
            // data.
            btnPositive.setOnClickListener(v -> returnResult(createButtonClickedResult(DialogInterface.BUTTON_POSITIVE), RESULT_OK));
        }

        if (mNegativeMessage != null) {
            Button btnNegative = view.findViewById(R.id.btn_dialog_alert_negative);
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(mNegativeMessage);
            btnNegative.setTypeface(AOApplication.getHelveticaBoldTypeface(getContext()));
            btnNegative.setTextColor(manager.getColor());
            btnNegative.setOnClickListener(v -> returnResult(createButtonClickedResult(DialogInterface.BUTTON_NEGATIVE), RESULT_CANCELED));
        }

        // These two content layouts turn the positive button red, replacing the theme colour set
        // above; without a positive label the button stays hidden and the colour has no visible
        // effect.
        if (mViewLayoutId == R.layout.delete_feedback_confirm_init) {
            Button btnPositive = view.findViewById(R.id.btn_dialog_alert_positive);
            btnPositive.setTextColor(Color.RED);
        }

        if (mViewLayoutId == R.layout.delete_feedback_confirm_pre) {
            Button btnPositive = view.findViewById(R.id.btn_dialog_alert_positive);
            btnPositive.setTextColor(Color.RED);
        }
        // Called last, so overrides see a fully populated view.
        onDialogViewCreated(view, manager);
    }

    private Dialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    protected void onDialogViewCreated(View view, ThemeManager manager) {
        findViews(view);
        setListeners();
    }

    protected void findViews(View view) {

    }

    protected void setListeners() {
        // Override if necessary
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        returnResult(null, RESULT_CANCELED);
    }

    /**
     * Without a target fragment the result is dropped, but the dialog is still dismissed.
     */
    protected final void returnResult(@Nullable Intent data, int resultCode) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, data);
        }
        dismiss();
    }

    /**
     * Default gives no data; subclasses override to put data into the result for a given
     * DialogInterface.BUTTON_* type.
     */
    protected Intent createButtonClickedResult(int buttonClickedType) {
        return null;
    }
}
