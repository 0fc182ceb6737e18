/*
 * Implements relationship settings by passing loads and writes to a RelationshipRepository and by
 * comparing a DraftRelationshipInfo with the server copy it was made from. controlSaveButton and
 * saveChanges both test three things: the default-client flag, the display name and the user list.
 * controlSaveButton does not return its answer; it publishes it on a shared subject that the
 * screen observes. saveChanges turns each detected difference into one repository request and
 * merges their results into a single EditRelationshipInfoResult.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.settings;

import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.DraftRelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.EditRelationshipInfoChange;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.EditRelationshipInfoResult;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RelationshipSettingsInteractorImpl implements RelationshipSettingsInteractor {
    private final RelationshipRepository mRepository;

    /**
     * A PublishSubject keeps no last value, so a subscriber sees only the states emitted after it
     * subscribes.
     */
    private final PublishSubject<Boolean> mSaveButtonStateObservable;

    public RelationshipSettingsInteractorImpl(RelationshipRepository repository) {
        this.mRepository = repository;
        this.mSaveButtonStateObservable = PublishSubject.create();
    }

    @Override
    public Single<RelationshipInfo> getInfo(String relationshipId) {
        return mRepository.getInfo(relationshipId);
    }

    @Override
    public Observable<Boolean> getSaveButtonStateObservable() {
        return mSaveButtonStateObservable;
    }

    @Override
    public void controlSaveButton(DraftRelationshipInfo draftRelationshipInfo,
                                  RelationshipInfo relationshipInfoServer) {
        // A blank name disables saving before any change is considered, even when the flag or the
        // users did change.
        if (draftRelationshipInfo.getDisplayName().isEmpty()) {
             mSaveButtonStateObservable.onNext(false);
            return;
        }

        if (draftRelationshipInfo.getDisplayName().trim().isEmpty()) {
            mSaveButtonStateObservable.onNext(false);
            return;
        }

        // Any one difference enables saving; if none of the three checks finds one, saving is
        // disabled at the end.
        if (isClientDefaultDiffer(draftRelationshipInfo.isDefaultClient(),
                relationshipInfoServer.isDefaultClient())) {
            mSaveButtonStateObservable.onNext( true);
            return;
        }

        // The draft name is trimmed here, so a draft name of "Team " against a server name of
        // "Team" counts as unchanged.
        if (isDisplayNameDiffer(draftRelationshipInfo.getDisplayName().trim(),
                relationshipInfoServer.getDisplayName())) {
            mSaveButtonStateObservable.onNext( true);
            return;
        }

        if (isUserListDiffer(draftRelationshipInfo.getUsers(),
                relationshipInfoServer.getUsers())) {
            mSaveButtonStateObservable.onNext( true);
            return;
        }

        mSaveButtonStateObservable.onNext( false);
    }

    @Override
    public Single<EditRelationshipInfoResult> saveChanges(
            DraftRelationshipInfo draftRelationshipInfo,
            RelationshipInfo relationshipInfoServer) {
        // Holds one Single per changed field; they are combined below, so the requests run when
        // the returned result is subscribed.
        ArrayList<Single<EditRelationshipInfoChange>> requests = new ArrayList<>();

        if (isClientDefaultDiffer(draftRelationshipInfo.isDefaultClient(),
                relationshipInfoServer.isDefaultClient())) {
            requests.add(mRepository.setDefaultClient(relationshipInfoServer.getId(),
                    relationshipInfoServer.getTypeIdent(), draftRelationshipInfo.isDefaultClient()));
        }

        // Unlike controlSaveButton, this compares the untrimmed draft name, while the value sent
        // is trimmed.
        if (isDisplayNameDiffer(draftRelationshipInfo.getDisplayName(),
                relationshipInfoServer.getDisplayName())) {
            requests.add(mRepository.setDisplayName(relationshipInfoServer.getId(),
                    draftRelationshipInfo.getDisplayName().trim(),
                    relationshipInfoServer.getTypeIdent()));
        }

        if (isUserListDiffer(draftRelationshipInfo.getUsers(),
                relationshipInfoServer.getUsers())) {
            // Copies the draft list and then removes every user the server list contains, relying
            // on RelationshipUser equality; only these additions are sent, and no request removes
            // users.
            List<RelationshipUser> addedUsers = new ArrayList<>(draftRelationshipInfo.getUsers());
            addedUsers.removeAll(relationshipInfoServer.getUsers());
            requests.add(mRepository.addUsers(relationshipInfoServer.getId(),
                    draftRelationshipInfo.getDisplayName(), addedUsers));
        }

        // Single.zip waits for every request and passes their results in the order they were
        // added: default client, display name, then users, leaving out unchanged ones. Any failing
        // request fails the whole result.
        return Single.zip(requests, new Function<Object[], EditRelationshipInfoResult>() {
            @Override
            public EditRelationshipInfoResult apply(Object[] objects) throws Exception {
                ArrayList<EditRelationshipInfoChange> changes = new ArrayList<>();
                for (Object obj : objects) {
                    changes.add((EditRelationshipInfoChange) obj);
                }
                return new EditRelationshipInfoResult(changes);
            }
        });
    }

    private static boolean isDisplayNameDiffer(String name1, String name2) {
        return !name1.equals(name2);
    }

    /**
     * Compares only sizes, so replacing one user with another counts as no change, while adding
     * two users and removing one counts as a change.
     */
    private static boolean isUserListDiffer(List<RelationshipUser> users1,
                                            List<RelationshipUser> users2) {
        return users1.size() != users2.size();
    }

    private static boolean isClientDefaultDiffer(boolean state1, boolean state2) {
        return state1 != state2;
    }
}
