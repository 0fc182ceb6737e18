/*
 * Carries the id of the call that the user hung up.
 */
package com.fenvonia.ao.eventbus.callevents;

public class UserHangUpEvent {

    private String mCallId;

    public UserHangUpEvent(String callId){
        this.mCallId = callId;
    }

    public String getCallId(){
        return mCallId;
    }
}
