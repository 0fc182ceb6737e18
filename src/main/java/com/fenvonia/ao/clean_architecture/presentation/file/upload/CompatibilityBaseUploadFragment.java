/*
 * Shows the same upload progress dialog as BaseUploadFragment on a file-share base, plus a second
 * path where the fragment keeps its own UploadResponseBody. createUploadResponseBody must run
 * before showProgressDialog(int), which reads mResponseBody without a null check, and
 * incrementUploadedFileCount counts finished files on that body. The dialog has only a Hide
 * button. dismissProgressDialog drops both the dialog and the body, so each new upload on the int
 * path needs createUploadResponseBody again.
 */
package com.fenvonia.ao.clean_architecture.presentation.file.upload;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.progress.UploadProgressDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.ui.fragments.base.BaseFileShareFragment;

import java.util.List;

public abstract class CompatibilityBaseUploadFragment extends BaseFileShareFragment implements UploadView {

    private UploadProgressDialog mAlertDialog;
    private UploadResponseBody mResponseBody;

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public void showProgressDialog(boolean stillInProgress, UploadResponseBody responseBody, boolean isHideVisible) {
        if (mAlertDialog == null) {
            // With no dialog and stillInProgress false nothing is shown, so late updates after
            // dismissal are ignored.
            if (stillInProgress) {
                String title;
                // dialog type: 1 for a single file, 2 for several files
                int type;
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

                if (isHideVisible) {
                    mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getLocalisedString(R.string.misc_hide),
                            (dialog, which) -> dismissProgressDialog());
                }
                // Unlike BaseUploadFragment, no Cancel button is added, so Hide is the only way to
                // close the dialog.
                mAlertDialog.show();
                mAlertDialog.updateProgressValue(responseBody);
            }
        } else {
            mAlertDialog.updateProgressValue(responseBody);
        }
    }

    /**
     * The first call builds and shows the dialog with whatever progress the body already holds and
     * ignores progress; only later calls store progress in the body first, so a call with 40 opens
     * the dialog and a following call with 55 shows 55.
     */
    public void showProgressDialog(int progress) {
        if (mAlertDialog == null) {
            String title;
            int type;
            if (mResponseBody.getCountFiles() > 1) {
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
            mAlertDialog.show();
            mAlertDialog.updateProgressValue(mResponseBody);

        } else {
            mResponseBody.setProgress(progress);
            mAlertDialog.updateProgressValue(mResponseBody);
        }
    }

    /**
     * The null check drops counts that arrive after dismissal has cleared the body.
     */
    protected void incrementUploadedFileCount() {
        if (mResponseBody != null) {
            mResponseBody.setCountUploadedFiles(mResponseBody.getCountUploadedFiles() + 1);
        }
    }

    protected void createUploadResponseBody(List<String> allFilePaths) {
        // The file count is the list size, and the single path is kept only for exactly one file;
        // three paths give a count of 3 and an empty name.
        mResponseBody = new UploadResponseBody(-1, allFilePaths.size(), allFilePaths.size() == 1 ? allFilePaths.get(0) : "");
    }

    @Override
    public void dismissProgressDialog() {
        if (mAlertDialog != null) {
            // The body is cleared only when a dialog exists, so a body created but never shown
            // survives this call.
            mResponseBody = null;
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }
}
