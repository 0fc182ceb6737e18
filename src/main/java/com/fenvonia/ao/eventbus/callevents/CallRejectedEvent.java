/*
 * Carries a rejected call's id and the senderDN string, which are stored exactly as they are
 * passed in.
 */
package com.fenvonia.ao.eventbus.callevents;

public class CallRejectedEvent {

    private String mCallId;
    private String mSenderDN;

    public CallRejectedEvent(String callId, String senderDN){
        this.mCallId = callId;
        this.mSenderDN = senderDN;
    }

    public String getCallId(){
        return mCallId;
    }

    /**
     * Returns the senderDN argument, so the name comes from the caller.
     */
    public String getSenderName() {
        return mSenderDN;
    }
}
