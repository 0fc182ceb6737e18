/*
 * Dashboard event for a call. It adds a role, title, duration, conference and recorded indicator
 * strings, a recording state and whether the call was answered. Every extra field has a setter,
 * while the inherited fields other than flagStatus stay fixed.
 */
package com.fenvonia.ao.clean_architecture.domain.dashboard.entities;

public class DashboardCallEvent extends DashboardEvent {
    private String role;
    private String title;
    /**
     * duration is kept as a String here, while DashboardRecordEvent stores its duration as a long.
     * Code that handles both must convert them differently.
     */
    private String duration;
    private String confCallInd;
    private String callRecordedInd;
    private String recordingState;
    /**
     * answered is a primitive, so unlike the String extras it can never be null.
     */
    private boolean answered;


    /**
     * The seven base arguments come first and isLessThanWeekAgo comes last, after answered, even
     * though DashboardEvent takes it as its eighth argument. Two adjacent booleans end the list,
     * so passing answered and isLessThanWeekAgo in the wrong order still compiles.
     */
    public DashboardCallEvent(String itemId, String type, String relationId, String relationName, String time, String flagStatus, boolean isRead,
                              String role, String title, String duration, String confCallInd, String callRecordedInd, String recordingState, boolean answered, boolean isLessThanWeekAgo) {
        super(itemId, type, relationId, relationName, time, flagStatus, isRead, isLessThanWeekAgo);
        this.role = role;
        this.title = title;
        this.duration = duration;
        this.confCallInd = confCallInd;
        this.callRecordedInd = callRecordedInd;
        this.recordingState = recordingState;
        this.answered = answered;
    }


    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getConfCallInd() {
        return confCallInd;
    }

    public void setConfCallInd(String confCallInd) {
        this.confCallInd = confCallInd;
    }

    public String getCallRecordedInd() {
        return callRecordedInd;
    }

    public void setCallRecordedInd(String callRecordedInd) {
        this.callRecordedInd = callRecordedInd;
    }

    public String getRecordingState() {
        return recordingState;
    }

    public void setRecordingState(String recordingState) {
        this.recordingState = recordingState;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
