package com.fenvonia.ao.eventbus;

public class ShouldRecordPickResult {
// This event carries the user's choice whether to record

    private boolean mShouldRecord;

    public ShouldRecordPickResult(boolean shouldRecord) {
        mShouldRecord = shouldRecord;
    }

    public boolean getShouldRecord() {
        return mShouldRecord;
    }
}
