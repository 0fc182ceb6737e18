/*
 * Dashboard event for a file accessed within a conversation. It records who viewed the file, the
 * file name, access indicator and sub-indicator strings, role, sender and relation type. Each
 * extra field has a getter and setter and is stored exactly as passed, with no checks.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard.entities;

public class DashboardConvFileAccessEvent extends DashboardEvent {

    /**
     * This field is spelled accessedViewBy, while DashboardFileAccessEvent spells its similar
     * field accessedViewedBy. Code that reads both must call differently named getters.
     */
    private String accessedViewBy;
    private String fileName;
    private String accessInd;
    private String accessSubInd;
    private String role;
    private String sender;
    private String relType;

    /**
     * The base arguments come first and isLessThanWeekAgo comes last. Compared with
     * DashboardFileAccessEvent, this constructor has no previousName, newName or fileType. Its
     * indicator parameters are named accessInd and accessSubInd rather than fileAccessInd and
     * fileAccessSubInd.
     */
    public DashboardConvFileAccessEvent(String itemId, String type, String relationId, String relationName, String time, String flagStatus, boolean isRead,
                                        String accessedViewBy, String fileName, String accessInd, String accessSubInd, String role, String sender,
                                        String relType, boolean isLessThanWeekAgo) {
        super(itemId, type, relationId, relationName, time, flagStatus, isRead, isLessThanWeekAgo);
        this.accessedViewBy = accessedViewBy;
        this.fileName = fileName;
        this.accessInd = accessInd;
        this.accessSubInd = accessSubInd;
        this.role = role;
        this.sender = sender;
        this.relType = relType;
    }

    public String getAccessedViewBy() {
        return accessedViewBy;
    }

    public void setAccessedViewBy(String accessedViewBy) {
        this.accessedViewBy = accessedViewBy;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAccessInd() {
        return accessInd;
    }

    public void setAccessInd(String accessInd) {
        this.accessInd = accessInd;
    }

    public String getAccessSubInd() {
        return accessSubInd;
    }

    public void setAccessSubInd(String accessSubInd) {
        this.accessSubInd = accessSubInd;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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
