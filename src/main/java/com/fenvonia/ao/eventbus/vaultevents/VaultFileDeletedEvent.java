/*
 * Event describing deleted vault items in one of two shapes: a list of file ids, or a single file
 * id with its delete type.
 */
package com.fenvonia.ao.eventbus.vaultevents;

import com.fenvonia.ao.eventbus.vaultevents.utils.VaultDeleteType;

import java.util.ArrayList;

public class VaultFileDeletedEvent {

    private ArrayList<String> mFileIds;
    private String fileId;
    private VaultDeleteType vaultDeleteType;

    /**
     * List form: fileId and vaultDeleteType stay null. The caller's list is kept by reference, so
     * later changes to it show through getFilesIds.
     */
    public VaultFileDeletedEvent(ArrayList<String> fileIds) {
        this.mFileIds = fileIds;
    }

    /**
     * Single-file form: mFileIds stays null, so getFilesIds returns null for events built this
     * way.
     */
    public VaultFileDeletedEvent(String fileId, VaultDeleteType vaultDeleteType) {
        this.fileId = fileId;
        this.vaultDeleteType = vaultDeleteType;
    }

    public ArrayList<String> getFilesIds() {
        return mFileIds;
    }

    public VaultDeleteType getVaultDeleteType() {
        return vaultDeleteType;
    }

    public String getFileId() {
        return fileId;
    }

}
