/*
 * Implements those operations by delegating to two repositories. The device token goes straight to
 * the push repository. The relationship calls go to the relationship repository and discard any
 * values it emits, so callers learn only whether the work completed or failed.
 */
package com.fenvonia.ao.clean_architecture.domain.firebase;

import com.fenvonia.ao.clean_architecture.data.firebase.AOFirebaseRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;

import io.reactivex.Completable;

public class AOFirebaseInteractorImpl implements AOFirebaseInteractor {

    private final AOFirebaseRepository aoFirebaseRepository;
    private final RelationshipRepository relationshipRepository;

    public AOFirebaseInteractorImpl(AOFirebaseRepository aoFirebaseRepository, RelationshipRepository relationshipRepository) {
        this.aoFirebaseRepository = aoFirebaseRepository;
        this.relationshipRepository = relationshipRepository;
    }

    @Override
    public Completable setPushMsgDeviceToken(String deviceToken) {
        return aoFirebaseRepository.setPushMsgDeviceToken(deviceToken);
    }

    @Override
    public Completable getRelationInfo(String relationId) {
        // ignoreElement drops the fetched info, so subscribers receive only completion or the
        // error from getInfo.
        return relationshipRepository.getInfo(relationId).ignoreElement();
    }

    @Override
    public Completable updateUserRelationships() {
        // andThen subscribes to getRelatedUsers only after getUserRelations completes; if the
        // first Completable fails, the second is never started and the error reaches the caller.
        return relationshipRepository.getUserRelations().andThen(relationshipRepository.getRelatedUsers());
    }
}
