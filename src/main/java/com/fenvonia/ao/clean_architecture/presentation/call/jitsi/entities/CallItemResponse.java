/*
 * Describes a single call record: its id, type, status, initiator, start times, role, notes,
 * receivers and several indicator strings, all fixed once set. The object is Parcelable.
 * writeToParcel flattens the fields in declaration order: strings are written directly, the
 * initiator as a nested Parcelable and the receivers as a list. The Parcel constructor, reached
 * through CREATOR, rebuilds them in the same sequence. Parcel values carry no names, so a field
 * added or moved on one side shifts every later read unless both methods change together.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvonia.ao.io.models.converse.BaseItem;

import java.util.ArrayList;

public class CallItemResponse extends BaseItem implements Parcelable {
    private final String callId;
    private final String callType;
    private final String callStatus;
    private final CallConvMember initiator;
    private final String startDateTime;
    private final String startTimeUTC;
    private final String callRole;
    private final String callNotes;
    private final String isConferenceCall;
    /**
     * Receivers of the call. The getter returns this same list object rather than a copy, so a
     * caller that modifies it changes this record too.
     */
    private final ArrayList<CallConvMember> receiverList;
    private final String answeredInd;
    private final String callRecordedInd;
    private final String messageLeftInd;
    private final String recordAudioFileState;

    public CallItemResponse(String callId, String callType, String callStatus, CallConvMember initiator,
                    String startDateTime, String startTimeUTC, String callRole, String callNotes,
                    String isConferenceCall, ArrayList<CallConvMember> receiverList, String answeredInd,
                    String callRecordedInd, String messageLeftInd, String recordAudioFileState) {
        this.callId = callId;
        this.callType = callType;
        this.callStatus = callStatus;
        this.initiator = initiator;
        this.startDateTime = startDateTime;
        this.startTimeUTC = startTimeUTC;
        this.callRole = callRole;
        this.callNotes = callNotes;
        this.isConferenceCall = isConferenceCall;
        this.receiverList = receiverList;
        this.answeredInd = answeredInd;
        this.callRecordedInd = callRecordedInd;
        this.messageLeftInd = messageLeftInd;
        this.recordAudioFileState = recordAudioFileState;
    }

    public String getCallId() {
        return callId;
    }

    public String getCallType() {
        return callType;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public CallConvMember getInitiator() {
        return initiator;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getStartTimeUTC() {
        return startTimeUTC;
    }

    public String getCallRole() {
        return callRole;
    }

    public String getCallNotes() {
        return callNotes;
    }

    public String getIsConferenceCall() {
        return isConferenceCall;
    }

    public ArrayList<CallConvMember> getReceiverList() {
        return receiverList;
    }

    public String getAnsweredInd() {
        return answeredInd;
    }

    public String getCallRecordedInd() {
        return callRecordedInd;
    }

    public String getMessageLeftInd() {
        return messageLeftInd;
    }

    public String getRecordAudioFileState() {
        return recordAudioFileState;
    }

    public static Parcelable.Creator<CallItemResponse> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
        dest.writeString(this.callType);
        dest.writeString(this.callStatus);
        // The flags are handed on to the initiator's own writeToParcel, so the nested member is
        // written together with this record.
        dest.writeParcelable(this.initiator, flags);
        dest.writeString(this.startDateTime);
        dest.writeString(this.startTimeUTC);
        dest.writeString(this.callRole);
        dest.writeString(this.callNotes);
        dest.writeString(this.isConferenceCall);
        // writeList records each CallConvMember along with its class, so that readList can rebuild
        // the elements using the class loader it is given.
        dest.writeList(this.receiverList);
        dest.writeString(this.answeredInd);
        dest.writeString(this.callRecordedInd);
        dest.writeString(this.messageLeftInd);
        dest.writeString(this.recordAudioFileState);
    }

    protected CallItemResponse(Parcel in) {
        this.callId = in.readString();
        this.callType = in.readString();
        this.callStatus = in.readString();
        // The class loader lets the Parcel locate CallConvMember when the data is read back in a
        // different component.
        this.initiator = in.readParcelable(CallConvMember.class.getClassLoader());
        this.startDateTime = in.readString();
        this.startTimeUTC = in.readString();
        this.callRole = in.readString();
        this.callNotes = in.readString();
        this.isConferenceCall = in.readString();
        // A fresh list is created first because readList adds into an existing list rather than
        // returning a new one. As a result, a restored record always has a non-null receiver list.
        this.receiverList = new ArrayList<CallConvMember>();
        in.readList(this.receiverList, CallConvMember.class.getClassLoader());
        this.answeredInd = in.readString();
        this.callRecordedInd = in.readString();
        this.messageLeftInd = in.readString();
        this.recordAudioFileState = in.readString();
    }

    public static final Parcelable.Creator<CallItemResponse> CREATOR = new Parcelable.Creator<CallItemResponse>() {
        @Override
        public CallItemResponse createFromParcel(Parcel source) {
            // Each call reads one full record, starting from the parcel's current position.
            return new CallItemResponse(source);
        }

        @Override
        public CallItemResponse[] newArray(int size) {
            return new CallItemResponse[size];
        }
    };
}
