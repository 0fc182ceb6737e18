/*
 * Wraps a call reply as an indicator string, a call id and a nested CallItemResponse, all fixed at
 * construction. It is Parcelable, so it can be put into Intents or Bundles and rebuilt through
 * CREATOR.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvonia.ao.io.models.converse.CallItem;

public class CallInfoResponse implements Parcelable {

    private final String callInfoInd;
    private final String callId;
    private final CallItemResponse callItem;

    public CallInfoResponse(String callInfoInd, String callId, CallItemResponse callItem) {
        this.callInfoInd = callInfoInd;
        this.callId = callId;
        this.callItem = callItem;
    }

    public String getCallInfoInd() {
        return callInfoInd;
    }

    public String getCallId() {
        return callId;
    }

    public CallItemResponse getCallItemResponse() {
        return callItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callInfoInd);
        dest.writeString(this.callId);
        // The nested item is written last, after the two strings, and the Parcel constructor reads
        // in that same order. The flags are handed on unchanged to the nested item's own
        // writeToParcel.
        dest.writeParcelable(this.callItem, flags);
    }

    /**
     * Reads the indicator, then the call id, then the nested item, in the order writeToParcel
     * produced them.
     */
    protected CallInfoResponse(Parcel in) {
        this.callInfoInd = in.readString();
        this.callId = in.readString();
        this.callItem = in.readParcelable(CallItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<CallInfoResponse> CREATOR = new Parcelable.Creator<CallInfoResponse>() {
        @Override
        public CallInfoResponse createFromParcel(Parcel source) {
            return new CallInfoResponse(source);
        }

        @Override
        public CallInfoResponse[] newArray(int size) {
            return new CallInfoResponse[size];
        }
    };
}
