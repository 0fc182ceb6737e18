/*
 * Carries the credentials for one call (application id, expiry, user id, salt, scope id and
 * signature) in a mutable Parcelable so they can travel between Android components inside a
 * Parcel. JitsiPresenter reads the scope id from it to build the conference address. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.fenvonia.ao.clean_architecture.presentation.call.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Either built empty and filled through the setters, or built whole through the six-argument
 * constructor.
 */
public class CallAuthDetails implements Parcelable {
    private int applicationId;
    private long expiresTimestamp;
    private int userId;
    private String salt;
    private String scopeId;
    private String signature;

    public CallAuthDetails() {
    }

    public CallAuthDetails(int applicationId, long expiresTimestamp, int userId, String salt, String scopeId, String signature) {
        this.applicationId = applicationId;
        this.expiresTimestamp = expiresTimestamp;
        this.userId = userId;
        this.salt = salt;
        this.scopeId = scopeId;
        this.signature = signature;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public void setExpiresTimestamp(long expiresTimestamp) {
        this.expiresTimestamp = expiresTimestamp;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public long getExpiresTimestamp() {
        return expiresTimestamp;
    }

    public int getUserId() {
        return userId;
    }

    public String getSalt() {
        return salt;
    }

    public String getScopeId() {
        return scopeId;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the object needs no special
        // marshalling flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is int, long, int, then three strings, and the Parcel constructor reads
        // them back in that same order. Reordering, adding or removing a field on one side only
        // shifts every later value, so a long would be read as an int, for example.
        dest.writeInt(this.applicationId);
        dest.writeLong(this.expiresTimestamp);
        dest.writeInt(this.userId);
        dest.writeString(this.salt);
        dest.writeString(this.scopeId);
        dest.writeString(this.signature);
    }

    /**
     * Used only by CREATOR when rebuilding an instance from a Parcel.
     */
    protected CallAuthDetails(Parcel in) {
        this.applicationId = in.readInt();
        this.expiresTimestamp = in.readLong();
        this.userId = in.readInt();
        this.salt = in.readString();
        this.scopeId = in.readString();
        this.signature = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class. It is also needed when
     * CallInitInfo reads the nested auth details.
     */
    public static Creator<CallAuthDetails> CREATOR = new Creator<CallAuthDetails>() {
        @Override
        public CallAuthDetails createFromParcel(Parcel source) {
            return new CallAuthDetails(source);
        }

        @Override
        public CallAuthDetails[] newArray(int size) {
            return new CallAuthDetails[size];
        }
    };
}
