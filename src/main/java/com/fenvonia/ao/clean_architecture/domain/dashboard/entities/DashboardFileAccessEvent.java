/*
 * Dashboard event for file access. It adds ten fields to the base event: who accessed the file,
 * the file name, access indicator strings, role, sender, relation type, a previous and new name,
 * and a file type. Each extra field has a getter and setter and is stored without validation, so
 * empty or null values pass straight through.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard.entities;

public class DashboardFileAccessEvent extends DashboardEvent {

    /**
     * This field is spelled accessedViewedBy, while DashboardConvFileAccessEvent uses
     * accessedViewBy for its similar field.
     */
    private String accessedViewedBy;
    private String fileName;
    private String fileAccessInd;
    private String fileAccessSubInd;
    private String role;
    /**
     * previousName and newName sit beside fileName with no link enforced between them. Each holds
     * whatever the caller passed.
     */
    private String previousName;
    private String newName;
    private String fileType;
    private String sender;
    private String relType;

    /**
     * Ten String extras follow the seven base arguments in a fixed order, with isLessThanWeekAgo
     * last. Because they are all Strings, a misordered call still compiles. For example, swapping
     * previousName and newName silently reverses the rename shown.
     */
    public DashboardFileAccessEvent(String itemId, String type, String relationId, String relationName, String time, String flagStatus, boolean isRead,
                                    String accessedViewedBy, String fileName, String fileAccessInd, String fileAccessSubInd, String role, String previousName,
                                    String newName, String fileType, String sender, String relType, boolean isLessThanWeekAgo) {
        super(itemId, type, relationId, relationName, time, flagStatus, isRead, isLessThanWeekAgo);
        this.accessedViewedBy = accessedViewedBy;
        this.fileName = fileName;
        this.fileAccessInd = fileAccessInd;
        this.fileAccessSubInd = fileAccessSubInd;
        this.role = role;
        this.previousName = previousName;
        this.newName = newName;
        this.fileType = fileType;
        this.sender = sender;
        this.relType = relType;
    }

    public String getAccessedViewedBy() {
        return accessedViewedBy;
    }

    public void setAccessedViewedBy(String accessedViewedBy) {
        this.accessedViewedBy = accessedViewedBy;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileAccessInd() {
        return fileAccessInd;
    }

    public void setFileAccessInd(String fileAccessInd) {
        this.fileAccessInd = fileAccessInd;
    }

    public String getFileAccessSubInd() {
        return fileAccessSubInd;
    }

    public void setFileAccessSubInd(String fileAccessSubInd) {
        this.fileAccessSubInd = fileAccessSubInd;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPreviousName() {
        return previousName;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }
}
