/*
 * Declares what a relationship settings screen needs: loading a relationship by id, comparing an
 * edited draft with the loaded server copy to decide whether saving is allowed, and saving the
 * differences.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.settings;

import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.DraftRelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.EditRelationshipInfoResult;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface RelationshipSettingsInteractor {
     Single<RelationshipInfo> getInfo(String relationshipId);
     Observable<Boolean> getSaveButtonStateObservable();
     /**
      * Returns nothing; the decision is pushed to the stream from getSaveButtonStateObservable, so
      * callers must subscribe there first.
      */
     void controlSaveButton(DraftRelationshipInfo draftRelationshipInfo,
                            RelationshipInfo relationshipInfoServer);
    Single<EditRelationshipInfoResult> saveChanges(
            DraftRelationshipInfo draftRelationshipInfo,
            RelationshipInfo relationshipInfoServer);
}
