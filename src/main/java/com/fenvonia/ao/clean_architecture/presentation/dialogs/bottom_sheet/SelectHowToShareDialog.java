/*
 * Lets the user choose where to share files, among vault, email, chat and memo, and reports the
 * choice to the fragment that opened it. newInstance stores a type string and a radio button id;
 * the id decides which items are shown and how the vault item is labelled. The user's rights, read
 * from UserController, hide items the user may not use. Every check only sets GONE, so the rights
 * checks and the id checks add up and nothing hidden by one is shown again by the other. A tap
 * sends the choice as "ARG_SELECTED_SHARE_TYPE" with RESULT_OK; a close without a tap sends
 * RESULT_CANCELED with no data.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;
import com.fenvonia.ao.utils.UserController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Bottom Sheet dialog for selecting place of sharing files.
 */

public class SelectHowToShareDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    @Retention (RetentionPolicy.SOURCE)
    public @interface Action {}

    /**
     * Values sent under "ARG_SELECTED_SHARE_TYPE".
     */
    public static final int BUTTON_VAULT = 1;
    public static final int BUTTON_EMAIL = 2;
    public static final int BUTTON_CHAT = 3;
    public static final int BUTTON_MEMO = 4;

    private static final String ARG_DATA_TYPE = "data_type";
    /**
     * Key for a view id that is compared with R.id.rbtn_my_area to pick visible items and the
     * vault label.
     */
    private static final String ARG_DATA_RB_ID = "data_rb_id";

    private BottomSheetDialogItem mBsdiShareToVault;
    private BottomSheetDialogItem mBsdiShareToEmail;
    private BottomSheetDialogItem mBsdiShareToChat;
    private BottomSheetDialogItem mBsdiShareToMemo;

    /**
     * Result code: -1 when the user selected one of the buttons,
     * 0 when the dialog is dismissed without any button selected.
     */
    private int resultCode;

    public static SelectHowToShareDialog newInstance(String type, int rbId) {
        SelectHowToShareDialog fragment = new SelectHowToShareDialog();
        Bundle arguments = new Bundle(1);
        arguments.putString(ARG_DATA_TYPE, type);
        arguments.putInt(ARG_DATA_RB_ID, rbId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public SelectHowToShareDialog() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bottom_sheet_dialog_select_way_to_share, container, false);
        findViews(rootView);
        setListeners();
        applyTheme(null);
        // Overridden below; it needs the item fields from findViews, so it must come after it.
        applyUserRights();
        // Assumes the host activity is a BaseActivity; any other host makes this cast throw.
        getDialog().setTitle(((BaseActivity) getActivity()).getLocalisedString(R.string.n_title_share));
        // Runs after applyUserRights and only hides items, so an item hidden for lack of rights
        // stays hidden.
        handleVisibilityButtons();
        handleLabelButtons();
        return rootView;
    }

    /**
     * Find views on rootView.
     *
     * @param rootView Root View.
     */
    private void findViews(View rootView) {
        mBsdiShareToVault = rootView.findViewById(R.id.bsdi_share_to_vault);
        mBsdiShareToEmail = rootView.findViewById(R.id.bsdi_share_to_email);
        mBsdiShareToChat = rootView.findViewById(R.id.bsdi_share_to_chat);
        mBsdiShareToMemo = rootView.findViewById(R.id.bsdi_share_to_memo);
    }

    /**
     * Set listeners.
     */
    private void setListeners() {
        mBsdiShareToVault.setOnClickListener(this);
        mBsdiShareToEmail.setOnClickListener(this);
        mBsdiShareToChat.setOnClickListener(this);
        mBsdiShareToMemo.setOnClickListener(this);
    }

    /**
     * Method that define which buttons show and hide.
     */
    private void handleVisibilityButtons() {
        // A missing id reads as -1, which no generated resource id equals, so it takes the branch
        // for areas other than my area.
        int rbId = getArguments().getInt(ARG_DATA_RB_ID, -1);
        // Outside my area, memo is hidden and email and chat depend only on rights. Inside it,
        // email and chat are hidden and memo stays. Vault depends on rights in both cases.
        if (rbId != R.id.rbtn_my_area) {
            mBsdiShareToMemo.setVisibility(View.GONE);
        } else {
            mBsdiShareToEmail.setVisibility(View.GONE);

            mBsdiShareToChat.setVisibility(View.GONE);
        }
    }

    /**
     * Method that define which labels define for buttons.
     */
    private void handleLabelButtons() {
        int rbId = getArguments().getInt(ARG_DATA_RB_ID, -1);
        if (rbId != R.id.rbtn_my_area) {
            // Uses the same id test as handleVisibilityButtons, so the label always matches the
            // set of visible items.
            mBsdiShareToVault.setLabel(mLocalisationManager.getValueIfExists(R.string.n_title_share_to_share_files));
        } else {
            mBsdiShareToVault.setLabel(mLocalisationManager.getValueIfExists(R.string.n_title_share_with_vault));
        }
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.bsdi_share_to_vault:
                data.putExtra("ARG_SELECTED_SHARE_TYPE", BUTTON_VAULT);
                break;

            case R.id.bsdi_share_to_email:
                data.putExtra("ARG_SELECTED_SHARE_TYPE", BUTTON_EMAIL);
                break;

            case R.id.bsdi_share_to_chat:
                data.putExtra("ARG_SELECTED_SHARE_TYPE", BUTTON_CHAT);
                break;

            case R.id.bsdi_share_to_memo:
                data.putExtra("ARG_SELECTED_SHARE_TYPE", BUTTON_MEMO);
        }
        // Set before the result is sent and before dismiss, so onDismiss skips the cancel. The
        // field starts at 0, which equals RESULT_CANCELED.
        resultCode = Activity.RESULT_OK;
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, data);
        dismiss();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (resultCode != Activity.RESULT_OK) {
            // A cancel carries null data, unlike a tap, so the target must accept a null Intent.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    public void applyUserRights() {
        // Assumes the application object is an AOApplication.
        UserController controller = ((AOApplication) getActivity().getApplication()).getUserController();

        if (!controller.canDoTextChat()) {
            mBsdiShareToChat.setVisibility(View.GONE);
        }

        if (!controller.canSendMessage()) {
            mBsdiShareToEmail.setVisibility(View.GONE);
        }

        // Vault is hidden when the access type is none or read-only, and stays visible otherwise.
        if (controller.isVaultAccessTypeNo() || controller.isVaultAccessTypeReadOnly()) {
            mBsdiShareToVault.setVisibility(View.GONE);
        }
    }
}
