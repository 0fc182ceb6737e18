/*
 * Serializable result of the contact picker: the picked contacts, plus whether they count as new
 * users, as decided by the presenter's addClicked.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;

import java.io.Serializable;
import java.util.ArrayList;

public class InviteContactsResult implements Serializable {
    /**
     * Holds the list it was given, so later changes to that list show through the getter.
     */
    private final ArrayList<InviteContact> contacts;
    private final boolean newUser;

    public InviteContactsResult(ArrayList<InviteContact> contacts, boolean newUser) {
        this.contacts = contacts;
        this.newUser = newUser;
    }

    public ArrayList<InviteContact> getContacts() {
        return contacts;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
