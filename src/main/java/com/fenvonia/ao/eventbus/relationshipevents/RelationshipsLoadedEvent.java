package com.fenvonia.ao.eventbus.relationshipevents;

import com.fenvonia.ao.io.models.relations.UserRelations;

/**
 *  Event that is dispatched to the main app, to inform all the listeners in different activities,
 *  that the relations were loaded on memory and are ready to be used.
 */

public class RelationshipsLoadedEvent {

    private UserRelations mRelations;

    /**
     * Stores the given UserRelations reference directly, so subscribers share that instance with
     * the sender and see its mutations.
     */
    public RelationshipsLoadedEvent(UserRelations relations) {
        mRelations = relations;
    }

    public UserRelations getUserRelations() {
        return mRelations;
    }
}
