/*
 * Dashboard event for a recording. It adds a title, role, sender, recording state and a numeric
 * duration, and every extra field has a setter.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard.entities;

public class DashboardRecordEvent extends DashboardEvent {
    private String title;
    private String role;
    private String sender;
    private String recordingState;
    /**
     * duration is a long here, while DashboardCallEvent keeps its duration as a String. This class
     * does not fix the unit.
     */
    private long duration;

    /**
     * The seven base arguments come first, then the five extras, and isLessThanWeekAgo comes last,
     * directly after the long duration.
     */
    public DashboardRecordEvent(String itemId, String type, String relationId, String relationName, String time, String flagStatus, boolean isRead,
                                String title, String role, String sender, String recordingState, long duration, boolean isLessThanWeekAgo) {
        super(itemId, type, relationId, relationName, time, flagStatus, isRead, isLessThanWeekAgo);
        this.title = title;
        this.role = role;
        this.sender = sender;
        this.recordingState = recordingState;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getRecordingState() {
        return recordingState;
    }

    public void setRecordingState(String recordingState) {
        this.recordingState = recordingState;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
