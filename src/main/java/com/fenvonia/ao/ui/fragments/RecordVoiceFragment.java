/*
 * Lets the user record a voice message with an app-wide SoundRecorder, keeping the chronometer,
 * progress view and toggle buttons in step with the recorder's status. The presenter is injected
 * and attached in onCreate and detached in onDestroy. Starting is refused when the account flag is
 * "N", which shows a dialog that can lead to the subscription screen, and it waits for the audio
 * and storage permissions. Stopping either hands the recording back to a calling activity or
 * uploads it. Once an upload finishes, a message is sent through PubnubManager and the presenter
 * saves the record.
 */
package com.fenvonia.ao.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.record_voice.RecordVoiceModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.record_voice.RecordVoicePresenter;
import com.fenvonia.ao.clean_architecture.presentation.record_voice.RecordVoiceView;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.vaultevents.FileUploadedEvent;
import com.fenvonia.ao.io.models.converse.RecordVoiceMessageInfo;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.ui.fragments.base.BaseRelActionFragment;
import com.fenvonia.ao.ui.views.HelveticaNeueChronometer;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.ui.views.IconedToggleButton;
import com.fenvonia.ao.ui.views.ProgressRecord;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.SoundRecorder;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for handling recording action
 */
public class RecordVoiceFragment extends BaseRelActionFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, RecordVoiceView {
    public final static String TAG = "com.fenvonia.ao.ui.fragments.RecordVoiceFragment";
    public static final String KEY_FROM_QUICK_EMAIL = "from quick email";


    private IconedToggleButton mBtnPauseResume;
    private IconedToggleButton mBtnMicMute;
    private HelveticaNeueChronometer mChrCounter;
    private IconedToggleButton mBtnStop;
    private IconedToggleButton mBtnRecord;
    private IconedTextView mItvRecordBig;

    /**
     * Read from the "ACTION_STATUS_NAME" argument and passed to every progress start and stop; it
     * stays false when the fragment has no arguments.
     */
    private boolean mIsOnline;
    /**
     * Taken from the application object rather than created here, so the UI is always rebuilt from
     * its getStatus() and getDuration() instead of from state kept in this fragment.
     */
    private SoundRecorder mSoundRecorder;
    private ProgressRecord mProgressRecord;
    private View mRoot;


