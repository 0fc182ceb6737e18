/*
 * Immutable holder for a sign-up auth code and its expiry, both kept as strings, so it can be
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the two strings in the same order. CREATOR is the static entry point Android uses to
 * rebuild instances from a Parcel.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class SignUpSecurityCode implements Parcelable {

    private final String authCode;

    private final String authExpirySecs;

    public SignUpSecurityCode(String authCode, String authExpirySecs) {
        this.authCode = authCode;
        this.authExpirySecs = authExpirySecs;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthExpirySecs() {
        return authExpirySecs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping
        // either one would exchange the code and expiry values.
        dest.writeString(this.authCode);
        dest.writeString(this.authExpirySecs);
    }

    protected SignUpSecurityCode(Parcel in) {
        this.authCode = in.readString();
        this.authExpirySecs = in.readString();
    }

    public static final Parcelable.Creator<SignUpSecurityCode> CREATOR = new Parcelable.Creator<SignUpSecurityCode>() {
        @Override
        public SignUpSecurityCode createFromParcel(Parcel source) {
            return new SignUpSecurityCode(source);
        }

        @Override
        public SignUpSecurityCode[] newArray(int size) {
            return new SignUpSecurityCode[size];
        }
    };
}
