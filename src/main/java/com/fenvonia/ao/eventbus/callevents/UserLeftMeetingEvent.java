/*
 * Carries a call id and senderDN string in final fields, so both stay fixed after construction.
 */
package com.fenvonia.ao.eventbus.callevents;

public class UserLeftMeetingEvent {
    private final String mCallId;
    private final String mSenderDN;

    public UserLeftMeetingEvent(String callId, String senderDN){

        this.mCallId = callId;
        this.mSenderDN = senderDN;
    }

    public String getCallId(){
        return mCallId;
    }

    /**
     * Returns the senderDN given to the constructor.
     */
    public String getSenderName() {
        return mSenderDN;
    }
}
