/*
 * Shows a bottom sheet of actions for an attachment preview, with the visible items chosen by the
 * cause value passed to newInstance. The cause is stored in the arguments, read back in onCreate,
 * and used in onViewCreated to show or hide six items once they are found and wired. A tap maps
 * the item to an action constant, sends it as "ARG_PREVIEW_DIALOG_BUTTON" with RESULT_OK to the
 * target fragment, and dismisses. If the sheet closes without a tap, onDismiss sends
 * RESULT_CANCELED carrying the original cause, so a plain close is reported as well.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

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

/**
 * Bottom Sheet dialog for selecting action on preview.
 * The action depends on attached to dialog ARG_DIALOG_CAUSE_APPEARANCE
 */
public class PreviewActionDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    // action
    public static final int UNDEFINED = 1000;
    /**
     * Action codes sent back under "ARG_PREVIEW_DIALOG_BUTTON"; UNDEFINED goes out only when the
     * tapped view matches none of the six items.
     */
    public static final int DELETE = 1001;
    public static final int OPEN_PREVIEW = 1002;
    public static final int DOWNLOAD = 1003;
    public static final int MOVE_TO_VAULT = 1004;
    public static final int REMOVE = 1005;
    public static final int SWAP = 1006;

    @Retention (RetentionPolicy.SOURCE)
    public @interface Action {}

    /**
     * Cause values; each selects a different set of visible items in displayButtons.
     */
    public static final int ACTION_EMAIL_PREVIEW = 1;
    public static final int ACTION_EMAIL_FORWARD_PREVIEW = 2;
    public static final int ACTION_EMAIL_EDITED = 3;
    public static final int ACTION_EMAIL_ORIGINAL = 4;

    @Retention (RetentionPolicy.SOURCE)
    public @interface CauseAppearance {}

    private static final String TAG = "PreviewActionDialog";

    private BottomSheetDialogItem mBsdiDelete;
    private BottomSheetDialogItem mBsdiSwap;
    private BottomSheetDialogItem mBsdiOpenPreview;
    private BottomSheetDialogItem mBsdiDownload;
    private BottomSheetDialogItem mBsdiMoveToVault;
    private BottomSheetDialogItem mBsdiRemove;

    /**
     * Set in onClick before dismiss, so onDismiss can tell a chosen action from a plain close and
     * skip the cancel result.
     */
    private boolean isActionSelected;

    /**
     * Cause read from the arguments; it is also echoed back on cancel so the target knows which
     * sheet was closed.
     */
    private int causeAppearance;

    /**
     * The only shown path that stores the cause argument. A dialog built with the plain
     * constructor has no arguments, and onCreate would throw on getArguments().getInt.
     */
    public static PreviewActionDialog newInstance(@CauseAppearance int causeAppearance) {
        PreviewActionDialog previewActionDialog = new PreviewActionDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("ARG_DIALOG_CAUSE_APPEARANCE", causeAppearance);

        previewActionDialog.setArguments(bundle);

        return previewActionDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, so displayButtons can use it in onViewCreated.
        causeAppearance = getArguments().getInt("ARG_DIALOG_CAUSE_APPEARANCE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_dialog_preview_action, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: items must be found before listeners are attached or visibility is set,
        // since both steps dereference the fields.
        initViews(view);
        setListeners();
        displayButtons();
    }

    /**
     * Init all views.
     *
     * @param rootView Root View
     */
    private void initViews(View rootView) {
        mBsdiDelete = rootView.findViewById(R.id.bsdi_preview_action_delete);
        mBsdiSwap = rootView.findViewById(R.id.bsdi_preview_action_swap);
        mBsdiOpenPreview = rootView.findViewById(R.id.bsdi_preview_action_open_preview);
        mBsdiDownload = rootView.findViewById(R.id.bsdi_preview_action_download);
        mBsdiMoveToVault = rootView.findViewById(R.id.bsdi_preview_action_move_to_vault);
        mBsdiRemove = rootView.findViewById(R.id.bsdi_preview_action_remove);
    }

    /**
     * Set listeners.
     */
    private void setListeners() {
        mBsdiDelete.setOnClickListener(this);
        mBsdiSwap.setOnClickListener(this);
        mBsdiOpenPreview.setOnClickListener(this);
        mBsdiDownload.setOnClickListener(this);
        mBsdiMoveToVault.setOnClickListener(this);
        mBsdiRemove.setOnClickListener(this);
    }

    /**
     * Visible or hide buttons depending on cause causeAppearance of Dialog.
     */
    private void displayButtons() {
        // Remove is visible in every handled case. For example, ACTION_EMAIL_EDITED shows only
        // Swap, labelled "Attach Original", and Remove; tapping Swap then sends SWAP (1006). A
        // cause outside 1 to 4 matches no case and leaves every item as the layout declares it.
        switch (causeAppearance) {
            case ACTION_EMAIL_PREVIEW:
                mBsdiSwap.setVisibility(View.GONE);
                mBsdiDelete.setVisibility(View.GONE);
                mBsdiOpenPreview.setVisibility(View.VISIBLE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiMoveToVault.setVisibility(View.GONE);
                mBsdiRemove.setVisibility(View.VISIBLE);
                break;

            case ACTION_EMAIL_FORWARD_PREVIEW:
                mBsdiSwap.setVisibility(View.GONE);
                mBsdiDelete.setVisibility(View.GONE);
                mBsdiOpenPreview.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiMoveToVault.setVisibility(View.GONE);
                mBsdiRemove.setVisibility(View.VISIBLE);
                break;

            case ACTION_EMAIL_EDITED:
                mBsdiSwap.setVisibility(View.VISIBLE);
                mBsdiSwap.setLabel("Attach Original");
                mBsdiDelete.setVisibility(View.GONE);
                mBsdiOpenPreview.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiMoveToVault.setVisibility(View.GONE);
                mBsdiRemove.setVisibility(View.VISIBLE);
                break;

            case ACTION_EMAIL_ORIGINAL:
                mBsdiSwap.setVisibility(View.VISIBLE);
                mBsdiSwap.setLabel("Attach Edited");
                mBsdiDelete.setVisibility(View.GONE);
                mBsdiOpenPreview.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiMoveToVault.setVisibility(View.GONE);
                mBsdiRemove.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Starts at UNDEFINED so an unmatched view still sends a defined value.
        @Action int action = UNDEFINED;
        switch (v.getId()) {
            case R.id.bsdi_preview_action_delete:
                action = DELETE;
                break;

            case R.id.bsdi_preview_action_swap:
                action = SWAP;
                break;

            case R.id.bsdi_preview_action_open_preview:
                action = OPEN_PREVIEW;
                break;

            case R.id.bsdi_preview_action_download:
                action = DOWNLOAD;
                break;

            case R.id.bsdi_preview_action_move_to_vault:
                action = MOVE_TO_VAULT;
                break;

            case R.id.bsdi_preview_action_remove:
                action = REMOVE;
                break;
        }

        // Must be set before dismiss, because dismiss leads to onDismiss, which reads this flag.
        isActionSelected = true;
        Intent data = new Intent();
        data.putExtra("ARG_PREVIEW_DIALOG_BUTTON", action);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // False only when no item was tapped, such as after a back press or swipe; then
        // RESULT_CANCELED is sent with the cause instead of an action.
        if (!isActionSelected) {
            Intent data = new Intent();
            data.putExtra("ARG_DIALOG_CAUSE_APPEARANCE", causeAppearance);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
        }
    }
}
