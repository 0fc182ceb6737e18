/*
 * Holds one call participant as a user name and a display name, both fixed at construction, and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the two strings in the same order.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CallConvMember implements Parcelable {

    private final String userName;
    private final String displayName;

    public CallConvMember(String userName, String displayName) {
        this.userName = userName;
        this.displayName = displayName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in exactly this order, so reordering either
        // side would swap the two names on restore.
        dest.writeString(this.userName);
        dest.writeString(this.displayName);
    }

    protected CallConvMember(Parcel in) {
        this.userName = in.readString();
        this.displayName = in.readString();
    }

    public static final Parcelable.Creator<CallConvMember> CREATOR = new Parcelable.Creator<CallConvMember>() {
        @Override
        public CallConvMember createFromParcel(Parcel source) {
            return new CallConvMember(source);
        }

        @Override
        public CallConvMember[] newArray(int size) {
            return new CallConvMember[size];
        }
    };
}
