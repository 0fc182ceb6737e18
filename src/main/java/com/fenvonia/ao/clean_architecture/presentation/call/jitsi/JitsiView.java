/*
 * Defines what JitsiPresenter asks of the call screen: load the conference from a join bundle,
 * send start and leave notifications, show messages, play or stop sounds, toggle the connectivity
 * snackbar and close.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi;

import android.os.Bundle;

import com.fenvonia.ao.clean_architecture.presentation.BasePermissionView;
import com.fenvonia.ao.utils.SoundManager;

public interface JitsiView extends BasePermissionView {

    void loadUrl(Bundle config);

    void sendInitialCallPubnub(String relId, String callId, String senderDN, String relDN, String meetingType);

    /**
     * isMissedCall is true when the caller leaves before any accept event.
     */
    void sendLeftCallPubnub(String relId, String callId, String senderDN, String relDN, String meetingType, boolean isMissedCall);

    void showMessage(String message);

    void closeJitsi();

    void startPlaySound(SoundManager.SoundTypes type);

    void stopPlayAllSounds();

    void showNoInternetSnackbar();

    void hideNoInternetSnackbar();
}
