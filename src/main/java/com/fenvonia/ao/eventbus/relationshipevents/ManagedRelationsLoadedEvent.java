package com.fenvonia.ao.eventbus.relationshipevents;

import com.fenvonia.ao.io.models.relations.ManagedRelations;

/**
 *  Event that is dispatched to the main app, to inform Fragment or Activity, that the
 *  managed relations were loaded on memory and are ready to be used.
 */

public class ManagedRelationsLoadedEvent {

    private ManagedRelations mManagedRelations;

    /**
     * Keeps the reference passed in, so subscribers read the same ManagedRelations instance the
     * sender holds, not a snapshot.
     */
    public ManagedRelationsLoadedEvent(ManagedRelations managedRelations) {
        mManagedRelations = managedRelations;
    }

    public ManagedRelations getManagedRelations() {
        return mManagedRelations;
    }
}
