package com.fenvonia.ao.clean_architecture.presentation.quick_email.entities;

import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.quick_email.entities.ContactItem;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between domain contacts and chips in both directions.
 */
public class ContactChipsMapper {

    public List<ContactChipItem> transform(List<ContactItem> contactItems) {
        List<ContactChipItem> contactChipItems = new ArrayList<>();

        for (ContactItem contactItem : contactItems) {
            // Empty names become null so getTitle falls back to email or phone.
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
     * One invite contact can yield several chips: one for the email (with the phone when mobile
     * capture is on), or one for the phone alone, then one for the relation id, or a name-only
     * chip when none of these was added.
     */
    public List<ContactChipItem> transformInviteContact(List<InviteContact> contactItems) {
        List<ContactChipItem> contactChipItems = new ArrayList<>();

        for (InviteContact contactItem : contactItems) {
            boolean mobileNumberAdded = false;
            boolean emailAdded = false;
            boolean relationIdAdded = false;

            String displayName = contactItem.getName() != null && !contactItem.getName().isEmpty()
                    ? contactItem.getName()
                    : null;

            if (contactItem.getSelectedEmail() != null && contactItem.getSelectedMobileNumber() != null) {
                // both email and phone
                emailAdded = true;

                // The phone is kept only when the preference equals "Y" exactly.
                if (PrefsUtils.getInviteCaptureMobile().equals("Y")) {
                    // Strips whitespace, parentheses and hyphens but keeps "+": "+1 (555)
                    // 123-4567" becomes "+15551234567".
                    String mobileNum = contactItem.getSelectedMobileNumber().replaceAll("[\\s()-]", "");
                    mobileNumberAdded = true;
                    contactChipItems.add(new ContactChipItem(
                            displayName,
                            null,
                            null,
                            contactItem.getSelectedEmail(),
                            mobileNum
                    ));
                } else {
                    contactChipItems.add(new ContactChipItem(
                            displayName,
                            null,
                            null,
                            contactItem.getSelectedEmail(),
                            null
                    ));
                }

            } else if (contactItem.getSelectedEmail() == null) {
                // no email
                if (contactItem.getSelectedMobileNumber() != null) {
                    // With capture off, a phone-only contact adds nothing here and falls through
                    // to the relation-id or name-only chip below.
                    if (PrefsUtils.getInviteCaptureMobile().equals("Y")) {
                        mobileNumberAdded = true;
                        String mobileNum = contactItem.getSelectedMobileNumber().replaceAll("[\\s()-]", "");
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
                        contactItem.getSelectedEmail(),
                        null
                ));
            }

            // The relation id always gets its own chip, after any email or phone chip.
            if (contactItem.getRelId() != null) {
                relationIdAdded = true;
                contactChipItems.add(new ContactChipItem(
                        displayName,
                        contactItem.getRelId(),
                        null,
                        null,
                        null
                ));
            }

            // Keeps the contact as a chip even when it has nothing to send to.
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
     * Email plus phone give one combined chip and return early. Otherwise up to two separate
     * chips, phone first. The mobile-capture preference is not checked here, and the personal name
     * passes through even if empty.
     */
    public List<ContactChipItem> transformInvitedUserInfo(InvitedUserInfo contactItem) {
        List<ContactChipItem> contactChipItems = new ArrayList<>();


        if (contactItem.getMobileNumber() != null && !contactItem.getMobileNumber().isEmpty()) {
            if (contactItem.getEmail() != null && !contactItem.getEmail().isEmpty()) {
                // both email and phone
                String mobileNum = contactItem.getMobileNumber().replaceAll("[\\s()-]", "");

                contactChipItems.add(new ContactChipItem(
                        contactItem.getPersonalName(),
                        null,
                        null,
                        contactItem.getEmail(),
                        mobileNum
                ));
                return contactChipItems;
            }
        }

        if (contactItem.getMobileNumber() != null && !contactItem.getMobileNumber().isEmpty()) {
            String mobileNum = contactItem.getMobileNumber().replaceAll("[\\s()-]", "");
            contactChipItems.add(new ContactChipItem(
                    contactItem.getPersonalName(),
                    null,
                    null,
                    null,
                    mobileNum
            ));
        }

        if (contactItem.getEmail() != null && !contactItem.getEmail().isEmpty()) {
            contactChipItems.add(new ContactChipItem(
                    contactItem.getPersonalName(),
                    null,
                    null,
                    contactItem.getEmail(),
                    null
            ));
        }


        return contactChipItems;
    }

    public List<ContactItem> transformContactChipItems(List<ContactChipItem> contactChipItems) {
        List<ContactItem> contactItems = new ArrayList<>();

        for (ContactChipItem contactItem : contactChipItems) {
            // Only chips whose isValid is true are mapped back; the others are dropped silently.
            if (contactItem.isValid()) {
                contactItems.add(new ContactItem(
                        contactItem.getDisplayName(),
                        contactItem.getRelationId(),
                        contactItem.getUserName(),
                        contactItem.getEmail(),
                        contactItem.getPhone()
                ));
            }
        }

        return contactItems;
    }

}
