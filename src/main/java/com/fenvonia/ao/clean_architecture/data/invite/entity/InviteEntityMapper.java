/*
 * Turns private-list API entries and cursor rows into InviteContact objects, tagging each with its
 * source type and giving it a short name from UserShortNameCreator. composeMobileNumber normalises
 * phone numbers taken from the private list, from the app's phone column and from the address
 * book. Private, existing and telephone results are sorted with InviteContact.NAME_COMPARATOR,
 * while relations keep cursor order. No transform method closes the cursor it is given; each
 * closes only the per-contact cursors it opens itself.
 */
package com.fenvonia.ao.clean_architecture.data.invite.entity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.fenvonia.ao.clean_architecture.data.util.UserShortNameCreator;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteEntityMapper {

    private final UserShortNameCreator mUserShortNameCreator;

    public InviteEntityMapper(UserShortNameCreator userShortNameCreator) {
        this.mUserShortNameCreator = userShortNameCreator;
    }

    /**
     * Every entry becomes a PRIVATE_LIST contact with role AGENT and no username. The email and
     * the number are added only when non-empty, so each list holds zero or one item.
     */
    public List<InviteContact> transformPrivateContacts(ApiPrivateContactList apiPrivateContactList) {
        List<InviteContact> list = new ArrayList<>();
        for (ApiPrivateContact privateContact : apiPrivateContactList.contacts) {
            List<String> emails = new ArrayList<>();
            List<String> mobileNumbers = new ArrayList<>();
            InviteContact contact = new InviteContact();
            contact.setType(InviteContactSourceType.PRIVATE_LIST);
            contact.setRole("AGENT");
            contact.setUsername(null);
            contact.setName(privateContact.personalName);
            contact.setShortName(mUserShortNameCreator.createShortName(privateContact.personalName));
            if (!TextUtils.isEmpty(privateContact.email)) emails.add(privateContact.email);
            if (!TextUtils.isEmpty(privateContact.mobileNumber))
                mobileNumbers.add(composeMobileNumber(privateContact.mobileNumber));
            contact.setEmails(emails);
            contact.setMobileNumbers(mobileNumbers);
            list.add(contact);
        }
        Collections.sort(list, InviteContact.NAME_COMPARATOR);
        return list;
    }

    /**
     * Removes each whitespace character, parenthesis and hyphen; digits, '+' and any other
     * characters stay. Example: "+1 (555) 010-2030" becomes "+15550102030".
     */
    private String composeMobileNumber(String mobileNumber) {
        return mobileNumber.replaceAll("[\\s()-]", "");
    }

    /**
     * For each field, checks first for an address-book column name and falls back to the app's own
     * column when that column is absent, so one method serves both cursor shapes. A null or empty
     * cursor gives an empty list.
     */
    public List<InviteContact> transformExistingContacts(Cursor cursor) {
        List<InviteContact> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                InviteContactSourceType sourceType = InviteContactSourceType.EXISTING;
                String displayName;
                if (cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME) != -1)
                    displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                else
                    displayName = cursor.getString(cursor.getColumnIndex("personal_name"));

                String username = null;
                if (cursor.getColumnIndex("user_name") != -1)
                    username = cursor.getString(cursor.getColumnIndex("user_name"));

                // The role defaults to AGENT when the cursor has no user_role column, and the
                // username stays null when user_name is absent.
                String role = "AGENT";
                if (cursor.getColumnIndex("user_role") != -1)
                    role = cursor.getString(cursor.getColumnIndex("user_role"));

                List<String> emails = new ArrayList<>();
                // A value from the address-book column is added even when null or empty, while the
                // fallback email column is added only when non-empty.
                if (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA) != -1) {
                    emails.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
                } else {
                    String emailType = cursor.getString(cursor.getColumnIndex("email"));
                    if (!TextUtils.isEmpty(emailType)) emails.add(emailType);
                }

                List<String> mobileNumbers = new ArrayList<>();
                // Only the fallback phone_numbers value is checked for emptiness and normalised;
                // an address-book number is stored as read.
                if (cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER) != -1) {
                    mobileNumbers.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                } else {
                    String phone = cursor.getString(cursor.getColumnIndex("phone_numbers"));
                    if (!TextUtils.isEmpty(phone)) mobileNumbers.add(composeMobileNumber(phone));
                }

                // Only the thumbnail column supplies an avatar, so rows without it keep a null
                // avatar URL.
                String avatar = null;
                if (cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI) != -1) {
                    avatar = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                }

                InviteContact inviteContact = new InviteContact();
                inviteContact.setType(sourceType);
                inviteContact.setRole(role);
                inviteContact.setUsername(username);
                inviteContact.setName(displayName);
                inviteContact.setShortName(mUserShortNameCreator.createShortName(displayName));
                inviteContact.setEmails(emails);
                inviteContact.setMobileNumbers(mobileNumbers);
                inviteContact.setAvatarUrl(avatar);
                list.add(inviteContact);
            } while (cursor.moveToNext());
        }
        Collections.sort(list, InviteContact.NAME_COMPARATOR);
        return list;
    }

    /**
     * For each address-book row, looks up that contact's phone and email rows by its _ID with two
     * extra queries, so N contacts cost 2N further queries. The username is never set, and the
     * role is always AGENT.
     */
    public List<InviteContact> transformTelephoneContacts(Cursor cursor, ContentResolver contentResolver) {
        List<InviteContact> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                InviteContactSourceType sourceType = InviteContactSourceType.TELEPHONE;
                String displayName = null;
                if (cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME) != -1) {
                    displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                }

                List<String> mobileNumbers = new ArrayList<>();
                List<String> emails = new ArrayList<>();

                // The contact's _ID is bound as the only argument of both detail queries.
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                Cursor phoneCur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (phoneCur != null) {
                    while (phoneCur.moveToNext()) {
                        String number = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Numbers are compared after normalisation, so "555-0100" and "(555) 0100"
                        // both become "5550100" and are stored once.
                        String composedNumber = composeMobileNumber(number);
                        boolean numberContained = false;
                        for (String phone : mobileNumbers) {
                            if (phone.equals(composedNumber)) numberContained = true;
                        }
                        if (!numberContained) {
                            mobileNumbers.add(composedNumber);
                        }
                    }
                    // Each detail cursor is closed once it has been read, while the outer cursor
                    // stays with the caller.
                    phoneCur.close();
                }

                Cursor emailCur = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (emailCur != null) {
                    while (emailCur.moveToNext()) {
                        String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        // Emails are deduplicated by exact, case-sensitive equality, with no
                        // normalisation.
                        boolean emailContained = false;
                        for (String item : emails) {
                            if (item.equals(email)) emailContained = true;
                        }
                        if (!emailContained) emails.add(email);
                    }
                    emailCur.close();
                }

                String avatar = null;
                if (cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI) != -1) {
                    avatar = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                }

                InviteContact contact = new InviteContact();
                contact.setType(sourceType);
                contact.setRole("AGENT");
                contact.setName(displayName);
                contact.setShortName(mUserShortNameCreator.createShortName(displayName));
                contact.setEmails(emails);
                contact.setMobileNumbers(mobileNumbers);
                contact.setAvatarUrl(avatar);
                list.add(contact);
            } while (cursor.moveToNext());
        }
        Collections.sort(list, InviteContact.NAME_COMPARATOR);
        return list;
    }

    /**
     * Builds RELATIONS contacts from rel_id and display_name only. Empty email and number lists
     * are set, so code that reads them gets lists rather than nulls. The role, username and avatar
     * are left unset, and the list is not sorted, so provider order is kept.
     */
    public List<InviteContact> transformRelations(Cursor cursor) {
        List<InviteContact> list = new ArrayList<>();
        InviteContactSourceType sourceType = InviteContactSourceType.RELATIONS;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String relId = cursor.getString(cursor.getColumnIndex("rel_id"));
                String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
                InviteContact contact = new InviteContact();
                contact.setName(displayName);
                contact.setRelId(relId);
                contact.setType(sourceType);
                contact.setEmails(new ArrayList<>());
                contact.setMobileNumbers(new ArrayList<>());
                contact.setShortName(mUserShortNameCreator.createShortName(displayName));
                list.add(contact);
            } while (cursor.moveToNext());
        }
        return list;
    }
}
