/*
 * Carries the id of an accepted call and the senderDN string, both set once in the constructor.
 */
package com.fenvonia.ao.eventbus.callevents;

public class CallAcceptedEvent {
    private String mCallId;
    private String mSenderDN;

    public CallAcceptedEvent(String callId, String senderDN){
        this.mCallId = callId;
        this.mSenderDN = senderDN;
    }

    public String getCallId() {
        return mCallId;
    }

    /**
     * Returns the senderDN constructor argument unchanged.
     */
    public String getSenderName(){
        return this.mSenderDN;
    }
}
