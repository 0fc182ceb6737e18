/*
 * Holds one shared Call and moves it between CallState values as call events arrive. Starting or
 * receiving a call replaces the Call with a fresh one in CALLING, accepting moves it to
 * CONNECTING, and hang-up, reject or leave return it to WAITING.
 */
package com.fenvonia.ao.livevideo;

import com.fenvonia.ao.livevideo.models.Call;

public final class CallStateManager {

    private Call mCall;
    private static CallStateManager sInstance;

    private CallStateManager() {
        mCall = Call.newIncomingCall();
    }

    /**
     * Created lazily on the first call; the first Call is an incoming one in WAITING, so
     * isNotAcceptedIncomingCall is false until a call arrives.
     */
    public static CallStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new CallStateManager();
        }
        return sInstance;
    }

    /**
     * True only while an incoming call is still ringing, i.e. in CALLING with role "R"; outgoing
     * calls never match.
     */
    public boolean isNotAcceptedIncomingCall() {
        return mCall.getState() == CallState.CALLING && mCall.isIncomingCall();
    }

    public void onIncomingCall() {
        mCall = Call.newIncomingCall();
        changeCallState(CallState.CALLING);
    }

    /**
     * Guarded so that a busy signal only stops a ringing call and leaves CONNECTING or CONNECTED
     * untouched, unlike onUserHungUp, which resets unconditionally.
     */
    public void onUserBusy() {
        if (mCall.getState() == CallState.CALLING)
            changeCallState(CallState.WAITING);
    }

    public void onStopRinging() {
        if (mCall.getState() == CallState.CALLING)
            changeCallState(CallState.WAITING);
    }

    public void onUserHungUp() {
        changeCallState(CallState.WAITING);
    }

    /**
     * Unguarded: this moves to CONNECTING from any state, including WAITING.
     */
    public void onUserAccepted() {
        changeCallState(CallState.CONNECTING);
    }

    public void initiateCall() {
        mCall = Call.newOutgoingCall();
        changeCallState(CallState.CALLING);
    }

    public void acceptCall() {
        changeCallState(CallState.CONNECTING);
    }

    public void rejectCall() {
        changeCallState(CallState.WAITING);
    }

    public void leaveCall() {
        changeCallState(CallState.WAITING);
    }

    private void changeCallState(CallState state) {
        mCall.setState(state);
    }
}
