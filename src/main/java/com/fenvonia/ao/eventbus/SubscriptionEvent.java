package com.fenvonia.ao.eventbus;

public class SubscriptionEvent {
//	This event is sent when a subscription error is received
    private String errReasonCode;//fail err reason code i.e "InternalServerError"
    private String errMessage;//fail reason i.e "messageEndPoint' was not found on this instance"

    /**
     * Both fields stay null here, so the getters return null when there are no error details.
     */
    public SubscriptionEvent() {
        //no error details
    }

    public SubscriptionEvent(String errReasonCode, String errMessage) {
        this.errReasonCode = errReasonCode;
        this.errMessage = errMessage;
    }

    public String getErrReasonCode() {
        return errReasonCode;
    }

    public String getErrMessage() {
        return errMessage;
    }
}
