/*
 * Shows an alert dialog with one text field and keeps its positive button enabled only while the
 * field holds text. It reads a cause code and an optional preset text from its arguments and
 * passes every edit to InputDialogPresenter, whose validator accepts any non-empty string and
 * answers through enablePositiveButton. The presenter is attached in onCreate and detached in
 * onDestroyView, so text checks only work between those two calls. A button press returns the
 * typed text under ARG_EDIT_MESSAGE, and only for the positive button.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.input;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.utils.ThemeManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Enable the user to set values for an existing entity
 *
 * @see AlertDialogFragment
 */
public class InputDialog extends AlertDialogFragment implements InputView, TextWatcher {

    public static final  String      TAG          = "InputDialog";
    /**
     * Cause codes that decide which presenter check runs on each edit; all three checks accept any
     * non-empty text.
     */
    public static final  int         DEFAULT      = 0,
            RENAME_FILE  = 1,
            CREATE_FOLDER = 2;
    private              EditText    mEtEdit;
    private              String      mEditMessage;
    private              @CauseAppearance
    int            mCauseAppearance;
    /**
     * Created and attached per dialog instance in onCreate; it holds this dialog as its view until
     * onDestroyView.
     */
    private              InputDialogPresenter mPresenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new InputDialogPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initContentComponents(final Bundle args) {
        super.initContentComponents(args);
        // Bundle.getInt yields 0 when the key is absent, so a missing cause falls back to DEFAULT.
        mCauseAppearance = getArguments().getInt("ARG_CAUSE_APPEARANCE");
        mEditMessage = getArguments().getString("ARG_EDIT_MESSAGE");
    }

    @Override
    protected void onDialogViewCreated(final View view, final ThemeManager themeManager) {
        super.onDialogViewCreated(view, themeManager);
        // The button is disabled first, so an empty field starts with it off; the preset text
        // below re-enables it only through afterTextChanged, and only if the text watcher is
        // already attached at that point.
        mPresenter.dialogCreated();
        if (mEditMessage != null) {
            mEtEdit.setText(mEditMessage);
        }
    }

    @Override
    protected void findViews(final View dialogView) {
        mEtEdit = dialogView.findViewById(R.id.et_edit_label);
    }

    @Override
    protected void setListeners() {
        mEtEdit.addTextChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the window to keep the soft keyboard shown, and the focus request puts the cursor
        // into the field so typing can start at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mEtEdit.requestFocus();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter calls its view without a null check, so no text change may reach it after
        // this point.
        mPresenter.detachView();
    }

    @Override
    protected Intent createButtonClickedResult(final int whichButtonPressed) {
        Intent returnedData = new Intent();
        // Any other button, e.g. negative, yields an empty intent with no text extra.
        if (whichButtonPressed == AlertDialog.BUTTON_POSITIVE) {
            returnedData.putExtra("ARG_EDIT_MESSAGE", mEtEdit.getText().toString());
        }
        return returnedData;
    }

    @Override
    public void enablePositiveButton(final boolean enable) {
        view.findViewById(R.id.btn_dialog_alert_positive).setEnabled(enable);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Example: with RENAME_FILE, typing "a" calls checkFileRenameAllowed("a"), which enables
        // the button, and deleting back to "" disables it again; a cause outside the three
        // constants runs no check and leaves the button as it was.
        switch (mCauseAppearance) {
            case DEFAULT:
                mPresenter.checkDefaultEditAllowed(s.toString());
                break;
            case RENAME_FILE:
                mPresenter.checkFileRenameAllowed(s.toString());
                break;
            case CREATE_FOLDER:
                mPresenter.checkCreateFolderAllowed(s.toString());
                break;
        }
    }

    /**
     * Source retention: only lint checks that mCauseAppearance holds one of these values, and
     * nothing of it remains at runtime.
     */
    @IntDef({DEFAULT, RENAME_FILE, CREATE_FOLDER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CauseAppearance {
    }
}
