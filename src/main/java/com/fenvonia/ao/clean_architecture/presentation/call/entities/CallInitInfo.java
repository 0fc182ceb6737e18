/*
 * Holds the setup data returned for a call: four options stored as strings, two numeric limits,
 * the call's auth details and the list of users in the call scope. It is Parcelable and its fields
 * cannot be reassigned after construction. JitsiPresenter takes the auth details from it and uses
 * the size of the user list to choose between a "dialing" and a "calling" meeting.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CallInitInfo implements Parcelable {
    /**
     * The four option fields are kept as strings exactly as received. Nothing here converts them
     * to booleans.
     */
    private final String allowScreenShare;
    private final String allowTextChat;
    private final String showEmptyRoomPlaces;
    private final String showUserIdent;
    private final int maxNumRoomPlaces;
    private final int maxNumSharedScreens;
    private final CallAuthDetails authDetails;
    /**
     * The list size decides the meeting type in JitsiPresenter. For example, 3 users gives
     * "dialing" and 2 users gives "calling".
     */
    private final ArrayList<CallScopeUser> callScopeUserList;

    public CallInitInfo(String allowScreenShare, String allowTextChat, String showEmptyRoomPlaces, String showUserIdent, int maxNumRoomPlaces, int maxNumSharedScreens, CallAuthDetails authDetails, ArrayList<CallScopeUser> callScopeUserList) {
        this.allowScreenShare = allowScreenShare;
        this.allowTextChat = allowTextChat;
        this.showEmptyRoomPlaces = showEmptyRoomPlaces;
        this.showUserIdent = showUserIdent;
        this.maxNumRoomPlaces = maxNumRoomPlaces;
        this.maxNumSharedScreens = maxNumSharedScreens;
        this.authDetails = authDetails;
        this.callScopeUserList = callScopeUserList;
    }

    public String getAllowScreenShare() {
        return allowScreenShare;
    }

    public String getAllowTextChat() {
        return allowTextChat;
    }

    public String getShowEmptyRoomPlaces() {
        return showEmptyRoomPlaces;
    }

    public String getShowUserIdent() {
        return showUserIdent;
    }

    public int getMaxNumRoomPlaces() {
        return maxNumRoomPlaces;
    }

    public int getMaxNumSharedScreens() {
        return maxNumSharedScreens;
    }

    public CallAuthDetails getAuthDetails() {
        return authDetails;
    }

    /**
     * Returns the field itself, so a caller that changes the list also changes this object's
     * contents.
     */
    public ArrayList<CallScopeUser> getCallScopeUserList() {
        return callScopeUserList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allowScreenShare);
        dest.writeString(this.allowTextChat);
        dest.writeString(this.showEmptyRoomPlaces);
        dest.writeString(this.showUserIdent);
        dest.writeInt(this.maxNumRoomPlaces);
        dest.writeInt(this.maxNumSharedScreens);
        // writeParcelable writes the nested object's class name before its data. That is why the
        // reading side must pass CallAuthDetails' class loader in order to resolve it.
        dest.writeParcelable(this.authDetails, flags);
        // writeList writes the element count and then each element along with its type, so every
        // element must be something a Parcel can write, such as the Parcelable CallScopeUser.
        dest.writeList(this.callScopeUserList);
    }

    protected CallInitInfo(Parcel in) {
        this.allowScreenShare = in.readString();
        this.allowTextChat = in.readString();
        this.showEmptyRoomPlaces = in.readString();
        this.showUserIdent = in.readString();
        this.maxNumRoomPlaces = in.readInt();
        this.maxNumSharedScreens = in.readInt();
        // Reads must follow the write order exactly: four strings, two ints, the parcelable, then
        // the list.
        this.authDetails = in.readParcelable(CallAuthDetails.class.getClassLoader());
        // readList fills a list that the caller supplies, so the list has to be created before it
        // is read into.
        this.callScopeUserList = new ArrayList<CallScopeUser>();
        in.readList(this.callScopeUserList, CallScopeUser.class.getClassLoader());
    }

    public static final Parcelable.Creator<CallInitInfo> CREATOR = new Parcelable.Creator<CallInitInfo>() {
        @Override
        public CallInitInfo createFromParcel(Parcel source) {
            return new CallInitInfo(source);
        }

        @Override
        public CallInitInfo[] newArray(int size) {
            return new CallInitInfo[size];
        }
    };
}
