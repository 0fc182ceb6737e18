/*
 * Bottom sheet that offers delete choices for a versioned file and reports the chosen one back to
 * its target fragment through onActivityResult. newInstance stores a layout mode, onCreate reads
 * it back, and onCreateView shows either the latest-version item or the selected-versions item. A
 * tap sends RESULT_OK with a button code and then dismisses the sheet, while a dismissal without a
 * tap sends RESULT_CANCELED. The caller must set a target fragment and request code before showing
 * the sheet.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned;

import android.app.Activity;
import android.content.DialogInterface;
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

public class DeleteVersionedFileBottomActionsDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Button codes sent back under the result extra key. They share values with the ACTION codes
     * below, so the two sets must not be mixed.
     */
    public final static int BUTTON_DELETE_LATEST = 1;
    public final static int BUTTON_DELETE_HISTORY = 2;
    public final static int BUTTON_DELETE_SELECTED_VERSIONS = 3;

    /**
     * Layout modes given to newInstance and matched in displayButtons; they only decide which
     * items are visible.
     */
    public final static int ACTION_DELETE_LATEST_VERSION = 1;
    public final static int ACTION_DELETE_SELECTED_VERSIONS = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CauseAppearance {
    }

    private BottomSheetDialogItem mBsdiDeleteLatest;
    private BottomSheetDialogItem mBsdiDeleteHistory;
    private BottomSheetDialogItem mBsdiDeleteSelectedVersions;


    /**
     * Lets onDismiss tell a tap apart from a back press or swipe, so only one result reaches the
     * target.
     */
    private boolean isActionSelected;

    private int causeAppearance;


    public static DeleteVersionedFileBottomActionsDialog newInstance(@CauseAppearance int causeAppearance) {
        DeleteVersionedFileBottomActionsDialog fragment = new DeleteVersionedFileBottomActionsDialog();

        Bundle arguments = new Bundle();

        arguments.putInt("ARG_DIALOG_CAUSE_APPEARANCE", causeAppearance);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent, which matches no case in
            // displayButtons, so the items stay as the layout inflates them.
            causeAppearance = getArguments().getInt("ARG_DIALOG_CAUSE_APPEARANCE");
        } else {
            // Without arguments the "delete latest version" layout is shown.
            causeAppearance = ACTION_DELETE_LATEST_VERSION;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_delete_versioned_file_actions, container, false);

        findViews(view);
        setListeners();
        displayButtons();
        applyTheme(null);

        return view;
    }

    private void findViews(View view) {
        mBsdiDeleteLatest = view.findViewById(R.id.bsdi_delete_actions_delete_latest_version);
        mBsdiDeleteHistory = view.findViewById(R.id.bsdi_delete_actions_delete_complete_file_history);
        mBsdiDeleteSelectedVersions = view.findViewById(R.id.bsdi_delete_actions_delete_selected_versions);
    }

    private void setListeners() {
        mBsdiDeleteLatest.setOnClickListener(this);
        mBsdiDeleteHistory.setOnClickListener(this);
        mBsdiDeleteSelectedVersions.setOnClickListener(this);
    }

    private void displayButtons() {
        // Only the two known modes change visibility, and the history item is never touched here.
        switch (causeAppearance) {
            case ACTION_DELETE_LATEST_VERSION: {
                mBsdiDeleteLatest.setVisibility(View.VISIBLE);
                mBsdiDeleteSelectedVersions.setVisibility(View.GONE);
                break;
            }
            case ACTION_DELETE_SELECTED_VERSIONS: {
                mBsdiDeleteLatest.setVisibility(View.GONE);
                mBsdiDeleteSelectedVersions.setVisibility(View.VISIBLE);
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The listener is attached only to the three items, so one case always adds a button code
        // to this Intent.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.bsdi_delete_actions_delete_latest_version: {
                intent.putExtra("ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON", BUTTON_DELETE_LATEST);
                break;
            }

            case R.id.bsdi_delete_actions_delete_complete_file_history: {
                intent.putExtra("ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON", BUTTON_DELETE_HISTORY);
                break;
            }

            case R.id.bsdi_delete_actions_delete_selected_versions: {
                intent.putExtra("ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON", BUTTON_DELETE_SELECTED_VERSIONS);
                break;
            }
        }

        // Must be set before dismiss(), because the dismissal reaches onDismiss, which would
        // otherwise send a cancel after the OK.
        isActionSelected = true;
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isActionSelected) {
            Intent intent = new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, intent);
        }
    }
}
