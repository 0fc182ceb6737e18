/*
 * Summarizes an invitation for display and for passing between components as a Parcelable. It
 * holds a group name, an invite type derived from three flags and the invitee count, and the
 * invitees split into three lists. The public constructor computes the type and splits the list
 * once. The private Parcel constructor restores all five fields in the order writeToParcel writes
 * them, so the type is not recomputed after unparceling.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvonia.ao.io.models.InvitedUserInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteSummary implements Parcelable {

    /**
     * Invite type codes; getInviteType picks among the SU_* and CF_* codes.
     */
    public static final int SP_ONE_CONTACT = 1;
    public static final int SP_SEVERAL_CONTACTS = 2;
    public static final int SP_GROUP_CONTACT = 3;

    public static final int SU_ONE_CONTACT = 4;
    public static final int SU_SEVERAL_CONTACTS = 5;
    public static final int SU_GROUP_CONTACT = 6;

    public static final int CF_ONE_CONTACT = 7;
    public static final int CF_SEVERAL_CONTACTS = 8;
    public static final int CF_GROUP_CONTACT = 9;

    private int inviteType;
    private final String groupName;
    /**
     * Each invitee lands in exactly one of these three lists, chosen in groupInvitedUsers.
     */
    private ArrayList<InvitedUserInfo> invitedUsersByUserName;
    private ArrayList<InvitedUserInfo> invitedUsersByEmail;
    private ArrayList<InvitedUserInfo> invitedUsersBySMS;

    public InviteSummary(String groupName,
                         List<InvitedUserInfo> invitedUsers,
                         boolean composeInviteUserGroup,
                         boolean composeInviteUserEvent,
                         boolean contactFriend) {

        this.groupName = groupName;
        inviteType = getInviteType(composeInviteUserGroup, composeInviteUserEvent, contactFriend, invitedUsers);
        groupInvitedUsers(invitedUsers);
    }

    public String getGroupName() {
        return groupName;
    }

    public int getInviteType() {
        return inviteType;
    }

    /**
     * The getters return the internal lists themselves, so changes a caller makes show up in this
     * summary and in any later parcel.
     */
    public ArrayList<InvitedUserInfo> getInvitedUsersByUserName() {
        return invitedUsersByUserName;
    }

    public ArrayList<InvitedUserInfo> getInvitedUsersByEmail() {
        return invitedUsersByEmail;
    }

    public ArrayList<InvitedUserInfo> getInvitedUsersBySMS() {
        return invitedUsersBySMS;
    }

    /**
     * The event or contact-friend flag selects the SU_* family, otherwise CF_*; within a family
     * the group flag wins over the count. Example: no event, no friend, group false and three
     * users gives CF_SEVERAL_CONTACTS; an empty list also gives a SEVERAL code, as only a size of
     * exactly one selects ONE.
     */
    private int getInviteType(boolean composeInviteUserGroup,
                              boolean composeInviteUserEvent,
                              boolean contactFriend,
                              List<InvitedUserInfo> invitedUsers) {

        if(composeInviteUserEvent || contactFriend) {
            if(composeInviteUserGroup)
                return SU_GROUP_CONTACT;
            else if(invitedUsers.size() == 1)
                return SU_ONE_CONTACT;

            return SU_SEVERAL_CONTACTS;
        }
        else {
            if(composeInviteUserGroup)
                return CF_GROUP_CONTACT;
            else if(invitedUsers.size() == 1)
                return CF_ONE_CONTACT;

            return CF_SEVERAL_CONTACTS;
        }
    }

    /**
     * Precedence is user name, then email, then SMS: a user with both a name and an email goes
     * only to the name list. TextUtils.isEmpty treats null and "" alike.
     */
    private void groupInvitedUsers(List<InvitedUserInfo> invitedUsers) {
        invitedUsersByUserName = new ArrayList<>();
        invitedUsersByEmail = new ArrayList<>();
        invitedUsersBySMS = new ArrayList<>();

        for(InvitedUserInfo invitedUser : invitedUsers) {
            if(!TextUtils.isEmpty(invitedUser.getUserName()))
                invitedUsersByUserName.add(invitedUser);
            else if(!TextUtils.isEmpty(invitedUser.getEmail()))
                invitedUsersByEmail.add(invitedUser);
            else
                invitedUsersBySMS.add(invitedUser);
        }
    }

    public static final Creator<InviteSummary> CREATOR = new Creator<InviteSummary>() {

        @Override
        public InviteSummary createFromParcel(Parcel parcel) {
            return new InviteSummary(parcel);
        }

        @Override
        public InviteSummary[] newArray(int i) {
            return new InviteSummary[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here is the wire format; the private constructor must read in this exact
        // order, or values land in the wrong fields.
        parcel.writeString(groupName);
        parcel.writeInt(inviteType);
        parcel.writeTypedList(invitedUsersByUserName);
        parcel.writeTypedList(invitedUsersByEmail);
        parcel.writeTypedList(invitedUsersBySMS);
    }

    private InviteSummary(Parcel parcel) {
        groupName = parcel.readString();
        inviteType = parcel.readInt();
        // createTypedArrayList builds fresh lists from the parcel using InvitedUserInfo.CREATOR.
        invitedUsersByUserName = parcel.createTypedArrayList(InvitedUserInfo.CREATOR);
        invitedUsersByEmail = parcel.createTypedArrayList(InvitedUserInfo.CREATOR);
        invitedUsersBySMS = parcel.createTypedArrayList(InvitedUserInfo.CREATOR);
    }
}
