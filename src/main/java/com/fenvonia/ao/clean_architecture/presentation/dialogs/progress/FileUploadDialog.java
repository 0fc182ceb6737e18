/*
 * Shows the progress of uploading one or more files: the current file name, a progress bar with a
 * percent label and, for several files, an uploaded-of-total counter. The base class inflates
 * dialog_updating_progress and calls setupView, which reads "ARG_FILE_UPLOAD_COUNT" and
 * "ARG_FILE_UPLOAD_FIRST_FILENAME" from the arguments. The uploader then drives the dialog through
 * updateContent whenever a new file starts, and through updateProgress as its percentage changes.
 * Cancel posts a CancelRequestEvent on the bus and then dismisses.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.progress;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.CancelRequestEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;

public class FileUploadDialog extends ProcessingProgressDialog {
    private TextView mTvFilename;
    private TextView mTvPercents;
    private TextView mTvUploadCount;

    private ProgressBar mPb;

    private Button mBtnCancel;

    private String mPercentTemplate;
    private String mCountTemplate;

    /**
     * Total number of files, taken from the arguments; it fills the second slot of the count
     * template.
     */
    private int mUploadCount;

    @Override
    void setupView(View view, @Nullable Bundle savedInstanceState) {
        DialogTitle dtDialogTitle = view.findViewById(R.id.dt_dialog_upload);
        mTvPercents = view.findViewById(R.id.tv_dialog_updating_progress_percents);
        mTvFilename = view.findViewById(R.id.tv_dialog_upload_filename);
        mPb = view.findViewById(R.id.pb_dialog_upload);
        mBtnCancel = view.findViewById(R.id.btn_dialog_upload_cancel);
        mTvUploadCount = view.findViewById(R.id.tv_dialog_upload_count);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getInstance().post(new CancelRequestEvent());
                FileUploadDialog.this.dismiss();
            }
        });

        dtDialogTitle.setText(getLocalisedString(R.string.n_dialog_updating_progress_title));
        mBtnCancel.setText(getLocalisedString(R.string.n_dialog_updating_progress_cancel));

        // The templates come from plain resources rather than localised strings, and are kept for
        // the update methods.
        mPercentTemplate = getString(R.string.n_dialog_updating_progress_percents);
        mCountTemplate = getString(R.string.n_dialog_updating_progress_uploaded_count_template);
        mTvPercents.setText(String.format(mPercentTemplate, 0));
        mUploadCount = getArguments().getInt("ARG_FILE_UPLOAD_COUNT");

        // The first filename is set only on first creation; after recreation it is not set here
        // and waits for updateContent.
        if (savedInstanceState == null) {
            String firstFilename = getArguments().getString("ARG_FILE_UPLOAD_FIRST_FILENAME");
            mTvFilename.setText(firstFilename);
        }

        // The counter is shown only for more than one file. For example, 3 files start with the
        // template filled with 0 and 3; a single file hides it.
        if (mUploadCount > 1) {
            mTvUploadCount.setText(String.format(mCountTemplate, 0, mUploadCount));
        } else {
            mTvUploadCount.setVisibility(View.GONE);
        }

        // The base applyTheme ignores its argument, so passing null just triggers the text
        // colouring on Cancel.
        applyTheme(null);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        super.applyTheme(result);
        mThemeManager.applyThemeTextColor(mBtnCancel);
    }

    public void updateProgress(int progress) {
        mPb.setProgress(progress);
        mTvPercents.setText(String.format(mPercentTemplate, progress));
    }

    public void updateContent(String fileName, int countUploaded) {
        mTvFilename.setText(fileName);
        mTvUploadCount.setText(String.format(mCountTemplate, countUploaded, mUploadCount));
        // Each new file restarts the bar and the percent label at 0.
        this.updateProgress(0);
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_updating_progress;
    }
}
