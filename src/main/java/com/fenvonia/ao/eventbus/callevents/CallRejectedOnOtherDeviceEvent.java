/*
 * Holds a call id in one final field; nothing is validated or changed.
 */
package com.fenvonia.ao.eventbus.callevents;

public class CallRejectedOnOtherDeviceEvent {

    private final String mCallId;

    public CallRejectedOnOtherDeviceEvent(String callId){
        this.mCallId = callId;
    }

    public String getCallId() {
        return mCallId;
    }
}
