/*
 * Holds one participant of a call scope (numeric id, ident string and personal name), immutable
 * and Parcelable so that CallInitInfo can write a list of them into a Parcel.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class CallScopeUser implements Parcelable {
    private final int id;
    private final String ident;
    private final String personalName;

    public CallScopeUser(int id, String ident, String personalName) {
        this.id = id;
        this.ident = ident;
        this.personalName = personalName;
    }

    public int getId() {
        return id;
    }

    public String getIdent() {
        return ident;
    }

    public String getPersonalName() {
        return personalName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes int, string, string. The Parcel constructor must read them back in this same
        // order.
        dest.writeInt(this.id);
        dest.writeString(this.ident);
        dest.writeString(this.personalName);
    }

    /**
     * Called by CREATOR, including while CallInitInfo.readList rebuilds each element of its list.
     */
    protected CallScopeUser(Parcel in) {
        this.id = in.readInt();
        this.ident = in.readString();
        this.personalName = in.readString();
    }

    public static final Parcelable.Creator<CallScopeUser> CREATOR = new Parcelable.Creator<CallScopeUser>() {
        @Override
        public CallScopeUser createFromParcel(Parcel source) {
            return new CallScopeUser(source);
        }

        @Override
        public CallScopeUser[] newArray(int size) {
            return new CallScopeUser[size];
        }
    };
}
