/*
 * Signals loaded history through one of three constructors that choose what it carries.
 */
package com.fenvonia.ao.eventbus.historyevents;

import java.util.ArrayList;

/**
 * This event indicates the conversation history has been loaded.
 */
public class ConvHistoryLoadedEvent {

    /**
     * Starts empty, so the no-arg and boolean constructors return a non-null empty list from
     * getIds.
     */
    private ArrayList<String> mIds = new ArrayList<>();
    private boolean isSettingsUpdated = false;

    public ConvHistoryLoadedEvent(){
    }

    /**
     * Replaces the default list with the argument, which may be null; the flag stays false.
     */
    public ConvHistoryLoadedEvent(ArrayList<String> mIds) {
        this.mIds = mIds;
    }

    public ConvHistoryLoadedEvent(boolean isSettingsUpdated) {
        this.isSettingsUpdated = isSettingsUpdated;
    }


    public ArrayList<String> getIds(){
        return mIds;
    }

    public boolean isSettingsUpdated() {
        return isSettingsUpdated;
    }
}
