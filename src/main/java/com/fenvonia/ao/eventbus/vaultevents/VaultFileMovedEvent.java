/*
 * Event carrying the ids of moved vault files; the caller's list is stored by reference.
 */
package com.fenvonia.ao.eventbus.vaultevents;

import java.util.ArrayList;

public class VaultFileMovedEvent {

    private ArrayList<String> mFileIds;

    public VaultFileMovedEvent(ArrayList<String> fileIds) {
        this.mFileIds = fileIds;
    }

    public ArrayList<String> getFilesIds() {
        return mFileIds;
    }
}
