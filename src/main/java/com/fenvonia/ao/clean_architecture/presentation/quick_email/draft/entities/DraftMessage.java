/*
 * Holds one saved draft: its text fields, a creation time in milliseconds, and mutable lists of
 * attachments, To contacts and Cc contacts. Equality and hashing cover every field, lists
 * included, so two drafts match only when all their contents match.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.draft.entities;

import com.fenvonia.ao.clean_architecture.presentation.quick_email.entities.ContactChipItem;
import com.fenvonia.ao.io.models.vault.FileInfo;

import java.util.ArrayList;
import java.util.Objects;

public class DraftMessage {
    /**
     * Holds milliseconds since the epoch when the draft is created by DraftMessageMapper;
     * DraftViewHolder divides it by 1000 for display.
     */
    private final long data;
    private final String messageType;
    private final String message;
    private final String subject;
    private final String messageId;
    private final String channelName;
    private final String trustedDomainFwdInd;
    private final String internalOnlyFlag;
    /**
     * These lists are non-final; the setters replace them whole, and the add methods grow them in
     * place.
     */
    private ArrayList<FileInfo> attachments;
    private ArrayList<ContactChipItem> contacts;
    private ArrayList<ContactChipItem> contactsCc;

    /**
     * Starts with three empty lists, so the add methods can be called straight away.
     */
    public DraftMessage(String messageType, String message, String subject, String messageId, String channelName, long data, String trustedDomainFwdInd, String internalOnlyFlag) {
        this.messageType = messageType;
        this.message = message;
        this.subject = subject;
        this.data = data;
        this.messageId = messageId;
        this.channelName = channelName;
        this.trustedDomainFwdInd = trustedDomainFwdInd;
        this.internalOnlyFlag = internalOnlyFlag;
        this.attachments = new ArrayList<>();
        this.contacts = new ArrayList<>();
        this.contactsCc = new ArrayList<>();
    }

    /**
     * Stores the given lists as they are, without copying, so later changes by the caller show up
     * here. A null list would make the matching add method and equals throw.
     */
    public DraftMessage(String messageType, String message, String subject, String messageId, String channelName, long data, String trustedDomainFwdInd, String internalOnlyFlag, ArrayList<FileInfo> attachments, ArrayList<ContactChipItem> contacts, ArrayList<ContactChipItem> contactsCc) {
        this.data = data;
        this.messageType = messageType;
        this.message = message;
        this.subject = subject;
        this.messageId = messageId;
        this.channelName = channelName;
        this.trustedDomainFwdInd = trustedDomainFwdInd;
        this.internalOnlyFlag = internalOnlyFlag;
        this.attachments = attachments;
        this.contacts = contacts;
        this.contactsCc = contactsCc;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    public long getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTrustedDomainFwdInd() {
        return trustedDomainFwdInd;
    }

    public String getInternalOnlyFlag() {
        return internalOnlyFlag;
    }

    /**
     * Returns the live list, so a caller that modifies it changes this draft.
     */
    public ArrayList<FileInfo> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<FileInfo> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<ContactChipItem> getContacts() {
        return contacts;
    }

    public void setContacts(ArrayList<ContactChipItem> contacts) {
        this.contacts = contacts;
    }

    public ArrayList<ContactChipItem> getContactsCc() {
        return contactsCc;
    }

    public void setContactsCc(ArrayList<ContactChipItem> contactsCc) {
        this.contactsCc = contactsCc;
    }

    /**
     * Appends to whichever list is current, including one handed in through a constructor or
     * setter.
     */
    public void addAttachment(FileInfo fileInfo) {
        this.attachments.add(fileInfo);
    }

    public void addContact(ContactChipItem item) {
        this.contacts.add(item);
    }

    public void addCcContact(ContactChipItem item) {
        this.contactsCc.add(item);
    }

    /**
     * Calls equals on each String field of this object, so every one of them must be non-null
     * here. The other draft's fields may be null; they then simply compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DraftMessage that = (DraftMessage) o;
        return data == that.data &&
                messageType.equals(that.messageType) &&
                message.equals(that.message) &&
                subject.equals(that.subject) &&
                messageId.equals(that.messageId) &&
                channelName.equals(that.channelName) &&
                trustedDomainFwdInd.equals(that.trustedDomainFwdInd) &&
                internalOnlyFlag.equals(that.internalOnlyFlag) &&
                attachments.equals(that.attachments) &&
                contacts.equals(that.contacts) &&
                contactsCc.equals(that.contactsCc);
    }

    @Override
    public int hashCode() {
        // The hash includes the mutable lists. Adding a contact or attachment after a draft is
        // placed in a hash-based collection changes its hash, and it can then no longer be found
        // there.
        return Objects.hash(data, messageType, message, subject, messageId, channelName, trustedDomainFwdInd, internalOnlyFlag, attachments, contacts, contactsCc);
    }
}
