/*
 * Offers a bottom sheet of attach actions and reports the tapped one to its target fragment.
 * onCreateView inflates the layout, binds the six items, routes their clicks here, applies the
 * theme and then hides the items that the target fragment or the device does not support. A click
 * puts the matching BUTTON_ constant under ARG_VAULT_DIALOG_BUTTON in an Intent, calls the target
 * fragment's onActivityResult with RESULT_OK and the target request code, and dismisses the sheet.
 * A target fragment has to be set before the sheet is shown, because both the visibility rules and
 * the result delivery read it.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultFragment;
import com.fenvonia.ao.ui.views.BottomSheetDialogItem;
import com.fenvonia.ao.utils.SystemFeatureController;
import com.fenvonia.ao.utils.UserController;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * BottomSheetDialog for creating a folder in Vault, uploading a file, record a video or recording an audio
 *
 * @see BaseBottomSheetDialogFragment super
 */
public class AttachItemDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private BottomSheetDialogItem mBsdiCreateFolder,
            mBsdiUploadFile,
            mBsdiRecordVideo,
            mBsdiRecordAudio,
            mBsdiTakePicture,
            mBsdiSelectFileFromMyArea;

    /**
     * Values the target reads from the ARG_VAULT_DIALOG_BUTTON extra, one for each item.
     */
    public static final int BUTTON_CREATE_FOLDER         = 1,
            BUTTON_UPLOAD_FILE           = 2,
            BUTTON_RECORD_VIDEO          = 3,
            BUTTON_RECORD_AUDIO          = 4,
            BUTTON_TAKE_PICTURE          = 5,
            BUTTON_SELECT_FILE_FROM_MY_AREA = 6;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_attach_item, container, false);
        findViews(view);
        setListeners();
        applyTheme(null);
        // Runs after findViews, since it hides the items bound there.
        applyUserRights();
        return view;
    }

    /**
     * Finds the views of the bottom_sheet_dialog_attach_item layout
     *
     * @param view the inflated view
     */
    private void findViews(View view) {
        mBsdiCreateFolder = view.findViewById(R.id.bsdi_attach_create_folder);
        mBsdiUploadFile = view.findViewById(R.id.bsdi_attach_upload_file);
        mBsdiRecordVideo = view.findViewById(R.id.bsdi_attach_record_video);
        mBsdiRecordAudio = view.findViewById(R.id.bsdi_attach_record_audio);
        mBsdiTakePicture = view.findViewById(R.id.bsdi_attach_take_picture);
        mBsdiSelectFileFromMyArea = view.findViewById(R.id.bsdi_attach_select_file_from_my_area);
    }

    /**
     * Sets listeners to the needed views
     */
    private void setListeners() {
        mBsdiCreateFolder.setOnClickListener(this);
        mBsdiUploadFile.setOnClickListener(this);
        mBsdiRecordVideo.setOnClickListener(this);
        mBsdiRecordAudio.setOnClickListener(this);
        mBsdiTakePicture.setOnClickListener(this);
        mBsdiSelectFileFromMyArea.setOnClickListener(this);
    }

    @Override
    public void applyUserRights() {
        // Exactly one of create folder and select-from-my-area is hidden here: a Vault target
        // keeps create folder, and any other target keeps my area for now.
        if (!(getTargetFragment() instanceof VaultFragment)) {
            mBsdiCreateFolder.setVisibility(View.GONE);
        } else {
            mBsdiSelectFileFromMyArea.setVisibility(View.GONE);
        }
        // A Chat target loses my area as well, so in a chat neither of the two items remains.
        if (getTargetFragment() instanceof ChatFragment) {
            mBsdiSelectFileFromMyArea.setVisibility(View.GONE);
        }
        // Recording video needs both microphone and camera, so either check below hides it; items
        // are only ever set to GONE here and never shown again.
        if (!SystemFeatureController.hasMicrophoneFeature(getActivity())) {
            mBsdiRecordAudio.setVisibility(View.GONE);
            mBsdiRecordVideo.setVisibility(View.GONE);
        }
        if (!SystemFeatureController.hasCameraFeature(getActivity())) {
            mBsdiRecordVideo.setVisibility(View.GONE);
            mBsdiTakePicture.setVisibility(View.GONE);
        }

        UserController userController = AOApplication.getApplication(getActivity()).getUserController();
        // Example: a Chat target on a device with a camera but no microphone ends up with only
        // upload file and take picture visible.
        if (UserController.hasNoPrivateArea() || userController.isVaultAccessTypeNo()) {
            mBsdiSelectFileFromMyArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A click from an id outside these cases still sends RESULT_OK, with an intent that has no
        // extra.
        switch (v.getId()) {
            case R.id.bsdi_attach_create_folder:
                intent.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_CREATE_FOLDER);
                break;
            case R.id.bsdi_attach_upload_file:
                intent.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_UPLOAD_FILE);
                break;
            case R.id.bsdi_attach_record_video:
                intent.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_RECORD_VIDEO);
                break;
            case R.id.bsdi_attach_record_audio:
                intent.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_RECORD_AUDIO);
                break;
            case R.id.bsdi_attach_take_picture:
                intent.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_TAKE_PICTURE);
                break;
            case R.id.bsdi_attach_select_file_from_my_area:
                intent.putExtra("ARG_VAULT_DIALOG_BUTTON", BUTTON_SELECT_FILE_FROM_MY_AREA);
                break;
        }
        // The result goes straight to the target fragment instead of through an activity, and it
        // is sent before the sheet is dismissed.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * Source retention: lint checks that an int marked Action is one of these constants, and
     * nothing of it remains at runtime.
     */
    @IntDef({BUTTON_CREATE_FOLDER, BUTTON_UPLOAD_FILE, BUTTON_RECORD_VIDEO, BUTTON_RECORD_AUDIO, BUTTON_TAKE_PICTURE, BUTTON_SELECT_FILE_FROM_MY_AREA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }
}
