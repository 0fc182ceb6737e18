/*
 * Carries a call id and its callInfoInd value once call info data has loaded; both are final and
 * read through getters.
 */
package com.fenvonia.ao.eventbus;

public class StoreCallInfoDataLoaded {
    private final String callId;
    private final String callInfoInd;

    public StoreCallInfoDataLoaded(String callId, String callInfoInd) {
        this.callId = callId;
        this.callInfoInd = callInfoInd;
    }

    public String getCallId() {
        return callId;
    }

    public String getCallInfoInd() {
        return callInfoInd;
    }
}
