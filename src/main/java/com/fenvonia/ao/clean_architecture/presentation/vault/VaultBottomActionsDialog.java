/*
 * Shows a bottom-sheet menu of actions for a vault item or selection and reports the chosen action
 * back to a target fragment. A caller builds it through newInstance with a cause code, an area
 * flag and a share flag, and onCreate unpacks these from the arguments. onCreateView then looks up
 * all twenty rows, wires them to one click handler, and hides rows first by cause and then by the
 * user's rights. A row tap sends RESULT_OK with a button code. A dismissal with no tap sends
 * RESULT_CANCELED with the cause code, and the isActionSelected flag set on tap keeps these two
 * results apart.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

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
import com.fenvonia.ao.clean_architecture.presentation.vault.utils.FileOptionsUtils;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;
import com.fenvonia.ao.utils.UserController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Relies on the base bottom-sheet class for applyTheme, the applyUserRights hook and
 * mLocalisationManager. Results travel through getTargetFragment().onActivityResult rather than
 * through a listener, so the caller must set a target fragment and request code before showing the
 * sheet.
 */
public class VaultBottomActionsDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Cause codes 1 to 21 are passed to newInstance and stored in mCauseAppearance, and each one
     * picks one branch of displayButtons. A code outside this set matches no branch. That includes
     * the 0 that getInt would return for a missing key. In that case only the three global
     * FileOptionsUtils checks and the rights pass change which rows show.
     */
    public static final int ACTION_MORE_FILE_CLICKED = 1;
    public static final int ACTION_MORE_FILE_CLICKED_CHOOSE_MODE = 2;
    public static final int ACTION_MORE_FOLDER_CLICKED = 3;
    public static final int ACTION_MORE_FOLDER_CLICKED_CHOOSE_MODE = 4;
    public static final int ACTION_MORE_BOTTOM_BAR_CLICKED = 5;
    public static final int ACTION_MORE_DOWNLOADED_FILE_CLICKED = 6;
    public static final int ACTION_MORE_OFFLINE_FILE_CLICKED = 7;
    public static final int ACTION_MORE_VERSIONED_FILE_CLICKED = 8;
    public static final int ACTION_MORE_DOWNLOADED_VERSIONED_CLICKED = 9;
    public static final int ACTION_MORE_CURRENT_VERSION_FILE_CLICKED = 10;
    public static final int ACTION_MORE_DOWNLOADED_CURRENT_VERSION_CLICKED = 11;
    public static final int ACTION_MORE_OLD_VERSION_FILE_CLICKED = 12;
    public static final int ACTION_MORE_DOWNLOADED_OLD_VERSION_CLICKED = 13;
    public static final int ACTION_MORE_VERSIONED_FILE_CLICKED_CHOOSE_MODE = 14;
    public static final int ACTION_MORE_ALL_DOWNLOADED_VERSIONED_FILE_CLICKED_CHOOSE_MODE = 15;
    public static final int ACTION_MORE_CURRENT_VERSION_FILE_CLICKED_CHOOSE_MODE = 16;
    public static final int ACTION_MORE_DOWNLOADED_CURRENT_VERSION_CLICKED_CHOOSE_MODE = 17;
    public static final int ACTION_MORE_OLD_VERSION_FILE_CLICKED_CHOOSE_MODE = 18;
    public static final int ACTION_MORE_DOWNLOADED_OLD_VERSION_CLICKED_CHOOSE_MODE = 19;
    public static final int ACTION_MORE_SELECT_ATTACHMENT_MODE = 20;
    /**
     * Shows the same rows as ACTION_MORE_BOTTOM_BAR_CLICKED, with one difference: the three send
     * rows survive here when isMyArea is true, while the plain bottom-bar cause always hides them.
     */
    public static final int ACTION_MORE_BOTTOM_BAR_CLICKED_ONLY_FILES = 21;

    /**
     * Button codes 1 to 20, one per row, are written by onClick into the result Intent under the
     * key "ARG_VAULT_DIALOG_BUTTON". Their numbering does not follow the order of rows in
     * findViews, so match on the constants rather than on positions.
     */
    public static final int BUTTON_MOVE_TO = 1;
    public static final int BUTTON_COPY_TO = 2;
    public static final int BUTTON_REMOVE = 3;
    public static final int BUTTON_RENAME = 4;
    public static final int BUTTON_SAVE = 5;
    public static final int BUTTON_COPY_TO_OTHER_AREA = 6;
    public static final int BUTTON_MOVE_TO_OTHER_AREA = 7;
    public static final int BUTTON_CLEAR_SELECTED_FILES = 8;
    public static final int BUTTON_OPEN_FILE_INFO = 9;
    public static final int BUTTON_REMOVE_FROM_DEVICE = 10;
    public static final int BUTTON_DOWNLOAD = 11;
    public static final int BUTTON_SHARE = 12;
    public static final int BUTTON_OPEN_IN = 13;
    public static final int BUTTON_VERSIONED_HISTORY = 14;
    public static final int BUTTON_UPLOAD_NEW_VERSION = 15;
    public static final int BUTTON_SELECT_AS_ATTACHMENT = 16;
    public static final int BUTTON_SEND_BY_EMAIL = 17;
    public static final int BUTTON_SEND_BY_QUICK_EMAIL = 18;
    public static final int BUTTON_SEND_BY_MEMO = 19;
    public static final int BUTTON_GALLERY = 20;

    /**
     * Source-retained marker on newInstance's cause parameter. It is dropped at compile time and
     * lists no allowed values, so it checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CauseAppearance {
    }

    /**
     * Also source-retained and empty, so it leaves nothing in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    /**
     * Rows of the inflated sheet, null until findViews runs in onCreateView. setListeners,
     * setButtonText, displayButtons and applyUserRights all dereference them, so each of those
     * must run after findViews.
     */
    private BottomSheetDialogItem mBsdiMoveTo, mBsdiCopyTo, mBsdiRemove, mBsdiRename, mBsdiSave, mBsdiCopyToOtherArea, mBsdiMoveToOtherArea, mBsdiClearSelectedFiles, mBsdiOpenFileInfo,
            mBsdiRemoveFromDevice, mBsdiDownload, mBsdiShare, mBsdiOpenIn, mBsdiVersionedHistory, mBsdiUploadNewVersion, mBsdiSelectAsAttachment, mBsdiSendByEmail, mBSDSendByQuickEmail,
            mBsdiSendByMemo, mBsdiGallery;
    /**
     * Set by onClick just before dismiss() and read by onDismiss, so that a tapped row does not
     * also produce a cancel result. It starts false, so any dismissal without a tap reports
     * RESULT_CANCELED.
     */
    private boolean isActionSelected;
    /**
     * Cause code taken from the arguments. It drives setButtonText and displayButtons and is
     * echoed back in the cancel result.
     */
    private int mCauseAppearance;
    /**
     * Each cause in displayButtons either tests this flag or hides the email, quick email and memo
     * rows outright. When it is true the rows stay, but applyUserRights can still remove email and
     * quick email.
     */
    private boolean isMyArea;
    /**
     * Read only by the ACTION_MORE_DOWNLOADED_FILE_CLICKED branch. Every other cause decides the
     * share row without it.
     */
    private boolean needShowShareButton;

    /**
     * Always build the dialog here. onCreate reads getArguments() without a null check, so a
     * fragment made with the plain constructor throws there. isMyArea decides whether the send-by
     * rows survive in most file causes.
     */
    public static VaultBottomActionsDialog newInstance(@CauseAppearance int causeAppearance, boolean isMyArea, boolean showShareButton) {
        VaultBottomActionsDialog fragment = new VaultBottomActionsDialog();
        Bundle args = new Bundle();
        // These key strings must match the ones onCreate reads. A mismatch would not fail; it
        // would quietly give cause 0 and both flags false.
        args.putInt("ARG_DIALOG_CAUSE_APPEARANCE", causeAppearance);
        args.putBoolean("ARG_IS_MY_AREA", isMyArea);
        args.putBoolean("ARG_SHOW_SHARE_BUTTON", showShareButton);
        // setArguments is only allowed before the fragment is attached. Calling it on the fresh
        // instance built here keeps that rule.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment framework keeps arguments across recreation, so onCreate rebuilds these
        // three fields from them each time, including after a configuration change. The fields
        // themselves are not saved anywhere else.
        mCauseAppearance = getArguments().getInt("ARG_DIALOG_CAUSE_APPEARANCE");
        // A false default hides the send rows in every cause that tests isMyArea. For the share
        // flag, a false default hides share in the downloaded-file cause.
        isMyArea = getArguments().getBoolean("ARG_IS_MY_AREA", false);
        needShowShareButton = getArguments().getBoolean("ARG_SHOW_SHARE_BUTTON", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_vault_actions, container, false);
        // Order matters here. findViews comes first because every later step uses the row fields,
        // and labels and visibility are settled before the rights pass. displayButtons forces only
        // clear selected files and select-as-attachment visible, and applyUserRights never touches
        // those two. So a row ends up shown only if neither pass hides it.
        findViews(view);
        setListeners();
        setButtonText();
        // Example: take cause ACTION_MORE_FILE_CLICKED with isMyArea true and access type "R".
        // displayButtons keeps the send rows, then applyUserRights removes move, copy, remove,
        // rename and both other-area rows. If messaging is not allowed it also drops email and
        // quick email, which leaves memo.
        displayButtons();
        applyTheme(null);
        applyUserRights();
        return view;
    }

    /**
     * Every id must exist in the inflated layout. findViewById returns null for a missing id, and
     * setListeners would then throw.
     */
    private void findViews(View view) {
        mBsdiMoveTo = view.findViewById(R.id.bsdi_vault_actions_move_to);
        mBsdiCopyTo = view.findViewById(R.id.bsdi_vault_actions_copy_to);
        mBsdiRemove = view.findViewById(R.id.bsdi_vault_actions_remove);
        mBsdiRename = view.findViewById(R.id.bsdi_vault_actions_rename);
        mBsdiGallery = view.findViewById(R.id.bsdi_vault_actions_gallery);
        mBsdiMoveToOtherArea = view.findViewById(R.id.bsdi_vault_actions_move_to_other_area);
        mBsdiCopyToOtherArea = view.findViewById(R.id.bsdi_vault_actions_copy_to_other_area);
        mBsdiSave = view.findViewById(R.id.bsdi_vault_actions_save_locally);
        mBsdiClearSelectedFiles = view.findViewById(R.id.bsdi_vault_actions_clear_selected_files);
        mBsdiOpenFileInfo = view.findViewById(R.id.bsdi_vault_actions_open_file_info);
        mBsdiRemoveFromDevice = view.findViewById(R.id.bsdi_vault_actions_remove_from_device);
        mBsdiDownload = view.findViewById(R.id.bsdi_vault_actions_download);
        mBsdiOpenIn = view.findViewById(R.id.bsdi_vault_actions_open_in);
        mBsdiShare = view.findViewById(R.id.bsdi_vault_actions_clear_share);
        mBsdiVersionedHistory = view.findViewById(R.id.bsdi_vault_actions_versioned_history);
        mBsdiUploadNewVersion = view.findViewById(R.id.bsdi_vault_actions_upload_new_version);
        mBsdiSelectAsAttachment = view.findViewById(R.id.bsdi_vault_actions_select_as_attachment);
        mBsdiSendByEmail = view.findViewById(R.id.bsdi_vault_actions_send_by_email);
        mBSDSendByQuickEmail = view.findViewById(R.id.bsdi_vault_actions_send_by_quick_email);
        mBsdiSendByMemo = view.findViewById(R.id.bsdi_vault_actions_send_by_memo);
    }

    /**
     * All twenty rows share this fragment's onClick, which tells them apart by view id.
     */
    private void setListeners() {
        mBsdiMoveTo.setOnClickListener(this);
        mBsdiCopyTo.setOnClickListener(this);
        mBsdiRemove.setOnClickListener(this);
        mBsdiRename.setOnClickListener(this);
        mBsdiGallery.setOnClickListener(this);
        mBsdiMoveToOtherArea.setOnClickListener(this);
        mBsdiCopyToOtherArea.setOnClickListener(this);
        mBsdiSave.setOnClickListener(this);
        mBsdiClearSelectedFiles.setOnClickListener(this);
        mBsdiOpenFileInfo.setOnClickListener(this);
        mBsdiRemoveFromDevice.setOnClickListener(this);
        mBsdiDownload.setOnClickListener(this);
        mBsdiOpenIn.setOnClickListener(this);
        mBsdiShare.setOnClickListener(this);
        mBsdiVersionedHistory.setOnClickListener(this);
        mBsdiUploadNewVersion.setOnClickListener(this);
        mBsdiSelectAsAttachment.setOnClickListener(this);
        mBsdiSendByEmail.setOnClickListener(this);
        mBSDSendByQuickEmail.setOnClickListener(this);
        mBsdiSendByMemo.setOnClickListener(this);
    }

    /**
     * Only the two folder causes change a label: the info row gets the folder text from
     * mLocalisationManager. Every other cause keeps the layout's label.
     */
    private void setButtonText() {
        switch (mCauseAppearance) {
            case ACTION_MORE_FOLDER_CLICKED_CHOOSE_MODE:
            case ACTION_MORE_FOLDER_CLICKED:
                mBsdiOpenFileInfo.setLabel(mLocalisationManager.getValueIfExists(R.string.n_open_folder_info));
        }
    }

    /**
     * Works in two stages. First, three FileOptionsUtils checks hide copy-to, move-to-other-area
     * and save for every cause. Then the switch adjusts rows for the cause. No branch ever sets
     * those three rows visible, so a row hidden by the first stage stays hidden. Rows that a
     * branch leaves alone keep their layout visibility.
     */
    private void displayButtons() {
        if (!FileOptionsUtils.isCopyToVisible()) {
            mBsdiCopyTo.setVisibility(View.GONE);
        }
        if (!FileOptionsUtils.isMoveToOtherAreaVisible()) {
            mBsdiMoveToOtherArea.setVisibility(View.GONE);
        }
        if (!FileOptionsUtils.isSaveVisible()) {
            mBsdiSave.setVisibility(View.GONE);
        }
        // Every choose-mode cause, both bottom-bar causes and the attachment cause force the
        // clear-selected-files row visible. Every single-item cause hides it.
        switch (mCauseAppearance) {
            case ACTION_MORE_FILE_CLICKED:
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                // Here, and in the other file causes that test it, upload-new-version survives
                // only when FileOptionsUtils allows it. The folder, bottom-bar, current-version
                // and old-version causes, and most choose-mode causes, hide it outright.
                if (!FileOptionsUtils.isUploadNewVersionVisible())
                    mBsdiUploadNewVersion.setVisibility(View.GONE);
                break;
            // Same as the single-file branch except that clear selected files is forced visible.
            case ACTION_MORE_FILE_CLICKED_CHOOSE_MODE:
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isUploadNewVersionVisible())
                    mBsdiUploadNewVersion.setVisibility(View.GONE);
                break;
            // Folder causes hide save, download, upload, version history and all three send rows
            // whatever isMyArea holds. Only the info row is gated by FileOptionsUtils, and
            // setButtonText has already relabelled it.
            case ACTION_MORE_FOLDER_CLICKED:
                mBsdiSave.setVisibility(View.GONE);
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                break;
            // Matches the folder branch above except that clear selected files is forced visible.
            case ACTION_MORE_FOLDER_CLICKED_CHOOSE_MODE:
                mBsdiSave.setVisibility(View.GONE);
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                break;
            // Leaves move-to, copy-to, remove and both other-area rows to the layout, the global
            // checks and applyUserRights, and forces clear selected files visible. It hides the
            // other fourteen rows, send rows included.
            case ACTION_MORE_BOTTOM_BAR_CLICKED:
                mBsdiSave.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                break;
            // Unlike the single-file branch, this one keeps remove-from-device and hides download.
            // Share follows needShowShareButton instead of always being hidden.
            case ACTION_MORE_DOWNLOADED_FILE_CLICKED:
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                // Example: newInstance(ACTION_MORE_DOWNLOADED_FILE_CLICKED, true, false) hides
                // share here. Passing true as the last argument leaves the row as the layout has
                // it.
                if (!needShowShareButton) {
                    mBsdiShare.setVisibility(View.GONE);
                }
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isUploadNewVersionVisible()) {
                    mBsdiUploadNewVersion.setVisibility(View.GONE);
                }
                break;
            // Upload-new-version is hidden outright here, while the send rows follow isMyArea.
            // That split is the only difference from the plain bottom-bar branch.
            case ACTION_MORE_BOTTOM_BAR_CLICKED_ONLY_FILES:
                mBsdiSave.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                break;
            // Offline files hide every row except remove-from-device, open-in and share, which
            // stay as the layout sets them. Share is further gated below.
            case ACTION_MORE_OFFLINE_FILE_CLICKED:
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiRemove.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiSave.setVisibility(View.GONE);
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                // Share here depends on FileOptionsUtils.isShareVisible, not on
                // needShowShareButton, which this branch never reads.
                if (!FileOptionsUtils.isShareVisible()) {
                    mBsdiShare.setVisibility(View.GONE);
                }
                break;
            // Versioned files keep download and version history, while the single-file branch
            // hides history. Info and upload stay gated by FileOptionsUtils.
            case ACTION_MORE_VERSIONED_FILE_CLICKED:
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isUploadNewVersionVisible()) {
                    mBsdiUploadNewVersion.setVisibility(View.GONE);
                }
                break;
            // Keeps remove-from-device and version history but hides download and share. The send
            // rows follow isMyArea.
            case ACTION_MORE_DOWNLOADED_VERSIONED_CLICKED:
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isUploadNewVersionVisible()) {
                    mBsdiUploadNewVersion.setVisibility(View.GONE);
                }
                break;
            // Current-version items hide upload and version history outright, and download stays
            // as the layout sets it. Only info is gated by FileOptionsUtils.
            case ACTION_MORE_CURRENT_VERSION_FILE_CLICKED:
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                break;
            // Differs from the current-version branch above by hiding download and keeping
            // remove-from-device.
            case ACTION_MORE_DOWNLOADED_CURRENT_VERSION_CLICKED:
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                break;
            // Old versions lose every row that renames, moves, copies, uploads or sends, whatever
            // isMyArea holds. Remove, save and download are left to the layout, and the global
            // save check can still hide save.
            case ACTION_MORE_OLD_VERSION_FILE_CLICKED:
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                break;
            // Like the old-version branch, but download is hidden and remove-from-device is left
            // to the layout.
            case ACTION_MORE_DOWNLOADED_OLD_VERSION_CLICKED:
                mBsdiClearSelectedFiles.setVisibility(View.GONE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                if (!FileOptionsUtils.isInfoVisible()) {
                    mBsdiOpenFileInfo.setVisibility(View.GONE);
                }
                break;
            // Remove is the only row left to the layout, beside the forced clear-selected-files
            // row. All the other eighteen rows are hidden.
            case ACTION_MORE_VERSIONED_FILE_CLICKED_CHOOSE_MODE:
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiSave.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                break;
            // Same as the versioned choose-mode branch above, except that remove-from-device is
            // also left to the layout.
            case ACTION_MORE_ALL_DOWNLOADED_VERSIONED_FILE_CLICKED_CHOOSE_MODE:
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiSave.setVisibility(View.GONE);
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                break;
            // The widest choose-mode set: move, copy, rename, remove, save, download and both
            // other-area rows stay. Info is hidden outright, and upload is gated by
            // FileOptionsUtils, unlike the single current-version branch, which hides upload.
            case ACTION_MORE_CURRENT_VERSION_FILE_CLICKED_CHOOSE_MODE:
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                if (!FileOptionsUtils.isUploadNewVersionVisible()) {
                    mBsdiUploadNewVersion.setVisibility(View.GONE);
                }
                break;
            // Hides upload outright, unlike the branch above, and keeps remove-from-device while
            // hiding download.
            case ACTION_MORE_DOWNLOADED_CURRENT_VERSION_CLICKED_CHOOSE_MODE:
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                if (!isMyArea) {
                    mBsdiSendByEmail.setVisibility(View.GONE);
                    mBSDSendByQuickEmail.setVisibility(View.GONE);
                    mBsdiSendByMemo.setVisibility(View.GONE);
                }
                break;
            // Leaves remove, save and download to the layout and forces clear selected files
            // visible. It hides everything else, send rows included.
            case ACTION_MORE_OLD_VERSION_FILE_CLICKED_CHOOSE_MODE:
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                break;
            // Like the old-version choose branch, but download is hidden and remove-from-device is
            // left to the layout.
            case ACTION_MORE_DOWNLOADED_OLD_VERSION_CLICKED_CHOOSE_MODE:
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
                mBsdiSelectAsAttachment.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                break;
            // The only cause that forces the select-as-attachment row visible. It hides every
            // other row except clear selected files, and as the last branch it needs no break.
            case ACTION_MORE_SELECT_ATTACHMENT_MODE:
                mBsdiClearSelectedFiles.setVisibility(View.VISIBLE);
                mBsdiSelectAsAttachment.setVisibility(View.VISIBLE);
                mBsdiDownload.setVisibility(View.GONE);
                mBsdiVersionedHistory.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiGallery.setVisibility(View.GONE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiOpenIn.setVisibility(View.GONE);
                mBsdiShare.setVisibility(View.GONE);
                mBsdiOpenFileInfo.setVisibility(View.GONE);
                mBsdiRemove.setVisibility(View.GONE);
                mBsdiRemoveFromDevice.setVisibility(View.GONE);
                mBsdiSave.setVisibility(View.GONE);
                mBsdiSendByEmail.setVisibility(View.GONE);
                mBSDSendByQuickEmail.setVisibility(View.GONE);
                mBsdiSendByMemo.setVisibility(View.GONE);
                mBsdiUploadNewVersion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The Intent is built before the switch, so a tapped view whose id matches no case still
        // goes out as RESULT_OK, just without the button extra.
        Intent data = new Intent();
        switch (view.getId()) {
            case R.id.bsdi_vault_actions_move_to:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_MOVE_TO);
                break;
            case R.id.bsdi_vault_actions_copy_to:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_COPY_TO);
                break;
            case R.id.bsdi_vault_actions_remove:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_REMOVE);
                break;
            case R.id.bsdi_vault_actions_rename:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_RENAME);
                break;
            case R.id.bsdi_vault_actions_save_locally:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_SAVE);
                break;
            case R.id.bsdi_vault_actions_copy_to_other_area:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_COPY_TO_OTHER_AREA);
                break;
            case R.id.bsdi_vault_actions_move_to_other_area:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_MOVE_TO_OTHER_AREA);
                break;
            case R.id.bsdi_vault_actions_clear_selected_files:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_CLEAR_SELECTED_FILES);
                break;
            case R.id.bsdi_vault_actions_open_file_info:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_OPEN_FILE_INFO);
                break;
            case R.id.bsdi_vault_actions_remove_from_device:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_REMOVE_FROM_DEVICE);
                break;
            case R.id.bsdi_vault_actions_download:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_DOWNLOAD);
                break;
            case R.id.bsdi_vault_actions_open_in:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_OPEN_IN);
                break;
            // The share row's id reads clear_share, but it reports BUTTON_SHARE.
            case R.id.bsdi_vault_actions_clear_share:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_SHARE);
                break;
            case R.id.bsdi_vault_actions_versioned_history:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_VERSIONED_HISTORY);
                break;
            case R.id.bsdi_vault_actions_upload_new_version:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_UPLOAD_NEW_VERSION);
                break;
            case R.id.bsdi_vault_actions_select_as_attachment:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_SELECT_AS_ATTACHMENT);
                break;
            case R.id.bsdi_vault_actions_gallery:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_GALLERY);
                break;
            case R.id.bsdi_vault_actions_send_by_email:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_SEND_BY_EMAIL);
                break;
            case R.id.bsdi_vault_actions_send_by_quick_email:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_SEND_BY_QUICK_EMAIL);
                break;
            case R.id.bsdi_vault_actions_send_by_memo:
                data.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_SEND_BY_MEMO);
                break;
        }
        // Set before dismiss(). Dismissing leads to onDismiss, which checks this flag, so a tap
        // yields the OK result and no cancel result.
        isActionSelected = true;
        // Delivered straight to the target fragment's onActivityResult with the target request
        // code. The activity's result mechanism is not used, even though the Activity result
        // constants are.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();
    }

    @Override
    public void applyUserRights() {
        // Rights are read each time onCreateView runs, so a change in them shows up the next time
        // the sheet is built.
        AOApplication app = AOApplication.getApplication(getActivity());
        UserController userController = app.getUserController();
        // Access types "R" and "U" hide the six rows that move, copy, rename or remove items. Any
        // other value leaves those rows as displayButtons set them. The string match is exact and
        // case-sensitive.
        switch (userController.vaultAccessType()) {
            case "R":
            case "U":
                mBsdiMoveTo.setVisibility(View.GONE);
                mBsdiCopyTo.setVisibility(View.GONE);
                mBsdiRemove.setVisibility(View.GONE);
                mBsdiRename.setVisibility(View.GONE);
                mBsdiCopyToOtherArea.setVisibility(View.GONE);
                mBsdiMoveToOtherArea.setVisibility(View.GONE);
                break;
        }
        // The quick email check is reached only when messages are allowed. If they are not, quick
        // email is hidden together with email. The memo row is never affected by
        // rights.
        if (!userController.canSendMessage()) {
            mBsdiSendByEmail.setVisibility(View.GONE);
            mBSDSendByQuickEmail.setVisibility(View.GONE);
        } else {
            if (!userController.canSendQuickEmail()) {
                mBSDSendByQuickEmail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal that did not start in onClick reports RESULT_CANCELED. A tapped row has
        // already sent its own result.
        if (!isActionSelected) {
            Intent data = new Intent();
            // The cancel result carries the cause code rather than a button code, under the same
            // key newInstance used for its argument, so the target can tell which menu was closed.
            // Example: closing a sheet opened with ACTION_MORE_FOLDER_CLICKED sends the value 3.
            data.putExtra("ARG_DIALOG_CAUSE_APPEARANCE", mCauseAppearance);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, data);
        }
    }
}
