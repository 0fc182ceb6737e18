/*
 * Mutable description of a person being invited. It holds user name, personal name, email, mobile
 * number, an optional chat id and a new-user flag. Instances can be copied, compared, hashed and
 * passed between Android components as a Parcelable. Equality and hashing use the five string
 * fields with null-aware checks but ignore the new-user flag, so two entries that differ only in
 * that flag count as equal.
 */
package com.fenvonia.ao.io.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InvitedUserInfo implements Parcelable {

    private String userName;
    private String personalName;
    private String email;
    private String mobileNumber;
    private boolean isNewUser;
    private String chatFossId;

    /**
     * Copy constructor that reads every field through the source's getters, so aInfo must not be
     * null.
     */
    public InvitedUserInfo(InvitedUserInfo aInfo) {
        userName = aInfo.getUserName();
        personalName = aInfo.getPersonalName();
        email = aInfo.getEmail();
        mobileNumber = aInfo.getMobileNumber();
        isNewUser = aInfo.isNewUser();
        chatFossId = aInfo.getChatFossId();
    }

    public InvitedUserInfo(String aUserName, String aPersonalName, String aEmail, String aMobileNumber, boolean aIsNewUser) {
        userName = aUserName;
        personalName = aPersonalName;
        email = aEmail;
        mobileNumber = aMobileNumber;
        isNewUser = aIsNewUser;
        // The chat id starts null and can be filled in through setChatFossId.
        chatFossId = null;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String aUserName) {
        userName = aUserName;
    }

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String aPersonalName) {
        personalName = aPersonalName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setEmail(String aEmail) {
        email = aEmail;
    }

    public void setMobileNumber(String aMobileNumber) {
        mobileNumber = aMobileNumber;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean aNewUser) {
        isNewUser = aNewUser;
    }

    public String getChatFossId() {
        return chatFossId;
    }

    public void setChatFossId(String aChatFossWebUserId) {
        chatFossId = aChatFossWebUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof InvitedUserInfo)) {
            return false;
        }

        InvitedUserInfo lInputUserInfo = (InvitedUserInfo) o;

        // Each field gets the same two checks: a null on exactly one side means unequal, then
        // equals compares two non-null values; two nulls count as equal.
        if ((email == null && lInputUserInfo.getEmail() != null) || (email != null && lInputUserInfo.getEmail() == null)) {
            return false;
        } else if (email != null && !email.equals(lInputUserInfo.getEmail())) {
            return false;
        }
        if ((userName == null && lInputUserInfo.getUserName() != null) || (userName != null && lInputUserInfo.getUserName() == null)) {
            return false;
        } else if (userName != null && !userName.equals(lInputUserInfo.getUserName())) {
            return false;
        }
        if ((personalName == null && lInputUserInfo.getPersonalName() != null) || (personalName != null && lInputUserInfo.getPersonalName() == null)) {
            return false;
        } else if (personalName != null && !personalName.equals(lInputUserInfo.getPersonalName())) {
            return false;
        }
        if ((mobileNumber == null && lInputUserInfo.getMobileNumber() != null) || (mobileNumber != null && lInputUserInfo.getMobileNumber() == null)) {
            return false;
        } else if (mobileNumber != null && !mobileNumber.equals(lInputUserInfo.getMobileNumber())) {
            return false;
        }
        // The last check returns directly: true when both chat ids are null or both are equal.
        if ((chatFossId == null && lInputUserInfo.getChatFossId() != null) || (chatFossId != null && lInputUserInfo.getChatFossId() == null)) {
            return false;
        } else
            return chatFossId == null || chatFossId.equals(lInputUserInfo.getChatFossId());
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, multiplying by 31 at each step and
        // counting null as 0, so equal objects hash alike; isNewUser is left out of both. Example:
        // with only userName "a" set, 97 is multiplied by 31 four times, giving 89581537.
        int result = userName != null ? userName.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (personalName != null ? personalName.hashCode() : 0);
        result = 31 * result + (mobileNumber != null ? mobileNumber.hashCode() : 0);
        result = 31 * result + (chatFossId != null ? chatFossId.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; reordering
        // either side swaps field values without any error.
        dest.writeString(userName);
        dest.writeString(personalName);
        dest.writeString(email);
        dest.writeString(mobileNumber);
        dest.writeString(chatFossId);
        // The flag is written as one byte, 1 for true and 0 for false.
        dest.writeByte(isNewUser ? (byte) 1 : 0);
    }

    protected InvitedUserInfo(Parcel in) {
        userName = in.readString();
        personalName = in.readString();
        email = in.readString();
        mobileNumber = in.readString();
        chatFossId = in.readString();
        // Any nonzero byte reads back as true.
        isNewUser = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild single instances and arrays from a
     * Parcel, so the field must keep this name.
     */
    public static final Creator<InvitedUserInfo> CREATOR = new Creator<InvitedUserInfo>() {
        @Override
        public InvitedUserInfo createFromParcel(Parcel in) {
            return new InvitedUserInfo(in);
        }

        @Override
        public InvitedUserInfo[] newArray(int size) {
            return new InvitedUserInfo[size];
        }
    };

}
