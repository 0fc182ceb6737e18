/*
 * Immutable snapshot of an activity lifecycle change. Four booleans record which lifecycle stages
 * apply and a name identifies the activity, all fixed at construction.
 */
package com.fenvonia.ao.io.models;

public class ApplicationVisibilityEvent {
    private boolean activityCreated;
    private boolean activityResumed;
    private boolean activityStopped;
    private boolean activityDestroyed;

    private String currentActivityName;

    /**
     * Several flags may be true at once; the constructor does not check that they are consistent
     * with each other.
     */
    public ApplicationVisibilityEvent(boolean activityCreated, boolean activityResumed, boolean activityStopped, boolean activityDestroyed,  String currentActivityName) {
        this.activityCreated = activityCreated;
        this.activityResumed = activityResumed;
        this.activityStopped = activityStopped;
        this.activityDestroyed = activityDestroyed;
        this.currentActivityName = currentActivityName;
    }


    public String getCurrentActivityName() {
        return currentActivityName;
    }

    public boolean isActivityCreated() {
        return activityCreated;
    }

    public boolean isActivityResumed() {
        return activityResumed;
    }

    public boolean isActivityStopped() {
        return activityStopped;
    }

    public boolean isActivityDestroyed() { return activityDestroyed; }
}
