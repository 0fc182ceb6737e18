package com.fenvonia.ao.clean_architecture.presentation.relationship;

import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide hub that hands a changed relationship to every subscribed observer. Used on the main
 * thread.
 */
public class RelationshipInfoObservable {

    private static RelationshipInfoObservable sInstance;
    private final List<RelationshipInfoObserver> mObservers = new ArrayList<>();

    public static RelationshipInfoObservable getInstance() {
        if (sInstance == null) {
            sInstance = new RelationshipInfoObservable();
        }
        return sInstance;
    }

    public void subscribe(RelationshipInfoObserver observer) {
        mObservers.add(observer);
    }

    public void unsubscribe(RelationshipInfoObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * Iterates a copy, so an observer may unsubscribe while being notified.
     */
    public void notifyObserver(RelationshipInfo relationshipInfo) {
        for (RelationshipInfoObserver observer : new ArrayList<>(mObservers)) {
            observer.onRelationshipInfoChanged(relationshipInfo);
        }
    }
}
