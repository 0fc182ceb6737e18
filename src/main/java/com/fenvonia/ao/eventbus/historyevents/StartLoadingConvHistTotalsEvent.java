package com.fenvonia.ao.eventbus.historyevents;

/**
 * This event indicates that the loading of conversation history counts has started.
 */

public class StartLoadingConvHistTotalsEvent {

    private String mRelationId;

    public StartLoadingConvHistTotalsEvent(String relationId) {
        this.mRelationId = relationId;
    }

    /**
     * Returns the relationId given to the constructor, under a team-relationship name.
     */
    public String getTeamRelationshipId() {
        return mRelationId;
    }
}
