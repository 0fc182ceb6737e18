/*
 * Connects the relationship screens to ManagedRelationshipRepository and passes most calls
 * straight through. It adds three pieces of logic: the save-button check published on a
 * PublishSubject, the merge of all managed users with the relationship's current members, and the
 * chaining of up to three edit requests. AuthHolder is read only to recognise the agent's own
 * entry.
 */
package com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship;

import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.domain.relationship.ManagedRelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.entities.DraftManagedRelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.CreatedRelationship;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipOperationResult;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipRequestInfo;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.RelationshipUsers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Managed users are shown checked when they are already members. An agent is always part of the
 * relationship: the agent's own entry is not listed, and in create mode it is returned as the
 * current user so the presenter adds it.
 */
public class ManagedRelationshipInteractorImpl implements ManagedRelationshipInteractor {
    private final ManagedRelationshipRepository mRepository;
    private final AuthHolder mAuthHolder;
    /**
     * A PublishSubject keeps no last value, so a subscriber only receives states published after
     * it subscribed.
     */
    private final PublishSubject<Boolean> mSaveButtonStateObservable;

    public ManagedRelationshipInteractorImpl(ManagedRelationshipRepository repository, AuthHolder authHolder) {
        mRepository = repository;
        mAuthHolder = authHolder;
        mSaveButtonStateObservable = PublishSubject.create();
    }

    @Override
    public Observable<Boolean> getSaveButtonStateObservable() {
        return mSaveButtonStateObservable;
    }

    @Override
    public void controlSaveButton(DraftManagedRelationshipInfo draftInfo, DraftManagedRelationshipInfo startInfo) {
        // Saving is enabled when any one of five things differs from the start: the name, the
        // group flag, the client-group flag, the added-user count or the removed-user count. Only
        // the draft name is trimmed, so a start name of "Team" and a draft of "Team " compare as
        // equal and do not enable saving.
        mSaveButtonStateObservable.onNext(!draftInfo.getGroupName().trim().equals(startInfo.getGroupName())
                || draftInfo.isGroup() != startInfo.isGroup()
                || draftInfo.isClientGroup() != startInfo.isClientGroup()
                || draftInfo.getCountAddedUsers() != startInfo.getCountAddedUsers()
                || draftInfo.getCountRemovedUsers() != startInfo.getCountRemovedUsers());
    }

    @Override
    public Single<RelationshipUsers> getManagedUsers(boolean isAgent, boolean isEditMode, String relationshipId) {
        // In create mode no members are requested; an empty list that is already available takes
        // the member request's place, so every user starts unchecked.
        Single<ArrayList<EditRelationshipUser>> members = isEditMode
                ? mRepository.getSelectedManagedUsers(relationshipId) : Single.just(new ArrayList<>());
        // zip waits for both requests and combines their results; if either request fails, the
        // returned Single fails and no list is built.
        return Single.zip(mRepository.getManagedUsers(), members, (managedUsers, usersInRelationship) -> {
            EditRelationshipUser currentUser = null;
            ArrayList<EditRelationshipUser> shownUsers = new ArrayList<>();
            for (EditRelationshipUser user : managedUsers) {
                // If the agent's user name occurs more than once, the last matching entry decides
                // currentUser.
                if (isAgent && user.getUserName().equals(mAuthHolder.getUsername())) {
                    currentUser = isEditMode ? null : user;
                    continue;
                }
                // Compares each managed user with every member. A match sets the check mark and
                // nothing here clears it, so the user objects the repository returns come back
                // marked.
                for (EditRelationshipUser member : usersInRelationship) {
                    if (member.getUserName().equals(user.getUserName())) {
                        user.setChecked(true);
                    }
                }
                shownUsers.add(user);
            }
            // The member list is passed on unchanged, so it still contains the agent if the agent
            // is a member.
            return new RelationshipUsers(shownUsers, usersInRelationship, currentUser);
        });
    }

    @Override
    public Single<ArrayList<CreatedRelationship>> createRelationship(EditRelationshipRequestInfo requestInfo) {
        return mRepository.createRelationship(requestInfo);
    }

    /**
     * Members and name first, then the group type when it was switched on, then the default type
     * when it can be edited.
     */
    @Override
    public Single<EditRelationshipOperationResult> editRelationship(EditRelationshipRequestInfo requestInfo) {
        Single<EditRelationshipOperationResult> result = mRepository.editRelationship(requestInfo);
        // Both flags are needed. For example, with editing allowed but the relationship not a
        // group, the group-type request is skipped.
        if (requestInfo.isCanEditGroupRelationshipType() && requestInfo.isGroupRelationship()) {
            // flatMap starts each next request only after the previous one succeeds, and its
            // result replaces the earlier one. With both conditions true, three requests run in
            // turn and the caller gets the default-type result; a failure at any step ends the
            // chain with that error.
            result = result.flatMap(r -> mRepository.editRelationshipGroupType(requestInfo));
        }
        if (requestInfo.isCanEditDefaultRelationshipType()) {
            result = result.flatMap(r -> mRepository.editRelationshipDefaultType(requestInfo));
        }
        return result;
    }

    @Override
    public Single<EditRelationshipOperationResult> editRelationshipDefaultType(EditRelationshipRequestInfo requestInfo) {
        return mRepository.editRelationshipDefaultType(requestInfo);
    }

    @Override
    public Completable removeRelationships(String relationshipId, HashSet<EditRelationshipUser> users) {
        return mRepository.removeRelationships(relationshipId, users);
    }
}
