/*
 * Screen operations the invite presenter calls: a vertical list of all contacts, a horizontal
 * strip of picks, a choice dialog, the add control, the empty state and the final hand-off of
 * picks.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.presentation.BaseRefreshView;

import java.util.ArrayList;
import java.util.List;

public interface InviteContactsView extends BaseRefreshView {
    void showHorizontalContacts(List<InviteContact> inviteContacts);

    void showVerticalContacts(List<InviteContact> inviteContacts);

    /**
     * isEmail is true for an email list and false for numbers. The chosen position goes back to
     * emailSelected or mobileNumberSelected.
     */
    void showSelectEmailOrMobileDialog(ArrayList<String> items, boolean isEmail);

    void setAddingContactsEnabled(boolean addingContactsEnabled);

    void showEmptyState(String message);

    void hideEmptyState();

    void addHorizontalContact(InviteContact inviteContact);

    void removeHorizontalContact(InviteContact inviteContact);

    void changeVerticalContact(InviteContact contact);

    void returnAddedContacts(InviteContactsResult inviteContactsResult);
}
