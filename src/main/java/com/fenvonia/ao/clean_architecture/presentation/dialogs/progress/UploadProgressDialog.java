/*
 * Shows upload progress as a plain AlertDialog rather than a fragment, using two alternative
 * layouts. One is for a single file, with a percent label and the file name; the other is for
 * several files, with an uploaded-of-total message. Each UploadResponseBody passed to
 * updateProgressValue picks the layout by its own file count and fills it in. Cancelling is
 * signalled by emitting a CancelUploadEvent on a PublishSubject obtained from the application's
 * compat DI module, and whatever subscribes to that subject acts on it.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.progress;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.UploadResponseBody;
import com.fenvonia.ao.eventbus.CancelUploadEvent;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UploadProgressDialog extends AlertDialog {

    public static final String TAG = "UploadProgressDialog";

    private TextView mTvProgressSingle;
    private ProgressBar mProgressBarSingle;
    private TextView mTvMessageSingle;

    private LinearLayout mLlMultipleFiles;
    private LinearLayout mLlSingleFiles;

    private ProgressBar mProgressBar;
    private TextView mTvMessage;

    /**
     * Subject shared through the application module; since a PublishSubject does not replay, each
     * emission reaches only observers subscribed at that moment.
     */
    private final PublishSubject<CancelUploadEvent> cancelUploadEventSubject;
    private final LocalisationManager mLocalisationManager;

    /**
     * Limited by the FilesCount annotation to SINGLE_FILE or MULTIPLE_FILES.
     */
    @FilesCount
    private final int mFilesCount;

    public UploadProgressDialog(@NonNull Context context,
                                @FilesCount int filesCount,
                                @NonNull LocalisationManager localisationManager) {
        super(context);

        this.mFilesCount = filesCount;
        this.mLocalisationManager = localisationManager;

        cancelUploadEventSubject = AOApplication.getApplication(getContext())
                .getCompatDIModule()
                .getCancelUploadEventPublishSubject();
    }

    /**
     * Source-retention int definition that lets lint check arguments against the two constants
     * below; it has no effect at runtime.
     */
    @IntDef({SINGLE_FILE, MULTIPLE_FILES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilesCount {
    }

    public static final int SINGLE_FILE = 1;
    public static final int MULTIPLE_FILES = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up after super.onCreate; any the content lacks stay null.
        mTvProgressSingle = findViewById(R.id.tv_upload_progress_single);
        mProgressBarSingle = findViewById(R.id.pb_upload_progress_single);
        mTvMessageSingle = findViewById(R.id.tv_upload_message_single);

        mProgressBar = findViewById(R.id.pb_upload_progress);
        mTvMessage = findViewById(R.id.tv_upload_message);

        mLlMultipleFiles = findViewById(R.id.ll_multiple_files);
        mLlSingleFiles = findViewById(R.id.ll_single_file);
    }

    public void updateProgressValue(UploadResponseBody result) {
        // Updates that arrive before onCreate has run, while mProgressBar is still null, are
        // dropped.
        if (isDialogComponentsNotCreated()) return;

        // Compared with SINGLE_FILE, which is 1; any other count uses the multiple-files layout.
        if (result.getCountFiles() == SINGLE_FILE) {
            mLlMultipleFiles.setVisibility(View.GONE);
            mLlSingleFiles.setVisibility(View.VISIBLE);

            mProgressBarSingle.setProgress(result.getProgress());
            // %% prints a literal percent sign, so progress 42 shows as 42%.
            mTvProgressSingle.setText(String.format("%d%%", result.getProgress()));
            mTvMessageSingle.setText(result.getFileName());
        } else {
            mLlMultipleFiles.setVisibility(View.VISIBLE);
            mLlSingleFiles.setVisibility(View.GONE);

            // The resource text passes through the localisation manager, and the result must be a
            // format string that takes the uploaded and total counts, for example 2 and 5.
            String localisedString =
                    mLocalisationManager.getValueIfExists(
                            getContext().getString(R.string.misc_uploaded_files));

            mTvMessage.setText(
                    String.format(
                            localisedString,
                            result.getCountUploadedFiles(),
                            result.getCountFiles()));
        }
    }

    public boolean isDialogComponentsNotCreated() {
        return mProgressBar == null;
    }

    public void cancelUpload() {
        // Only emits the event; it does not dismiss the dialog.
        cancelUploadEventSubject.onNext(new CancelUploadEvent());
    }
}
