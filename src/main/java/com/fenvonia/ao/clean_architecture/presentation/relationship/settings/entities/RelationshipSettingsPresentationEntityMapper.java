/*
 * Converts invite contacts into relationship users for the settings list, and relationship users
 * into the list of usernames to exclude.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;

import java.util.ArrayList;
import java.util.List;

public class RelationshipSettingsPresentationEntityMapper {
    public List<RelationshipUser> transformUsers(List<InviteContact> inviteContactList) {
        ArrayList<RelationshipUser> relationshipUserList = new ArrayList<>();

        for (InviteContact inviteContact : inviteContactList) {
            // A null email or mobile number becomes an empty string, so each RelationshipUser gets
            // non-null contact fields. Both boolean arguments are always false.
            String email = "";
            String mobileNumber = "";
            boolean isOnline = false;

            if (inviteContact.getSelectedEmail() != null) {
                email = inviteContact.getSelectedEmail();
            }

            if (inviteContact.getSelectedMobileNumber() != null) {
                mobileNumber = inviteContact.getSelectedMobileNumber();
            }

            RelationshipUser relationshipUser = new RelationshipUser(false, isOnline, inviteContact.getName(), inviteContact.getShortName(), inviteContact.getUsername(), email, mobileNumber);
            relationshipUserList.add(relationshipUser);
        }

        return relationshipUserList;
    }

    public ArrayList<String> transformExcludeUserNames(List<RelationshipUser> relationshipUserList) {
        // Usernames keep the list's order and any duplicates. An empty list gives an empty result,
        // and a null list throws NullPointerException in the loop.
        ArrayList<String> usernames = new ArrayList<>();

        for (RelationshipUser relationshipUser : relationshipUserList) {
            usernames.add(relationshipUser.getUsername());
        }

        return usernames;
    }
}
