/*
 * Tracks one progress dialog fragment at a time in static state that every method shares.
 * sProgressDialog points weakly at the current fragment, and sIsAdded records that it has been
 * shown and not yet dismissed. Each show variant reuses the current fragment when it is of the
 * wanted type and still has a Dialog; otherwise it builds a new one from its arguments. It shows
 * the fragment only while sIsAdded is false. The update and query methods act only on a fragment
 * that is added and visible. dismiss() posts the dismissal to the calling thread's queue, while
 * reset() clears the flag without touching the fragment.
 */
package com.fenvonia.ao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.progress.FileUploadDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.progress.LoadMediaStreamUrlDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.progress.ProcessingProgressDialog;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.progress.SimpleProgressDialog;

import java.lang.ref.WeakReference;

public class ProgressManager {

    private static final String TAG = ProgressManager.class.getSimpleName();
    /**
     * Weak, so get() may return null once the fragment is collected; the show methods then build a
     * new dialog, because null fails their instanceof test.
     */
    private static WeakReference<ProcessingProgressDialog> sProgressDialog;
    /**
     * True from a show call until dismiss() finds a Dialog to dismiss or reset() is called; while
     * true, every show call skips showing and just returns the current fragment.
     */
    private static boolean sIsAdded = false;

    private ProgressManager() {
        //Util class
    }

    // Static methods

    public static ProcessingProgressDialog show(Activity activity, String message) {
        if (!sIsAdded) {
            // A new fragment is built when there is none, when the weak reference was cleared,
            // when the current fragment is another type, or when its Dialog is null. Example: with
            // a FileUploadDialog current and sIsAdded false, show() builds a fresh
            // SimpleProgressDialog carrying the new message.
            if (sProgressDialog == null || (!(sProgressDialog.get() instanceof SimpleProgressDialog) || sProgressDialog.get().getDialog() == null)) {
                Bundle bundle = new Bundle();
                bundle.putString("PROGRESS_TEXT", message);
                ProcessingProgressDialog simpleProgressDialog = new SimpleProgressDialog();
                simpleProgressDialog.setArguments(bundle);
                sProgressDialog = new WeakReference<>(simpleProgressDialog);
                sIsAdded = false;
            }
            // The activity must be an AppCompatActivity, otherwise the cast throws
            // ClassCastException; the flag is set only after show returns.
            sProgressDialog.get().show(((AppCompatActivity) activity).getSupportFragmentManager(), TAG);
            sIsAdded = true;
        }
        return sProgressDialog.get();
    }

    public static ProcessingProgressDialog show(Activity activity) {
        // Uses the application's localised default processing message, so the application context
        // must be an AOApplication.
        return show(activity, ((AOApplication) activity.getApplicationContext()).getLocalisedString(R.string.n_processing_progress_message));
    }

    public static FileUploadDialog showFileUploadDialog(Context context, String firstFileName, int totalFileCount) {
        if (!sIsAdded) {
            if (sProgressDialog == null || (!(sProgressDialog.get() instanceof FileUploadDialog) || sProgressDialog.get().getDialog() == null)) {
                Bundle arguments = new Bundle();
                arguments.putInt("ARG_FILE_UPLOAD_COUNT", totalFileCount);
                arguments.putString("ARG_FILE_UPLOAD_FIRST_FILENAME", firstFileName);
                FileUploadDialog fileUploadDialog = new FileUploadDialog();
                fileUploadDialog.setArguments(arguments);
                sProgressDialog = new WeakReference<>(fileUploadDialog);
                sIsAdded = false;
            }
            sProgressDialog.get().show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
            sIsAdded = true;
        }
        // Returns null when another dialog type was already added, because sIsAdded stopped it
        // from being replaced.
        return sProgressDialog.get() instanceof FileUploadDialog ? (FileUploadDialog) sProgressDialog.get() : null;
    }

    public static LoadMediaStreamUrlDialog showLoadMediaStreamUrlDialog(Context context, String title, String message,
                                                                        String fileType, int estimatedLoadUrlTime) {
        if (!sIsAdded) {
            if (sProgressDialog == null || (!(sProgressDialog.get() instanceof LoadMediaStreamUrlDialog) ||
                    sProgressDialog.get().getDialog() == null)) {
                Bundle arguments = new Bundle();
                arguments.putString("ARG_TITLE", title);
                arguments.putString("ARG_MESSAGE", message);
                arguments.putInt("ARG_ESTIMATED_LOAD_URL_TIME", estimatedLoadUrlTime);
                arguments.putString("ARG_FILE_TYPE", fileType);
                LoadMediaStreamUrlDialog loadMediaStreamUrlDialog = new LoadMediaStreamUrlDialog();
                loadMediaStreamUrlDialog.setArguments(arguments);
                sProgressDialog = new WeakReference<>(loadMediaStreamUrlDialog);
            }
            sProgressDialog.get().show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
            sIsAdded = true;
        }
        return sProgressDialog.get() instanceof LoadMediaStreamUrlDialog ? (LoadMediaStreamUrlDialog) sProgressDialog.get() : null;
    }

    /**
     * Does nothing unless a FileUploadDialog is added and its Dialog is visible, so calls before
     * show or after dismiss are ignored.
     */
    public static void updateFileUploadDialogProgress(int progress) {
        if (isFileUploadDialogShowing())
            ((FileUploadDialog) sProgressDialog.get()).updateProgress(progress);
    }

    public static void updateFileUploadDialogContent(String title, int totalFileCount) {
        if (isFileUploadDialogShowing())
            ((FileUploadDialog) sProgressDialog.get()).updateContent(title, totalFileCount);
    }

    public static void dismiss() {
        // Handler() binds to the calling thread's Looper, so dismiss() must be called from a
        // thread that has one, and the dismissal runs on a later pass of that queue rather than at
        // once.
        Handler dismissHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Allowing state loss lets dismissal run even after the activity saved its state.
                // If the fragment has no Dialog, nothing is dismissed and sIsAdded stays true
                // until reset().
                if (sProgressDialog != null && sProgressDialog.get() != null && sProgressDialog.get().getDialog() != null) {
                    sProgressDialog.get().dismissAllowingStateLoss();
                    sIsAdded = false;
                }
            }
        };
        dismissHandler.sendEmptyMessage(0);
    }

    public static boolean isFileUploadDialogShowing() {
        if (sIsAdded && sProgressDialog != null && sProgressDialog.get() instanceof FileUploadDialog) {
            Dialog dialog = sProgressDialog.get().getDialog();
            // Being added is not enough: the Dialog must exist and report isShowing().
            return dialog != null ? dialog.isShowing() : false;
        }
        return false;
    }

    public static boolean isLoadMediaStreamUrlDialogShowing() {
        if (sIsAdded && sProgressDialog != null && sProgressDialog.get() instanceof LoadMediaStreamUrlDialog) {
            Dialog dialog = sProgressDialog.get().getDialog();
            return dialog != null ? dialog.isShowing() : false;
        }
        return false;
    }

    public static boolean isProgressDialogShowing() {
        if (sIsAdded && sProgressDialog != null && sProgressDialog.get() != null && sProgressDialog.get().getDialog() != null) {
            Dialog dialog = sProgressDialog.get().getDialog();
            return dialog != null ? dialog.isShowing() : false;
        }
        return false;
    }

    /**
     * Clears only the flag and leaves the fragment in place; the next show call shows again,
     * reusing the fragment if its Dialog still exists.
     */
    public static void reset() {
        sIsAdded = false;
    }

}
