/*
 * Runs a video-call screen. viewCreated renews the token, then loads the user info and the call
 * setup together, records the call, and finally hands the view a join bundle for the conference. A
 * separate timer renews the token every 40 seconds for as long as the composite disposable lives.
 * Event-bus events about rejection, acceptance, leaving, hang-up and connectivity are filtered by
 * call id and update the shared counters and flags, which can end the call. viewCreated has to run
 * before any event arrives, because each handler dereferences mCallInfo.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi;

import android.os.Bundle;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.jitsi.JitsiInteractor;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallDataInfo;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallRequestInfo;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming.entities.JitsiCallUsersInfo;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.callevents.CallAcceptedEvent;
import com.fenvonia.ao.eventbus.callevents.CallRejectedEvent;
import com.fenvonia.ao.eventbus.callevents.UserHangUpEvent;
import com.fenvonia.ao.eventbus.callevents.UserLeftMeetingEvent;
import com.fenvonia.ao.eventbus.network.InternetStateChangedEvent;
import com.fenvonia.ao.utils.PreferencePrefs;
import com.fenvonia.ao.utils.SoundManager;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class JitsiPresenter extends BasePresenter<JitsiView> {
    private final static String TAG = "JitsiPresenter";

    /**
     * In seconds. It serves as both the initial delay and the period of the renewal interval.
     */
    private static final long RENEW_TOKEN_DELAY = 40L;
    private final JitsiInteractor mInteractor;
    private final ResourceManager mResourceManager;
    /**
     * Counts rejections only in a "dialing" meeting before anyone has accepted. When it reaches
     * the total user count, the call ends.
     */
    private int mCountRejectedUsers;
    /**
     * Filled in gradually: sender name, auth details and meeting type in loadCallInfo, plus the
     * call id when the role is "I".
     */
    private CallDataInfo mCallInfo;
    private JitsiCallUsersInfo mCallUsersInfo;
    /**
     * Makes sure the initial call notification is sent only once, even if the conference join
     * callback fires again.
     */
    private boolean isUserJojnedToRoom;
    /**
     * Set only by onCallAccepted. It decides whether leaving counts as a missed call and whether
     * rejections are still counted.
     */
    private boolean isCallAccepted;


    public JitsiPresenter(JitsiInteractor interactor, ResourceManager resourceManager) {
        mInteractor = interactor;
        mResourceManager = resourceManager;
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Registering here is what lets the @Subscribe handlers receive events. onViewDetached
        // undoes it.
        BusProvider.getInstance().register(this);
    }

    public void viewCreated(CallDataInfo callDataInfo) {
        mCallUsersInfo = new JitsiCallUsersInfo();
        mCallInfo = callDataInfo;
        // Role "I" plays the outgoing calling sound. onConferenceJoined stops it.
        if (mCallInfo.getCallRole().equals("I"))
            mView.startPlaySound(SoundManager.SoundTypes.CALLING);
        mCompositeDisposable.add(
                mInteractor.renewToken()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            // The call info is loaded only after a successful renewal. If renewal
                            // fails, an error is shown and no conference is loaded.
                            mCompositeDisposable.add(loadCallInfo(callDataInfo));
                        }, e -> {
                            showErrorMessage(e);
                        })
        );
        // Keep the token fresh for the whole call
        mCompositeDisposable.add(
                Observable.interval(RENEW_TOKEN_DELAY, TimeUnit.SECONDS, Schedulers.io())
                        .flatMapCompletable(aLong -> {
                            return mInteractor.renewToken().onErrorComplete();
                        })
                        .subscribe(() -> {
                        }, e -> {
                        })
        );
    }

    private Disposable loadCallInfo(CallDataInfo callDataInfo) {
        // zip waits for both requests. If either one fails, the error handler shows a message and
        // storeCallInfo is never called. The user count from the setup is saved for the rejection
        // logic.
        return Single.zip(mInteractor.getUserInfo(), mInteractor.loadCallInitInfo(callDataInfo.getRelId(), callDataInfo.getCallRole()), (userInfo, callInitInfo) -> {
            mCallInfo.setSenderDN(userInfo.personalName);
            mCallInfo.setCallAuthDetails(callInitInfo.getAuthDetails());
            mCallUsersInfo.setTotalUsersCount(callInitInfo.getCallScopeUserList().size());
            if (callInitInfo.getCallScopeUserList().size() > 2) {
                mCallInfo.setMeetingType("dialing");
            } else {
                mCallInfo.setMeetingType("calling");
            }
            if (mCallInfo.getCallRole().equals("I")) {
                // The caller ("I") sends the "CC" request without a call id, and the id comes back
                // in the response. Any other role sends the call id it already has.
                return new CallRequestInfo(mCallInfo.isShouldRecord(), mCallInfo.getRelId(), "CC", "V", "A", "A", null);
            } else {
                return new CallRequestInfo(mCallInfo.isShouldRecord(), mCallInfo.getRelId(), "CC", "V", null, null, mCallInfo.getCallId());
            }
        }).flatMap(callRequestInfo -> {
            return mInteractor.storeCallInfo(callRequestInfo);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((callInfoResponse) -> {
                    if (mCallInfo.getCallRole().equals("I")) {
                        // Only the caller learns its call id here, and the later event filters
                        // depend on it.
                        mCallInfo.setCallId(callInfoResponse.getCallId());
                    }
                    // The auth details were set inside the zip function, which has already run by
                    // this point.
                    mView.loadUrl(getUrl(mCallInfo.getCallAuthDetails().getScopeId()));
                }, e -> {
                    showErrorMessage(e);
                });
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        BusProvider.getInstance().unregister(this);
    }

    private Bundle getUrl(String scopeId) {
        // If the video setting is on, startWithVideoMuted is false. If it is off, the call starts
        // with video muted.
        boolean callWithVideoPreference = PreferencePrefs.getPreferenceSettingById("ao_settings_video_on");
        Bundle configOverwrite = new Bundle();
        configOverwrite.putBoolean("startWithVideoMuted", !callWithVideoPreference);
        Bundle joinOptions = new Bundle();
        joinOptions.putBundle("configOverwrite", configOverwrite);
        // The conference address is a fixed host followed by the scope id from the auth details.
        joinOptions.putString("url", String.format("https://atlassian.video/%s", scopeId));
        return joinOptions;
    }

    public void onConferenceLeft() {
        disconnectFromCall();
        // A leave counts as missed only when this user placed the call and no accept event arrived
        // for it.
        boolean missedCall = mCallInfo.getCallRole().equals("I") && !isCallAccepted;
        mView.sendLeftCallPubnub(mCallInfo.getRelId(), mCallInfo.getCallId(), mCallInfo.getSenderDN(), mCallInfo.getRelDN(), mCallInfo.getMeetingType(), missedCall);
        mView.startPlaySound(SoundManager.SoundTypes.DISCONNECT);
        mView.showMessage(mResourceManager.getLocalizedString(R.string.c_call_disconnected));
        mView.closeJitsi();
    }

    private void disconnectFromCall() {
        CallRequestInfo callRequestInfo;
        if (mCallInfo.getCallRole().equals("I")) {
            // Same request shape as in loadCallInfo, but with type "CD".
            callRequestInfo = new CallRequestInfo(mCallInfo.isShouldRecord(), mCallInfo.getRelId(), "CD", "V", "A", "A", null);
        } else {
            callRequestInfo = new CallRequestInfo(mCallInfo.isShouldRecord(), mCallInfo.getRelId(), "CD", "V", null, null, mCallInfo.getCallId());
        }
        // The outcome is ignored and the subscription is not added to mCompositeDisposable.
        mInteractor.disconnectFromCall(callRequestInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Subscribe
    public void onCallRejected(CallRejectedEvent callRejectedEvent) {
        // Events for other calls are dropped. A null meeting type means loadCallInfo has not
        // finished yet.
        if (!callRejectedEvent.getCallId().equals(mCallInfo.getCallId())) return;
        if (mCallInfo.getMeetingType() == null) return;
        if (mCallInfo.getMeetingType().equals("dialing") && !isCallAccepted) {
            mCountRejectedUsers++;
        }
        // Keeps only the text before the first colon as the display name. If there is no colon,
        // the whole string is used.
        String senderName = callRejectedEvent.getSenderName().split(":")[0];
        String message = String.format(mResourceManager.getLocalizedString(R.string.misc_user_busy), senderName);
        mView.showMessage(message);
        // Example with 3 total users in "dialing": the first rejection gives counters of 1 and 1,
        // so nothing happens. The second gives 2 and 2, which equals the total minus one, so an
        // unaccepted caller leaves. A "calling" meeting closes on its first rejection.
        if (mCountRejectedUsers == mCallUsersInfo.getTotalUsersCount() || mCallInfo.getMeetingType().equals("calling")) {
            disconnectFromCall();
            mView.closeJitsi();
        } else {
            mCallUsersInfo.setCountRejectedUsers(mCallUsersInfo.getCountRejectedUsers() + 1);
            if (mCallUsersInfo.getCountRejectedUsers() == mCallUsersInfo.getTotalUsersCount() - 1) {
                if (!isCallAccepted && mCallInfo.getCallRole().equals("I")) {
                    onConferenceLeft();
                    mView.showMessage(mResourceManager.getLocalizedString(R.string.c_call_disconnected));
                }
            }
        }
    }

    @Subscribe
    public void onCallAccepted(CallAcceptedEvent callAcceptedEvent) {
        if (!callAcceptedEvent.getCallId().equals(mCallInfo.getCallId())) return;
        // Only sets the flag. Nothing is shown to the user.
        isCallAccepted = true;
    }

    @Subscribe
    public void onCallLeftMeeting(UserLeftMeetingEvent userLeftMeetingEvent) {
        if (!userLeftMeetingEvent.getCallId().equals(mCallInfo.getCallId())) return;
        String senderName = userLeftMeetingEvent.getSenderName().split(":")[0];
        String message = String.format(mResourceManager.getLocalizedString(R.string.misc_user_left_meeting), senderName);
        mView.showMessage(message);
    }

    @Subscribe
    public void onUserHungUp(UserHangUpEvent userHangUpEvent) {
        if (!userHangUpEvent.getCallId().equals(mCallInfo.getCallId())) return;
        // A hang-up from the other side tears the call down locally: the server is notified, then
        // the message, the sound and the close.
        disconnectFromCall();
        mView.showMessage(mResourceManager.getLocalizedString(R.string.c_call_disconnected));
        mView.startPlaySound(SoundManager.SoundTypes.DISCONNECT);
        mView.closeJitsi();
    }

    public void onConferenceJoined() {
        // Stops the calling sound that viewCreated started.
        mView.stopPlayAllSounds();
        if (mCallInfo.getCallRole().equals("I") && !isUserJojnedToRoom) {
            isUserJojnedToRoom = true;
            mView.sendInitialCallPubnub(mCallInfo.getRelId(), mCallInfo.getCallId(), mCallInfo.getSenderDN(), mCallInfo.getRelDN(), mCallInfo.getMeetingType());
        }
    }

    @Subscribe
    public void onInternetStateChanged(InternetStateChangedEvent internetStateChangedEvent) {
        String state = internetStateChangedEvent.state;
        // "D" shows the snackbar, "C" hides it, and any other state is ignored.
        if (state.equals("D")) {
            mView.showNoInternetSnackbar();
        } else if (state.equals("C")) {
            mView.hideNoInternetSnackbar();
        }
    }
}
