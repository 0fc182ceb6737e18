/*
 * Mutable holder for one vault transfer: the operation code, destination folder name, file name,
 * selected relation ids and the files moved on success. getFileIds and getFolderIds read
 * movedFiles in the same order, so index i of each list refers to the same moved file.
 */
package com.fenvonia.ao.io.models.vault;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.MovedVaultFileInfo;

import java.util.ArrayList;

public class TransferContent {
    private int operation;                      //transfer operation
    private String folderName;                  //transfer destination folder name
    private String fileName;                    //moved file name
    private ArrayList<String> selectedRelIds;
    /**
     * Created empty and never replaced, so it is never null; getMovedFiles returns this same list,
     * not a copy.
     */
    private ArrayList<MovedVaultFileInfo> movedFiles = new ArrayList<>();  // for successful result files information

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public ArrayList<String> getSelectedRelIds() {
        return selectedRelIds;
    }

    public void setSelectedRelIds(ArrayList<String> selectedRelIds) {
        this.selectedRelIds = selectedRelIds;
    }

    public ArrayList<MovedVaultFileInfo> getMovedFiles() {
        return movedFiles;
    }

    /**
     * Builds a new list on each call, with one entry per moved file in list order.
     */
    public ArrayList<String> getFileIds() {
        ArrayList<String> fileIds = new ArrayList<>();
        for(MovedVaultFileInfo info : movedFiles) {
            fileIds.add(info.getFileId());
        }
        return fileIds;
    }

    public ArrayList<String> getFolderIds() {
        ArrayList<String> folderIds = new ArrayList<>();
        for(MovedVaultFileInfo info : movedFiles) {
            folderIds.add(info.getFolderId());
        }

        return folderIds;
    }

    /**
     * Copies the entries into the existing list rather than keeping the argument, so later changes
     * to the caller's list do not reach this object. A null argument throws NullPointerException
     * after the old entries are cleared.
     */
    public void setMovedFiles(ArrayList<MovedVaultFileInfo> destVaultFileInfoList) {
        movedFiles.clear();
        movedFiles.addAll(destVaultFileInfoList);
    }
}
