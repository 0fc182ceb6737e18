/*
 * Tracks one batch of file uploads and mirrors each file's progress either in an in-app dialog or,
 * while the screen is stopped, in a system progress notification. The caller sets the batch size
 * with setUploadCount, then for each file calls showFileUploadProgress, feeds percentages to
 * updateUploadProgress and calls incrementUploadedCount when the file finishes. onStop and onStart
 * switch the output between notification and dialog through isNotificationVisible, and reaching
 * the batch size resets all state.
 */
package com.fenvonia.ao.ui.delegate;

import android.content.Context;

import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.ApplicationUtils;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.ProgressManager;

public class FileUploadProgressDelegate {

    private static final String TAG = FileUploadProgressDelegate.class.getSimpleName();

    private static final int MAX_PROGRESS_VALUE = 100;

    private final Context mContext;
    private int mUploadCount;
    private int mUploadedPercents;
    private int mUploadedCount;
    private boolean isNotificationVisible;
    private double mFileTotalSize;
    private String mFileName;

    public FileUploadProgressDelegate(final Context context) {
        this.mContext = context;
    }

    public void setUploadCount(final int uploadCount) {
        mUploadCount = uploadCount;
    }

    public void onStart() {

        // Coming back to the foreground only drops the notification; the dialog is shown again by
        // the next showFileUploadProgress call.
        if (isUploadStarted()) {
            isNotificationVisible = false;
            ApplicationUtils.getNotificationManager(mContext).cancelProgressNotification();
        }
    }

    public void onStop() {
        if (isUploadStarted()) {
            // The notification shows the last file name and the completed count out of the batch
            // size, for example 2 of 5.
            isNotificationVisible = true;
            ApplicationUtils.getNotificationManager(mContext).sendProgressNotification(mFileName, mUploadedCount, mUploadCount);
        }
    }

    public void showFileUploadProgress(final FileInfo file) {

        mFileName = file.name;
        mFileTotalSize = IOUtils.getFileSize(file.localPath);
        // Reset per file so each new file's percentages are compared from zero; a first update of
        // 0 is treated as unchanged and skipped.
        mUploadedPercents = 0;

        if (isNotificationVisible) {
            ApplicationUtils.getNotificationManager(mContext).sendProgressNotification(file.name, mUploadedCount, mUploadCount);
        } else {
            if (ProgressManager.isFileUploadDialogShowing()) {
                ProgressManager.updateFileUploadDialogContent(file.name, mUploadedCount);
            } else {
                ProgressManager.showFileUploadDialog(mContext, file.name, mUploadCount);
            }
        }
    }

    public void updateUploadProgress(int progress) {

        // Values above 100 are capped, so 130 is shown as 100; negative values pass through
        // unchanged.
        if (progress > MAX_PROGRESS_VALUE) {
            progress = MAX_PROGRESS_VALUE;
        }

        // Only a changed percentage reaches the UI, so repeated callbacks with the same value cost
        // nothing.
        if (progress != mUploadedPercents) {

            mUploadedPercents = progress;

            if (isNotificationVisible) {
                ApplicationUtils.getNotificationManager(mContext).updateProgressNotification(progress, mUploadedCount, mUploadCount);
            } else {
                ProgressManager.updateFileUploadDialogProgress(progress);
            }
        }
    }

    public void incrementUploadedCount() {
        mUploadedCount++;
        // Only exact equality ends the batch; with no batch size set, the count passes zero and
        // never triggers the reset.
        if (mUploadedCount == mUploadCount) {
            clearComponents();
        }
    }

    private void hideProgress() {
        if (isNotificationVisible) {
            ApplicationUtils.getNotificationManager(mContext).cancelProgressNotification();
        }
        if (ProgressManager.isFileUploadDialogShowing()) {
            ProgressManager.dismiss();
        }
    }

    /**
     * Hides whichever output is showing, then zeroes every counter so isUploadStarted reports
     * false until a new batch size is set.
     */
    public void clearComponents() {
        hideProgress();
        isNotificationVisible = false;
        mUploadedPercents = 0;
        mUploadedCount = 0;
        mUploadCount = 0;
        mFileTotalSize = 0;
        mFileName = null;
    }

    /**
     * A batch counts as started once its size is positive, even before the first file is shown.
     */
    public boolean isUploadStarted() {
        return mUploadCount > 0;
    }
}
