/*
 * Event carrying only the id of a newly created vault folder, read through its single getter.
 */
package com.fenvonia.ao.eventbus.vaultevents;

public class VaultFolderCreatedEvent {

    private String mFolderId;

    public VaultFolderCreatedEvent(String mFolderId) {
        this.mFolderId = mFolderId;
    }

    public String getFolderId() {
        return mFolderId;
    }
}
