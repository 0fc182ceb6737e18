/*
 * Fragment base that shows upload progress for UploadView callers. The first showProgressDialog
 * call with stillInProgress true builds a non-cancelable UploadProgressDialog whose title and type
 * depend on the file count. While that dialog exists, later calls only pass it the new response
 * body, whatever their flag. Hide, Cancel and onDestroy all go through dismissProgressDialog,
 * which nulls the field so the next in-progress call builds a fresh dialog.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.upload;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.progress.UploadProgressDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.ui.fragments.base.BaseRelActionFragment;

public abstract class BaseUploadFragment extends BaseRelActionFragment implements UploadView {

    private UploadProgressDialog mAlertDialog;

    @Override
    public void showProgressDialog(boolean stillInProgress, UploadResponseBody responseBody, boolean isHideVisible) {
        if (mAlertDialog == null) {
            // With no dialog and stillInProgress false nothing happens, so an update arriving
            // after dismissal does not reopen the dialog.
            if (stillInProgress) {
                String title = null;
                // dialog type: 1 for a single file, 2 for several files
                int type;
                // Only counts above 1 choose the plural title; for example, 3 files gives
                // MULTIPLE_FILES, while 1 or 0 gives SINGLE_FILE.
                if (responseBody.getCountFiles() > 1) {
                    title = getLocalisedString(R.string.misc_uploading_files);
                    type = UploadProgressDialog.MULTIPLE_FILES;
                } else {
                    title = getLocalisedString(R.string.misc_uploading_file);
                    type = UploadProgressDialog.SINGLE_FILE;
                }
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upload_progress, null);
                mAlertDialog = new UploadProgressDialog(getContext(), type, mLocalisationManager);
                mAlertDialog.setView(dialogView);
                mAlertDialog.setTitle(title);
                mAlertDialog.setCancelable(false);

                // Hide only closes the dialog; the next in-progress update builds a new one.
                if (isHideVisible) {
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getLocalisedString(R.string.misc_hide),
                            (dialog, which) -> dismissProgressDialog());
                }
                mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getLocalisedString(R.string.misc_cancel),
                        (dialog, which) -> {
                            // cancelUpload must run before dismissProgressDialog, which sets
                            // mAlertDialog to null.
                            mAlertDialog.cancelUpload();
                            dismissProgressDialog();
                        });
                mAlertDialog.show();
                // The body that triggered creation is shown at once, so the first progress value
                // is not lost.
                mAlertDialog.updateProgressValue(responseBody);
            }
        } else {
            mAlertDialog.updateProgressValue(responseBody);
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }
}
