/*
 * Immutable per-user usage figures: files stored, storage used and allowed, emails sent and
 * received, and notes made. Values stay Strings as given, so comparing used storage with the
 * allowance needs parsing by the caller.
 */
package com.fenvonia.ao.clean_architecture.presentation.storage_usage.entities;

public class UserUsage {

    private final String filesStored;
    private final String storageUsedMb;
    private final String storageAllowanceMb;
    private final String emailSent;
    private final String emailReceived;
    private final String notesMade;

    /**
     * All six parameters are Strings, so argument order is the only guard against mixing up two
     * counts.
     */
    public UserUsage(String filesStored, String storageUsedMb, String storageAllowanceMb, String emailSent, String emailReceived, String notesMade) {
        this.filesStored = filesStored;
        this.storageUsedMb = storageUsedMb;
        this.storageAllowanceMb = storageAllowanceMb;
        this.emailSent = emailSent;
        this.emailReceived = emailReceived;
        this.notesMade = notesMade;
    }

    public String getFilesStored() {
        return filesStored;
    }

    public String getStorageUsedMb() {
        return storageUsedMb;
    }

    public String getStorageAllowanceMb() {
        return storageAllowanceMb;
    }

    public String getEmailSent() {
        return emailSent;
    }

    public String getEmailReceived() {
        return emailReceived;
    }

    public String getNotesMade() {
        return notesMade;
    }
}
