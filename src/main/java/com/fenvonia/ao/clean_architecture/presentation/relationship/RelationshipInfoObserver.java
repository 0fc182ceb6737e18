package com.fenvonia.ao.clean_architecture.presentation.relationship;

import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;

/**
 * Told when the picked relationship's info changes.
 */
public interface RelationshipInfoObserver {
    void onRelationshipInfoChanged(RelationshipInfo relationship);
}
