/*
 * Holds the id of a call in one final field that is set by the constructor.
 */
package com.fenvonia.ao.eventbus.callevents;

public class CallAcceptedOnOtherDeviceEvent {
    private final String mCallId;

    public CallAcceptedOnOtherDeviceEvent(String mCallId) {
        this.mCallId = mCallId;
    }

    public String getCallId() {
        return mCallId;
    }
}
