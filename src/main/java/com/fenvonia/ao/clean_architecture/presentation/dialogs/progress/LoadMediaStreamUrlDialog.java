/*
 * Shows a waiting dialog while a media stream address loads, with a countdown message driven by an
 * estimated load time from the arguments. setupView finds the views before starting the timer,
 * because each tick writes into the message view. Hide posts a HideLoadMediaUrlEvent carrying the
 * file type from "ARG_FILE_TYPE", and Cancel posts a CancelRequestEvent. Both buttons close the
 * dialog, and dismissal stops the timer.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.progress;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.CancelRequestEvent;
import com.fenvonia.ao.eventbus.HideLoadMediaUrlEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;

public class LoadMediaStreamUrlDialog extends ProcessingProgressDialog implements View.OnClickListener {

    /**
     * Milliseconds per second; used both to convert the estimate and as the tick interval.
     */
    private static final int ONE_SECOND = 1000;

    private Button mBtnHide;
    private Button mBtnCancel;

    private TextView mTvMessage;

    private DialogTitle mDtTitle;

    private String mFileType;

    private CountDownTimer mCountdownTimer;

    @Override
    void setupView(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: findViews must run before initTimer starts writing into mTvMessage.
        findViews(view);
        initTimer();
        setListeners();

        mFileType = getArguments().getString("ARG_FILE_TYPE");
        mDtTitle.setText(getArguments().getString("ARG_TITLE"));
        mBtnHide.setText(getLocalisedString(R.string.n_dialog_updating_progress_hide));
        mBtnCancel.setText(getLocalisedString(R.string.n_dialog_updating_progress_cancel));

        applyTheme(null);
    }

    private void setListeners() {
        mBtnHide.setOnClickListener(LoadMediaStreamUrlDialog.this);
        mBtnCancel.setOnClickListener(LoadMediaStreamUrlDialog.this);
    }

    private void initTimer() {
        // The argument is in seconds, so 10 becomes a 10000 ms countdown; the message must be a
        // format string that takes the remaining seconds.
        int estimatedTime = getArguments().getInt("ARG_ESTIMATED_LOAD_URL_TIME") * ONE_SECOND;
        final String message = getArguments().getString("ARG_MESSAGE");

        String messageEndTimer = getLocalisedString(R.string.n_dialog_load_media_stream_url_message_end_timer);

        mCountdownTimer = new CountDownTimer(estimatedTime, ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is truncated to whole seconds, so 4500 ms shows 4.
                mTvMessage.setText(String.format(message, millisUntilFinished / ONE_SECOND));
            }

            @Override
            public void onFinish() {
                // Once the estimate runs out, the countdown is replaced by a fixed end message
                // while the dialog stays open.
                mTvMessage.setText(messageEndTimer);
            }
        };

        mCountdownTimer.start();
    }

    private void findViews(View view) {
        mDtTitle = view.findViewById(R.id.dt_dialog_load_media_url);
        mTvMessage = view.findViewById(R.id.tv_dialog_load_media_url);
        mBtnHide = view.findViewById(R.id.btn_dialog_hide);
        mBtnCancel = view.findViewById(R.id.btn_dialog_cancel);
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        super.applyTheme(result);
        mThemeManager.applyThemeTextColor(mBtnHide);
        mThemeManager.applyThemeTextColor(mBtnCancel);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Stops further ticks from updating the message after dismissal; the timer is null if the
        // dialog is dismissed before setupView runs.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                // Cancel dismisses first and then posts, while Hide posts first and then
                // dismisses. Either way, the base onDismiss also posts a DismissDialogEvent and
                // resets ProgressManager.
                dismiss();
                BusProvider.getInstance().post(new CancelRequestEvent());
                break;
            case R.id.btn_dialog_hide:
                BusProvider.getInstance().post(new HideLoadMediaUrlEvent(mFileType));
                dismiss();
                break;
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_load_media_stream_url;
    }
}
