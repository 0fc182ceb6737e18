/*
 * Mutable contact used on invite screens, and serializable so it can be passed as a whole. The
 * setters store copies of the email and number lists. The chosen address or number is not stored;
 * it is read through a stored index. equals and hashCode use the same four fields, so contacts
 * work as hash-set members and list lookups.
 */
package com.fenvonia.ao.clean_architecture.domain.invite.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * A contact that can be invited, from any InviteContactSourceType. The selected email and number
 * are picked by position; with one entry, position 0 is the selection. Two contacts are equal
 * when they have the same source, user name, relationship and name, whatever is picked on them
 * (a picked existing user's emails and numbers are emptied), so a pick is found again in a
 * reloaded list.
 */
public class InviteContact implements Serializable {

    /**
     * Sorts by name ignoring case, with null names after all named contacts; "bob", "Alice" and
     * null sort as "Alice", "bob", null.
     */
    public static final Comparator<InviteContact> NAME_COMPARATOR =
            Comparator.comparing(InviteContact::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));

    private InviteContactSourceType type;
    private String role;
    private String username;
    private String name;
    private String shortName;
    private String avatarUrl;
    private String relId;
    /**
     * Both lists start empty rather than null, so the selected-value getters only need an isEmpty
     * test.
     */
    private ArrayList<String> emails = new ArrayList<>();
    private ArrayList<String> mobileNumbers = new ArrayList<>();
    /**
     * Index into emails. It defaults to 0, so with a single email that email is the selection
     * without any setter call.
     */
    private int selectedEmailPosition;
    private int selectedNumberPosition;
    private boolean selected;

    public InviteContactSourceType getType() {
        return type;
    }

    public void setType(InviteContactSourceType type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public ArrayList<String> getEmails() {
        // Returns the stored list itself, so changes made by the caller are seen by this contact.
        return emails;
    }

    public void setEmails(List<String> emails) {
        // Copies the given list, so later changes to the caller's list do not reach this contact;
        // a null argument throws NullPointerException from the ArrayList constructor.
        this.emails = new ArrayList<>(emails);
    }

    public ArrayList<String> getMobileNumbers() {
        return mobileNumbers;
    }

    public void setMobileNumbers(List<String> mobileNumbers) {
        this.mobileNumbers = new ArrayList<>(mobileNumbers);
    }

    public int getSelectedEmailPosition() {
        return selectedEmailPosition;
    }

    public void setSelectedEmailPosition(int selectedEmailPosition) {
        // Must be a valid index into emails; getSelectedEmail reads it without a bounds check and
        // throws IndexOutOfBoundsException otherwise.
        this.selectedEmailPosition = selectedEmailPosition;
    }

    public int getSelectedNumberPosition() {
        return selectedNumberPosition;
    }

    public void setSelectedNumberPosition(int selectedNumberPosition) {
        this.selectedNumberPosition = selectedNumberPosition;
    }

    public String getSelectedEmail() {
        // Returns null when there are no emails, otherwise the entry at the stored index. For
        // example, emails ["a@x", "b@x"] with position 1 give "b@x".
        return emails.isEmpty() ? null : emails.get(selectedEmailPosition);
    }

    public String getSelectedMobileNumber() {
        return mobileNumbers.isEmpty() ? null : mobileNumbers.get(selectedNumberPosition);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InviteContact)) return false;
        InviteContact other = (InviteContact) o;
        // The source type is an enum compared by identity, and Objects.equals treats two null
        // values as equal. The selected flag, positions, emails and numbers are left out, so
        // picking a contact does not change its equality.
        return type == other.type && Objects.equals(username, other.username) && Objects.equals(relId, other.relId)
                && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares. Changing any of them while the contact is in
        // a HashSet leaves it in the wrong bucket.
        return Objects.hash(type, username, relId, name);
    }
}
