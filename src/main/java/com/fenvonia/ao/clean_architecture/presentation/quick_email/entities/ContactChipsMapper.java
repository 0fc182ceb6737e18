/*
 * Converts contact records into chip items and back. Domain contacts, invite contacts and a single
 * invited user each become lists of ContactChipItem, and transformContactChipItems turns chips
 * back into domain ContactItem objects. Invite-contact phones are kept only when the
 * invite-capture-mobile preference is "Y". Phones are stripped of spaces, parentheses and hyphens
 * before they go into a chip.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.entities;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItem;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactChipsMapper {

    public List<ContactChipItem> transform(List<ContactItem> contactItems) {
        List<ContactChipItem> contactChipItems = new ArrayList<>();

        for (ContactItem contactItem : contactItems) {
            // An empty name becomes null so that ContactChipItem.getTitle falls back to the email
            // or phone and does not show a blank title. The same normalisation is repeated for
            // invite contacts.
            String displayName = contactItem.getDisplayName() != null && !contactItem.getDisplayName().isEmpty()
                    ? contactItem.getDisplayName()
                    : null;

            contactChipItems.add(new ContactChipItem(
                    displayName,
                    contactItem.getRelationId(),
                    contactItem.getUserName(),
                    contactItem.getEmail(),
                    contactItem.getPhone()
            ));
        }

        return contactChipItems;
    }

    /**
     * Each invite contact gives one chip for its email and/or phone and a separate chip for its
     * relation id. If neither of those is added, it gets a name-only chip, so every contact yields
     * at least one chip. For example, a contact with an email, a phone and a relId, and the
     * preference "N", gives two chips: one with just the email, and one with just the relation id.
     */
    public List<ContactChipItem> transformInviteContact(List<InviteContact> inviteContacts) {
        List<ContactChipItem> contactChipItems = new ArrayList<>();

        for (InviteContact inviteContact : inviteContacts) {
            boolean mobileNumberAdded = false;
            boolean emailAdded = false;
            boolean relationIdAdded = false;

            String displayName = inviteContact.getName() != null && !inviteContact.getName().isEmpty()
                    ? inviteContact.getName()
                    : null;

            // Here emailAdded is set before the preference is checked, because a chip carrying the
            // email is added whatever the preference is. Only the phone is dropped when the
            // preference is not "Y".
            if (inviteContact.getSelectedEmail() != null && inviteContact.getSelectedMobileNumber() != null) {
                // both email and phone
                emailAdded = true;

                if (PrefsUtils.getInviteCaptureMobile().equals("Y")) {
                    // Whitespace, parentheses and hyphens are removed, so "(555) 123-4567" becomes
                    // "5551234567". A leading "+" is kept.
                    String mobileNum = inviteContact.getSelectedMobileNumber().replaceAll("[\\s()-]", "");
                    mobileNumberAdded = true;
                    contactChipItems.add(new ContactChipItem(
                            displayName,
                            null,
                            null,
                            inviteContact.getSelectedEmail(),
                            mobileNum
                    ));
                } else {
                    contactChipItems.add(new ContactChipItem(
                            displayName,
                            null,
                            null,
                            inviteContact.getSelectedEmail(),
                            null
                    ));
                }

            } else if (inviteContact.getSelectedEmail() == null) {
                // no email
                if (inviteContact.getSelectedMobileNumber() != null) {
                    // When the preference is not "Y", a phone-only contact gets no detail chip
                    // here and mobileNumberAdded stays false. It then ends up with the relation
                    // chip or the name-only fallback.
                    if (PrefsUtils.getInviteCaptureMobile().equals("Y")) {
                        mobileNumberAdded = true;
                        String mobileNum = inviteContact.getSelectedMobileNumber().replaceAll("[\\s()-]", "");
                        contactChipItems.add(new ContactChipItem(
                                displayName,
                                null,
                                null,
                                null,
                                mobileNum
                        ));
                    }
                }
            } else {
                // no phone number
                emailAdded = true;
                contactChipItems.add(new ContactChipItem(
                        displayName,
                        null,
                        null,
                        inviteContact.getSelectedEmail(),
                        null
                ));
            }

            // The relation id always goes in its own chip, with no email or phone, even when a
            // detail chip was already added for the same contact.
            if (inviteContact.getRelId() != null) {
                relationIdAdded = true;
                contactChipItems.add(new ContactChipItem(
                        displayName,
                        inviteContact.getRelId(),
                        null,
                        null,
                        null
                ));
            }

            // This is the fallback for contacts that have no usable email, an unused phone and no
            // relId. A chip with only a name is added so the contact is not silently lost.
            if (!relationIdAdded && !emailAdded && !mobileNumberAdded) {
                contactChipItems.add(new ContactChipItem(
                        displayName,
                        null,
                        null,
                        null,
                        null
                ));

            }
        }

        return contactChipItems;
    }

    /**
     * Phones are always kept here, with no preference check. The personal name is passed on as it
     * is, so an empty name is not turned into null. A user with a non-empty phone and email gets
     * one combined chip. If only one of the two is non-empty, that one alone gives one chip. If
     * neither is, the list is empty.
     */
    public List<ContactChipItem> transformInvitedUserInfo(InvitedUserInfo invitedUserInfo) {
        List<ContactChipItem> contactChipItems = new ArrayList<>();


        if (invitedUserInfo.getMobileNumber() != null && !invitedUserInfo.getMobileNumber().isEmpty()) {
            if (invitedUserInfo.getEmail() != null && !invitedUserInfo.getEmail().isEmpty()) {
                // both email and phone
                String mobileNum = invitedUserInfo.getMobileNumber().replaceAll("[\\s()-]", "");

                contactChipItems.add(new ContactChipItem(
                        invitedUserInfo.getPersonalName(),
                        null,
                        null,
                        invitedUserInfo.getEmail(),
                        mobileNum
                ));
                // The early return stops the two single-field blocks below from adding duplicate
                // chips for the same phone and email.
                return contactChipItems;
            }
        }

        // This block is reached only when the phone and email are not both non-empty, so at most
        // one of the two blocks below adds a chip.
        if (invitedUserInfo.getMobileNumber() != null && !invitedUserInfo.getMobileNumber().isEmpty()) {
            String mobileNum = invitedUserInfo.getMobileNumber().replaceAll("[\\s()-]", "");
            contactChipItems.add(new ContactChipItem(
                    invitedUserInfo.getPersonalName(),
                    null,
                    null,
                    null,
                    mobileNum
            ));
        }

        if (invitedUserInfo.getEmail() != null && !invitedUserInfo.getEmail().isEmpty()) {
            contactChipItems.add(new ContactChipItem(
                    invitedUserInfo.getPersonalName(),
                    null,
                    null,
                    invitedUserInfo.getEmail(),
                    null
            ));
        }


        return contactChipItems;
    }

    /**
     * Chips whose isValid() returns false are dropped. The one-to-one flag is not carried into
     * ContactItem.
     */
    public List<ContactItem> transformContactChipItems(List<ContactChipItem> contactChipItems) {
        List<ContactItem> contactItems = new ArrayList<>();

        for (ContactChipItem contactChipItem : contactChipItems) {
            if (contactChipItem.isValid()) {
                contactItems.add(new ContactItem(
                        contactChipItem.getDisplayName(),
                        contactChipItem.getRelationId(),
                        contactChipItem.getUserName(),
                        contactChipItem.getEmail(),
                        contactChipItem.getPhone()
                ));
            }
        }

        return contactItems;
    }

}
