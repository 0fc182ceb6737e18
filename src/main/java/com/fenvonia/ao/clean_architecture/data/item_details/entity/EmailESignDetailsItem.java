/*
 * Holds one message's e-sign details: its role, a conversation id, and three lists that describe
 * the attached files.
 */
package com.fenvonia.ao.clean_architecture.data.item_details.entity;

import java.util.ArrayList;

public class EmailESignDetailsItem {

    private final String msgRole, converseId;
    /**
     * The constructor stores these lists and the getters return the same objects, with no copy, so
     * a caller's changes to a list show in this item.
     */
    private final ArrayList<String> fileIds, fileReqESignFlags, fileESignStatusInd;

    public EmailESignDetailsItem(String msgRole,
                                 String converseId,
                                 ArrayList<String> fileIds,
                                 ArrayList<String> fileReqESignFlags,
                                 ArrayList<String> fileESignStatusInd) {
        this.msgRole = msgRole;
        this.converseId = converseId;
        this.fileIds = fileIds;
        this.fileReqESignFlags = fileReqESignFlags;
        this.fileESignStatusInd = fileESignStatusInd;
    }

    public String getMsgRole() {
        return msgRole;
    }

    public String getConverseId() {
        return converseId;
    }

    public ArrayList<String> getFileIds() {
        return fileIds;
    }

    public ArrayList<String> getFileReqESignFlags() {
        return fileReqESignFlags;
    }

    public ArrayList<String> getFileESignStatusInd() {
        return fileESignStatusInd;
    }
}
