/*
 * Shows an incoming call. It reads the call's ids from its arguments and rings until the user
 * acts. Accepting opens JitsiActivity; rejecting notifies CallStateManager and PubnubManager and
 * closes the activity. The injected presenter is attached in onCreateView and given the call id in
 * onActivityCreated. From then on it forwards hang-up and other-device events for this call to the
 * IncomingCallView methods. Answering needs camera, audio and storage permissions. When they are
 * missing, acceptance waits until permissionEnabled is called and the fragment resumes.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.JitsiActivity;
import com.fenvonia.ao.clean_architecture.presentation.di.module.jitsi.IncomingCallModule;
import com.fenvonia.ao.eventbus.callevents.CallAcceptedOnOtherDeviceEvent;
import com.fenvonia.ao.eventbus.callevents.CallRejectedOnOtherDeviceEvent;
import com.fenvonia.ao.eventbus.callevents.UserHangUpEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.livevideo.CallStateManager;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.RequestPermissionHelper;
import com.fenvonia.ao.utils.SoundManager;

import javax.inject.Inject;

public class IncomingCallFragment extends BaseFragment implements View.OnClickListener, IncomingCallView {

    private static final String TAG = IncomingCallFragment.class.getName();

    private Button mBtnAccept;
    private Button mBtnCancel;
    private TextView mTvCallerName;

    /**
     * Filled from the fragment arguments in onCreate. These values are passed to PubnubManager on
     * accept or reject, and to JitsiActivity on accept.
     */
    private String mCallId;
    private String mRelId;
    private String mRelDN;
    private String mSenderDN;
    private String mMeetingType;
    /**
     * Becomes true once this device has accepted or rejected. After that, the
     * accepted-on-other-device and rejected-on-other-device callbacks no longer toast or close the
     * screen.
     */
    private boolean isCallProcessed;

    @Inject
    IncomingCallPresenter mPresenter;


    public IncomingCallFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Get creation arguments:
        mCallId = getArguments().getString("call_id");
        mRelId = getArguments().getString("rel_id");
        mRelDN = getArguments().getString("rel_dn");
        mSenderDN = getArguments().getString("sender_dn");
        mMeetingType = getArguments().getString("meeting_type");

        //inject presenter
        ((AOApplication) getActivity().getApplication()).getApplicationComponent().
                plusIncomingCallComponent(new IncomingCallModule()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_incoming_call, container, false);

        // attach view to presenter
        mPresenter.attachView(this);

        //prepare views
        findViews(rootView);
        setListeners();
        // This override ignores its argument and only styles the two buttons, so null is accepted
        // here.
        applyTheme(null);

        return rootView;
    }

    private void findViews(View rootView) {
        mTvCallerName = rootView.findViewById(R.id.tv_caller_name);
        mBtnAccept = rootView.findViewById(R.id.ibtn_answer_call);
        mBtnCancel = rootView.findViewById(R.id.ibtn_reject_call);
    }

    private void setListeners() {
        mBtnAccept.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on, the presenter forwards only events whose call id equals mCallId.
        mPresenter.viewCreated(mCallId);
        mTvCallerName.setText("Call from " + mSenderDN);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The ring starts on every onStart and stops in onStop. Leaving the screen silences it,
        // and returning starts it again.
        SoundManager.playSound(getActivity(), SoundManager.SoundTypes.CALL_RING);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before accepting, so a later resume does not accept a second time.
        if (mProceedPermissionAction) {
            mProceedPermissionAction = false;
            acceptCall();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SoundManager.stopAllSounds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_answer_call:
                // All three permissions must already be granted to accept at once. If any is
                // missing, they are requested together, and the accept is deferred until
                // permissionEnabled sets the flag that onResume checks.
                if (RequestPermissionHelper.isPermissionGranted(getActivity(),
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    acceptCall();
                } else {
                    requestPermissions(new String[]{
                                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1001);
                }
                break;
            case R.id.ibtn_reject_call:
                // This is set before anything else, so any other-device event that arrives while
                // the rejection goes out is ignored.
                isCallProcessed = true;
                CallStateManager.getInstance().rejectCall();
                PubnubManager.rejectCall(mRelId, mCallId, mSenderDN, mRelDN);
                SoundManager.stopAllSounds();
                // Closing the activity ends the incoming screen. Sound is stopped first because
                // onStop would only run after the activity goes away.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        mThemeManager.applyThemeRoundedBtns(mBtnAccept, mBtnCancel);
    }

    @Override
    protected void onDisconnectedState() {
        // Only accepting needs the connection. The reject button stays enabled while disconnected.
        mBtnAccept.setEnabled(false);
    }

    @Override
    protected void onConnectedState() {
        mBtnAccept.setEnabled(true);
    }

    public void permissionEnabled() {
        // Consumed by onResume, which then calls acceptCall once.
        mProceedPermissionAction = true;
    }

    /**
     * Tells the caller and this user's other devices, then opens the call screen in place of this
     * one.
     */
    private void acceptCallInternal() {
        CallStateManager.getInstance().acceptCall();
        PubnubManager.acceptCall(mRelId, mCallId, mSenderDN, mRelDN);
        // Passes the three ids and the role "R" to the call screen. meeting_type and sender_dn are
        // not passed on.
        startActivity(new Intent(getActivity(), JitsiActivity.class)
                .putExtra("rel_id", mRelId)
                .putExtra("rel_dn", mRelDN)
                .putExtra("call_id", mCallId)
                .putExtra("ARG_CALL_ROLE", "R"));
        // Finishing removes the incoming screen, so leaving the call screen does not return to it.
        getActivity().finish();
    }

    /* When accept button is pressed. */
    private void acceptCall() {
        // Accepting proceeds only while the connection bar is hidden. Otherwise the user just sees
        // a connection error and the ring goes on.
        if (!mInternetStateBar.isShown()) {

            // The flag is set and the ring stopped before the ids are checked. So even when an id
            // is missing, the screen stays open without sound and ignores later other-device
            // events.
            isCallProcessed = true;
            SoundManager.stopAllSounds();
            if (TextUtils.isEmpty(mRelId) || TextUtils.isEmpty(mCallId) || TextUtils.isEmpty(mRelDN)) {
                AoToast.makeText(getActivity(), R.string.c_call_initial_error, Toast.LENGTH_LONG).show();
                return;
            }
            acceptCallInternal();
        } else {
            showConnectionError(R.string.n_check_connection_msg);
        }
    }

    @Override
    public void onHungUp(UserHangUpEvent event) {
        AoToast.makeText(getActivity(), R.string.c_call_disconnected, Toast.LENGTH_LONG).show();
        SoundManager.stopAllSounds();
        getActivity().finish();
    }

    @Override
    public void onAcceptedOnOtherDevice(CallAcceptedOnOtherDeviceEvent event) {
        // Skipped when this device already answered or rejected, so the echo of its own action
        // does not show a second message.
        if (!isCallProcessed) {
            SoundManager.stopAllSounds();
            AoToast.makeText(getActivity(), R.string.misc_user_accepted_on_other_device, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onRejectedOnOtherDeviceEvent(CallRejectedOnOtherDeviceEvent event) {
        if (!isCallProcessed) {
            SoundManager.stopAllSounds();
            AoToast.makeText(getActivity(), R.string.c_call_disconnected, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }
}
