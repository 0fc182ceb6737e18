package com.fenvonia.ao.clean_architecture.presentation.dialogs.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.utils.ActivityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Single-field text dialog. The cause of appearance decides which presenter check enables the
 * positive button. The result carries both the old and the new text.
 */
public class EditDialog extends AlertDialogFragment implements EditView {

    public static final String TAG = "EditDialog";

    private EditText mEtEdit;

    private String mEditMessage;

    private int mCauseAppearance;
    private EditDialogPresenter mPresenter;

    /**
     * causeOfAppearance must be a CauseAppearance value. editMsg must be non-null, because
     * populateEditView calls length() on it.
     */
    public static EditDialog newInstance(@CauseAppearance int causeOfAppearance, String title, String confirmMsg, String editMsg, String cancelMsg) {

        EditDialog dialog = new EditDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("ARG_DIALOG_CAUSE_APPEARANCE", causeOfAppearance);
        arguments.putString("ARG_TITLE", title);
        arguments.putString("ARG_POSITIVE_BUTTON_MESSAGE", confirmMsg);
        arguments.putString("ARG_NEGATIVE_BUTTON_MESSAGE", cancelMsg);
        arguments.putString("ARG_DIALOG_EDIT_MESSAGE", editMsg);
        arguments.putInt("ARG_LAYOUT_ID", R.layout.dialog_edit);

        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One presenter per dialog instance. It is detached in onDestroyView and on a positive or
        // negative click, after which it must receive no more checks.
        mPresenter = new EditDialogPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initContentComponents(@Nullable Bundle args) {
        super.initContentComponents(args);
        // populateEditView reads both fields, so they must be loaded before findViews runs.
        mEditMessage = getArguments().getString("ARG_DIALOG_EDIT_MESSAGE");
        mCauseAppearance = getArguments().getInt("ARG_DIALOG_CAUSE_APPEARANCE");
    }

    @Override
    protected void findViews(View root) {
        mEtEdit = root.findViewById(R.id.et_edit_label);
        // Needs mCauseAppearance and mEditMessage already loaded.
        populateEditView();
    }

    @Override
    protected void setListeners() {
        mEtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An unknown cause runs no check, so the button keeps its current state.
                switch (mCauseAppearance) {
                    case DEFAULT:
                        mPresenter.checkDefaultEditAllowed(editable.toString());
                        break;
                    case RENAME_FILE:
                        mPresenter.checkFileRenameAllowed(editable.toString());
                        break;
                    case CREATE_FOLDER:
                        mPresenter.checkCreateFolderAllowed(editable.toString());
                        break;
                }
            }
        });
    }

    private void populateEditView() {
        // Only RENAME_FILE is capped, at 150 characters; other causes have no limit. For example,
        // pasting 200 characters into a rename keeps the first 150.
        int length = 150;
        if (mCauseAppearance == RENAME_FILE) {
            mEtEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
        mEtEdit.setText(mEditMessage);
        // Places the cursor after the prefilled text.
        mEtEdit.setSelection(mEtEdit.getText().length());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the keyboard each time the dialog resumes; onStop hides it again.
        if (getDialog() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        if (mEtEdit != null) {
            mEtEdit.requestFocus();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    protected Intent createButtonClickedResult(int which) {
        Intent intent = new Intent();
        // Sends back the old and new text so the caller can compare them. The presenter is
        // detached so later text changes do not reach a closing view.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            intent.putExtra("ARG_CONFIRMED_ACTION_DIALOG_SELECTION", true);
            intent.putExtra("ARG_DIALOG_OLD_MESSAGE", mEditMessage);
            intent.putExtra("ARG_DIALOG_EDIT_MESSAGE", mEtEdit.getText().toString());
            mPresenter.detachView();
            return intent;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            intent.putExtra("ARG_CONFIRMED_ACTION_DIALOG_SELECTION", false);
            mPresenter.detachView();
            return intent;
        }
        // Any other button falls back to the base result.
        return super.createButtonClickedResult(which);
    }

    @Override
    public void enablePositiveButton(boolean enabled) {
        AlertDialog dialog = (AlertDialog) getDialog();
        // Without a dialog this is a no-op, so checks that arrive early are ignored.
        if (dialog != null) {
            dialog.findViewById(R.id.btn_dialog_alert_positive).setEnabled(enabled);
        }
    }

    /**
     * Stored under ARG_DIALOG_CAUSE_APPEARANCE.
     */
    @IntDef({DEFAULT, RENAME_FILE, CREATE_FOLDER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CauseAppearance {
    }

    public static final int DEFAULT = 1;
    public static final int RENAME_FILE = 2;
    public static final int CREATE_FOLDER = 3;
}
