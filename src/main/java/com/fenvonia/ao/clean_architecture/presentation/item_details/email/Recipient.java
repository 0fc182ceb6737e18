/*
 * Immutable record of a contact's user name, display name, optional phone number, email address
 * and email field value. It also has a shared comparator that orders recipients by display name,
 * ignoring letter case.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details.email;

import java.util.Comparator;

public class Recipient{

    private final String userName;
    private final String displayName;
    private final String phoneNumber;
    private final String emailAddress;
    private final String emailFieldInd;
    public static final Comparator<Recipient> DISPLAY_NAME_COMPARATOR = new DisplayNameComparator();

    public Recipient(String userName, String displayName, String phoneNumber, String emailAddress, String emailFieldInd) {
        this.userName = userName;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.emailAddress = emailAddress;
        this.emailFieldInd = emailFieldInd;
    }

    /**
     * Same as the five-argument constructor but with no phone number, so getPhoneNumber then
     * returns null.
     */
    public Recipient(String userName, String displayName, String emailAddress, String emailFieldInd) {
        this.userName = userName;
        this.displayName = displayName;
        this.phoneNumber = null;
        this.emailAddress = emailAddress;
        this.emailFieldInd = emailFieldInd;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEmailFieldInd() {
        return emailFieldInd;
    }

    /**
     * Lowercases both display names before comparing, so "alice" sorts before "Bob"; a plain
     * compareTo would put "Bob" first because uppercase letters sort before lowercase ones. Both
     * display names must be non-null.
     */
    private static class DisplayNameComparator implements Comparator<Recipient> {
        @Override
        public int compare(Recipient o1, Recipient o2) {
            return o1.getDisplayName().toLowerCase().compareTo(o2.getDisplayName().toLowerCase());
        }
    }
}
