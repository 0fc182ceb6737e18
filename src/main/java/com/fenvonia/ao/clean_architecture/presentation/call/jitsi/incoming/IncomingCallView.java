/*
 * Lets the presenter report hang-ups and the other-device accept and reject events to the screen
 * without depending on the fragment class.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.incoming;

import com.fenvonia.ao.eventbus.callevents.CallAcceptedOnOtherDeviceEvent;
import com.fenvonia.ao.eventbus.callevents.CallRejectedOnOtherDeviceEvent;
import com.fenvonia.ao.eventbus.callevents.UserHangUpEvent;

public interface IncomingCallView {
    void onHungUp(UserHangUpEvent event);
    void onAcceptedOnOtherDevice(CallAcceptedOnOtherDeviceEvent event);
    void onRejectedOnOtherDeviceEvent(CallRejectedOnOtherDeviceEvent event);
}
