package com.fenvonia.ao.clean_architecture.presentation.call.jitsi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallDataInfo;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.JitsiModule;
import com.fenvonia.ao.livevideo.CallStateManager;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.views.internetstatebar.InternetStateBar;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.SoundManager;

import javax.inject.Inject;

/**
 * The call screen for JitsiPresenter. The meeting host itself is not part of the app: the screen
 * shows the meeting address the presenter hands it, and hanging up runs the presenter's leave
 * path. Extras: rel_id, rel_dn, call_id (null when this user starts the call) and ARG_CALL_ROLE
 * ("I" for the caller).
 */
public class JitsiActivity extends BaseActivity implements JitsiView {

    private static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    @Inject
    JitsiPresenter mPresenter;

    private TextView mTvMeetingUrl;
    private InternetStateBar mInternetStateBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getApplication()).getApplicationComponent()
                .plusJitsiComponent(new JitsiModule())
                .inject(this);
        setContentView(R.layout.activity_jitsi);
        mTvMeetingUrl = findViewById(R.id.tv_jitsi_meeting_url);
        findViewById(R.id.btn_jitsi_hang_up).setOnClickListener(v -> mPresenter.onConferenceLeft());
        mInternetStateBar = InternetStateBar.make(findViewById(R.id.ll_jitsi));

        mPresenter.attachView(this);
        Intent intent = getIntent();
        mPresenter.viewCreated(new CallDataInfo(false, intent.getStringExtra("rel_dn"),
                intent.getStringExtra("call_id"), intent.getStringExtra("rel_id"),
                intent.getStringExtra("ARG_CALL_ROLE"), null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    /**
     * Showing the meeting address stands for joining the meeting.
     */
    @Override
    public void loadUrl(Bundle config) {
        mTvMeetingUrl.setText(config.getString("url"));
        mPresenter.onConferenceJoined();
    }

    @Override
    public void sendInitialCallPubnub(String relId, String callId, String senderDN, String relDN,
                                      String meetingType) {
        CallStateManager.getInstance().initiateCall();
        PubnubManager.requestCall(relId, callId, senderDN, relDN, meetingType);
    }

    /**
     * Without a call id nobody has been called yet. A two-party call or an unanswered one is hung
     * up for the others; leaving a meeting that others joined lets it go on.
     */
    @Override
    public void sendLeftCallPubnub(String relId, String callId, String senderDN, String relDN,
                                   String meetingType, boolean isMissedCall) {
        CallStateManager.getInstance().leaveCall();
        if (callId == null) {
            return;
        }
        if (isMissedCall || "calling".equals(meetingType)) {
            PubnubManager.hangUpCall(relId, callId, senderDN, relDN);
        } else {
            PubnubManager.leftMeetingCall(relId, callId, senderDN, relDN);
        }
    }

    /**
     * A toast, so it outlives the screen when closeJitsi follows.
     */
    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeJitsi() {
        finish();
    }

    @Override
    public void startPlaySound(SoundManager.SoundTypes type) {
        SoundManager.playSound(this, type);
    }

    @Override
    public void stopPlayAllSounds() {
        SoundManager.stopAllSounds();
    }

    @Override
    public void showNoInternetSnackbar() {
        mInternetStateBar.handleState("D");
    }

    @Override
    public void hideNoInternetSnackbar() {
        mInternetStateBar.handleState("C");
    }

    @Override
    public boolean isPermissionGranted(int permission) {
        return RequestPermissionHelper.isPermissionGranted(this, CALL_PERMISSIONS);
    }

    @Override
    public void requestPermission(int permission) {
        ActivityCompat.requestPermissions(this, CALL_PERMISSIONS, permission);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void hideLoading(boolean show) {
    }

    @Override
    public void showUrlNotFoundError() {
        showErrorWithoutAction(getLocalisedString(R.string.n_dialog_url_not_found_message));
    }

    @Override
    public void showNoInternetError() {
        showNoInternetSnackbar();
    }

    @Override
    public void showSucceededMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorWithoutAction(message);
    }
}
