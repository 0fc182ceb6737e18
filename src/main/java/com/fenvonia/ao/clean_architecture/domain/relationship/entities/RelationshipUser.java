/*
 * Immutable member of a relationship with confirmation and online flags plus names and contact
 * details. Equality and hashing cover all seven fields, so confirming a user through confirm
 * produces a user that no longer equals the original. A shared comparator orders users by personal
 * name, ignoring case.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.entities;

import java.util.Comparator;

public class RelationshipUser {
    private final boolean confirmed;
    private final boolean online;
    private final String personalName;
    private final String shortName;
    private final String username;
    private final String email;
    private final String mobileNumber;

    public RelationshipUser(boolean confirmed,
                            boolean online,
                            String personalName,
                            String shortName,
                            String username,
                            String email,
                            String mobileNumber) {
        this.confirmed = confirmed;
        this.online = online;
        this.personalName = personalName;
        this.shortName = shortName;
        this.username = username;
        this.email = email;
        this.mobileNumber = mobileNumber;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Returns a copy with confirmed set to true and all other fields copied as they are; the
     * argument is left untouched.
     */
    public static RelationshipUser confirm(RelationshipUser user){
        return new RelationshipUser(
                true,
                user.online,
                user.personalName,
                user.shortName,
                user.username,
                user.email,
                user.mobileNumber
        );
    }

    public String getPersonalName() {
        return personalName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * shortName is the only field compared null-safely; personalName, username, email and
     * mobileNumber must be non-null here, or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RelationshipUser)) return false;

        RelationshipUser that = (RelationshipUser) o;

        if (confirmed != that.confirmed) return false;
        if (online != that.online) return false;
        if (!personalName.equals(that.personalName)) return false;
        if (shortName != null ? !shortName.equals(that.shortName) : that.shortName != null)
            return false;
        if (!username.equals(that.username)) return false;
        if (!email.equals(that.email)) return false;
        return mobileNumber.equals(that.mobileNumber);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so equal users share a hash: confirmed true and online
        // false give 1, then 31*1+0 = 31, before the strings are folded in.
        int result = (confirmed ? 1 : 0);
        result = 31 * result + (online ? 1 : 0);
        result = 31 * result + personalName.hashCode();
        result = 31 * result + (shortName != null ? shortName.hashCode() : 0);
        result = 31 * result + username.hashCode();
        result = 31 * result + email.hashCode();
        result = 31 * result + mobileNumber.hashCode();
        return result;
    }

    /**
     * Compares lowercased personal names, so "alice" sorts before "Bob"; users with equal names
     * compare as 0 even if their other fields differ.
     */
    public final static Comparator<RelationshipUser> PERSONAL_NAME_COMPARATOR = new PersonalNameComparator();

    private static class PersonalNameComparator implements Comparator<RelationshipUser> {

        @Override
        public int compare(RelationshipUser user1, RelationshipUser user2) {
            // Lowercasing uses the default locale, and a null personal name throws.
            return user1.getPersonalName().toLowerCase().compareTo(user2.getPersonalName().toLowerCase());
        }
    }
}