    /**
     * Stays null until the component injects it in onCreate.
     */
    @Inject
    RecordVoicePresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come before attachView, because mPresenter is only set by the inject
        // call.
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusRecordVoiceComponent(new RecordVoiceModule())
                .inject(this);
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_record_voice, container, false);
        if (getArguments() != null)
            mIsOnline = getArguments().getBoolean("ACTION_STATUS_NAME");
        // findViews must run first: setListeners, setImageStatus and applyTheme all use the view
        // fields it fills. mSoundRecorder is assigned last because none of these calls read it.
        findViews();
        setListeners();
        setImageStatus();
        applyTheme(null);
        mSoundRecorder = ((AOApplication) getActivity().getApplication()).getSoundRecorder();
        return mRoot;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        setTargetFragment(null, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the recorder status, which onPause may have changed from RECORDING to
        // RECORD_PAUSED.
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an active recording is paused when the fragment leaves the screen; a paused or
        // ready recorder is left alone.
        if (mSoundRecorder.getStatus() == SoundRecorder.Status.RECORDING) {
            mSoundRecorder.pauseRecord();
            mProgressRecord.stopProgress(mIsOnline);
            stopTimer();
            updateUI();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Programmatic changes made in showPlay detach the listeners first, so only user toggles
        // arrive here.
        switch (buttonView.getId()) {
            case R.id.ibtn_mute_mic:
                mSoundRecorder.muteMic(isChecked);
                break;
            case R.id.ibtn_pause_resume:
                // Checked means paused. Unchecking resumes through startRecordVoice, which checks
                // the account and permissions again and restarts the timer from the recorder's
                // duration.
                if (isChecked) {
                    mSoundRecorder.pauseRecord();
                    stopTimer();
                } else {
                    startRecordVoice();
                }
                updateUI();
                break;
            // Record and stop react to any checked change, in either direction.
            case R.id.ibtn_record:
                startRecordVoice();
                break;
            case R.id.ibtn_stop:
                stopRecordVoice();
                break;
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        // The result argument is not read; onCreateView calls this with null.
        mThemeManager.applyThemeBtns(mBtnMicMute, mBtnPauseResume, mBtnRecord, mBtnStop);
        mThemeManager.applyThemeTextColor(mChrCounter);
    }

    @Override
    public void onClick(View v) {
        // The big record view toggles the recorder: it stops when recording or paused, and in any
        // other status (such as READY_TO_RECORD) it starts.
        if (v.getId() == R.id.itv_record_big) {
            if (mSoundRecorder.getStatus() == SoundRecorder.Status.RECORDING ||
                    mSoundRecorder.getStatus() == SoundRecorder.Status.RECORD_PAUSED) {
                stopRecordVoice();
            } else {
                startRecordVoice();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final boolean permissionsAfterRequestGranted = RequestPermissionHelper.isPermissionsAfterRequestGranted(grantResults);
        switch (requestCode) {
            // The request made in startRecordVoice. When the permissions are granted, the start is
            // retried.
            case RequestPermissionHelper.REQUEST_RECORD_AUDIO:
                // On a grant the start is retried; on a refusal the snack depends on whether the
                // system would still show a rationale for the microphone.
                if (permissionsAfterRequestGranted) {
                    startRecordVoice();
                } else {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO))
                        showPermissionExplanationSnack(getLocalisedString(R.string.n_permission_explanation_microphone));
                    else
                        showPermissionDeniedSnack(getLocalisedString(R.string.n_permission_denied_storage));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 83 is the request code given to the inactive-account dialog in
        // showAccountInactiveDialog, so only that dialog's result code 1 opens the subscription
        // screen.
        if (requestCode == 83 && resultCode == 1) {
            mRouter.navigateToSubscription();
        }
    }

    private void findViews() {
        mBtnPauseResume = mRoot.findViewById(R.id.ibtn_pause_resume);
        mBtnMicMute = mRoot.findViewById(R.id.ibtn_mute_mic);
        mChrCounter = mRoot.findViewById(R.id.chr_time_counter);
        mBtnStop = mRoot.findViewById(R.id.ibtn_stop);
        mBtnRecord = mRoot.findViewById(R.id.ibtn_record);
        mItvRecordBig = mRoot.findViewById(R.id.itv_record_big);
        mProgressRecord = mRoot.findViewById(R.id.pb_record_voice);
    }

    private void setListeners() {
        mBtnPauseResume.setOnCheckedChangeListener(this);
        mBtnMicMute.setOnCheckedChangeListener(this);
        mBtnStop.setOnCheckedChangeListener(this);
        mBtnRecord.setOnCheckedChangeListener(this);
        mItvRecordBig.setOnClickListener(this);
    }


    /**
     * This event is posted when the upload of local audio record is finished.
     * Saving uploaded record to the database from here.
     *
     * @param uploadRecordEvent The event containing useful info of the uploaded audio.
     */

    @SuppressWarnings("unused")
    @Subscribe
    public void onLocalRecordUploaded(FileUploadedEvent uploadRecordEvent) {
        // Broadcasts a "recorded-message" carrying the uploaded message id, the picked
        // relationship id and name, and the user's name. The presenter then persists the file id,
        // name, message id and path.
        PubnubManager.sendMessage(
                "recorded-message",
                uploadRecordEvent.getMessageId(),
                PrefsUtils.getPickedRelationshipId(),
                null,
                PrefsUtils.getUserPersonalName(),
                PrefsUtils.getPickedRelationshipName());

        mPresenter.saveUploadedRecord(uploadRecordEvent.getFileId(),
                uploadRecordEvent.getFileName(),
                uploadRecordEvent.getMessageId(),
                uploadRecordEvent.getFilePath()
        );
    }

    private void startTimer() {
        // Moves the base back by the recorded duration so the display continues from the length
        // already recorded. For example, with 12000 ms recorded at elapsedRealtime 500000, the
        // base is 488000 and the chronometer shows 00:12.
        mChrCounter.setBase(SystemClock.elapsedRealtime() - mSoundRecorder.getDuration());
        mProgressRecord.startProgress(mIsOnline);
        mChrCounter.start();
    }

    private void stopTimer() {
        mChrCounter.stop();
        mProgressRecord.stopProgress(mIsOnline);
        // Resetting the base after stop() freezes the shown time at the recorder's duration
        // instead of at the chronometer's own count.
        mChrCounter.setBase(SystemClock.elapsedRealtime() - mSoundRecorder.getDuration());
    }

    private void updateUI() {
        // Any other status leaves the buttons unchanged. READY_TO_RECORD also leaves the pause
        // toggle's checked state as it was.
        switch (mSoundRecorder.getStatus()) {
            case RECORDING:
                showButtonRecord(false);
                showPlay(false);
                break;
            case RECORD_PAUSED:
                showButtonRecord(false);
                showPlay(true);
                // Keeps the shown time equal to the recorder's length while paused, for example
                // after onResume.
                mChrCounter.setBase(SystemClock.elapsedRealtime() - mSoundRecorder.getDuration());
                break;
            case READY_TO_RECORD:
                showButtonRecord(true);
                break;
        }
    }

    private void setImageStatus() {
        // The progress view starts out in its stopped state.
        mProgressRecord.stopProgress(mIsOnline);
    }

    private void stopRecordVoice() {
        mProgressRecord.stopProgress(mIsOnline);
        stopTimer();
        // A calling activity exists only when this activity was started for a result. The
        // recording info then goes back as the "ARG_DATA" extra on the activity's own intent with
        // RESULT_OK, and the activity finishes. Otherwise the recording is uploaded and the UI is
        // refreshed in place.
        if (getActivity().getCallingActivity() != null /*null means not calling from another activity*/) {
            RecordVoiceMessageInfo.RecordMsgItem recordMsgItem = mSoundRecorder.stopRecordingAndGetInfo();
            Intent intent = getActivity().getIntent();
            intent.putExtra("ARG_DATA", recordMsgItem);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            mSoundRecorder.stopRecordingAndUpload(getActivity());
            updateUI();
            mChrCounter.setBase(SystemClock.elapsedRealtime() - mSoundRecorder.getDuration());
        }
    }

    private void startRecordVoice() {
        // Only an exact "N" blocks recording; a missing flag lets it proceed.
        if (PrefsUtils.getAccountActive() != null &&
                PrefsUtils.getAccountActive().equals("N")) {
            showAccountInactiveDialog();
            return;
        }
        // Both audio and storage permissions are required. startTimer runs after startRecording so
        // the duration it reads is current. When either permission is missing, they are requested
        // and onRequestPermissionsResult retries this method.
        if (RequestPermissionHelper.isPermissionGranted(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mSoundRecorder.startRecording(getActivity(), false);
            startTimer();
            updateUI();
        } else
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionHelper.REQUEST_RECORD_AUDIO);
    }

    private void showButtonRecord(boolean isShow) {
        // The record button shows only when ready. When it is hidden, pause/resume is removed from
        // the layout (GONE) while mute and stop keep their space (INVISIBLE).
        if (isShow) {
            mBtnRecord.setVisibility(View.VISIBLE);
            mBtnPauseResume.setVisibility(View.GONE);
            mBtnMicMute.setVisibility(View.INVISIBLE);
            mBtnStop.setVisibility(View.INVISIBLE);
        } else {
            mBtnRecord.setVisibility(View.GONE);
            mBtnPauseResume.setVisibility(View.VISIBLE);
            mBtnMicMute.setVisibility(View.VISIBLE);
            mBtnStop.setVisibility(View.VISIBLE);
        }
    }

    private void showPlay(boolean isPlay) {
        // The listeners are removed while the checked state is synced, so setChecked does not fire
        // onCheckedChanged and pause or restart the recorder. Mute is disabled while paused.
        mBtnPauseResume.setOnCheckedChangeListener(null);
        mBtnMicMute.setOnCheckedChangeListener(null);
        mBtnPauseResume.setChecked(isPlay);
        mBtnMicMute.setEnabled(!isPlay);
        mBtnPauseResume.setOnCheckedChangeListener(this);
        mBtnMicMute.setOnCheckedChangeListener(this);
    }

    @Override
    public void showAccountInactiveDialog() {
        // The dialog targets this fragment with request code 83, so its answer returns to
        // onActivityResult.
        DialogArgumentsBuilder argumentsBuilder = DialogArgumentsBuilder.builder(mLocalisationManager);
        argumentsBuilder.setTitle(getLocalisedString(R.string.subscription_account_inactive_title))
                .setMessage(getLocalisedString(R.string.subscription_account_inactive))
                .setPositiveButtonMessage(getLocalisedString(R.string.subscription_more_details))
                .setNegativeButtonMessage(R.string.misc_cancel);
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(argumentsBuilder.getArguments());
        dialogFragment.setTargetFragment(this, 83);
        dialogFragment.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public Context context() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading(boolean show) {
        ProgressManager.show(getActivity());
    }

    @Override
    public void hideLoading(boolean show) {
        ProgressManager.dismiss();
    }

    @Override
    public void showSucceededMessage(String successMessage) {
        showSuccessMessage(successMessage);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showErrorWithoutAction(errorMessage);
    }

    @Override
    public void showNoInternetError() {
        // Reports the lack of internet through the same handler used for internet state changes.
        onInternetStateChanged("D");
    }

    @Override
    public void showUrlNotFoundError(){
        showUrlNotFoundDialog();
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

}
