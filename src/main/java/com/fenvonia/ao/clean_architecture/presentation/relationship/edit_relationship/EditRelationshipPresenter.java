/*
 * Runs a screen that creates or edits a relationship between users. viewCreated reads the screen
 * arguments, builds a start snapshot and a draft, subscribes to the interactor's save-button
 * stream and loads users. Checkbox toggles move users between a pending add set and a pending
 * remove set. These sets drive the group switcher, the default switcher and the draft, and each
 * change asks the interactor to recompute the save button by comparing draft with start. Saving
 * checks the input, then either edits (then removes deselected users) or creates (then sets the
 * default type when allowed), and closes the view only after the last step succeeds. viewCreated
 * must run before the other public methods, because it sets mUserController and both snapshots.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.ManagedRelationshipInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.managed_relationship.entities.DraftManagedRelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.CreatedRelationship;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipOperationResult;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipRequestInfo;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.RelationshipUsers;
import com.fenvonia.ao.utils.UserController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;

public class EditRelationshipPresenter extends BasePresenter<EditRelationshipView> {

    /**
     * Cached result of the last checkIfClientsSelected run; saveButtonClicked sends this cached
     * value, not a fresh permission check.
     */
    private boolean canEditDefaultType;
    private String mRelationshipId;
    private String mRelationshipName;
    private String mRelationshipType;
    private boolean isDefaultRelationship;
    private boolean isEditMode;
    private boolean isNameEntered;
    /**
     * Members as loaded from the interactor; together with the two sets below, the net member
     * count is always size + added − removed.
     */
    private final ArrayList<EditRelationshipUser> mUsersInRelationship;
    private final HashSet<EditRelationshipUser> mAddUsersSet;
    private final HashSet<EditRelationshipUser> mRemoveUsersSet;
    private final ResourceManager mResourceManager;
    private UserController mUserController;
    /**
     * mStartInfo is the state at open and mDraftInfo is the edited state; controlSaveButton
     * receives both so the interactor can decide whether anything changed.
     */
    private DraftManagedRelationshipInfo mStartInfo;
    private DraftManagedRelationshipInfo mDraftInfo;
    private final ManagedRelationshipInteractor mInteractor;

    private static final int MIN_USERS_COUNT = 2;

    public EditRelationshipPresenter(ManagedRelationshipInteractor interactor, ResourceManager resourceManager) {
        mInteractor = interactor;
        mResourceManager = resourceManager;
        mUsersInRelationship = new ArrayList<>();
        mAddUsersSet = new HashSet<>();
        mRemoveUsersSet = new HashSet<>();
    }

    public void viewCreated(Bundle arguments, UserController userController) {
        mUserController = userController;
        if (arguments != null) {
            mRelationshipId = arguments.getString("rel_id");
            mRelationshipName = arguments.getString("rel_dn");
            mRelationshipType = arguments.getString("relation_type");
            isDefaultRelationship = arguments.getBoolean("ARG_DEFAULT_RELATIONSHIP_TYPE");
            isNameEntered = arguments.getBoolean("ARG_RELATIONSHIP_NAME_ENTERED");
            // Edit mode means a relationship id was passed; with null arguments every flag keeps
            // its default, so the screen opens in create mode.
            isEditMode = !TextUtils.isEmpty(mRelationshipId);
        }
        // True only when the type is CLIENTGROUP or TEAM; a null type gives false, e.g.
        // "COLLEAGUE" → false, "TEAM" → true.
        boolean isClientGroup = !(mRelationshipType == null || !mRelationshipType.equals("CLIENTGROUP") && !mRelationshipType.equals("TEAM"));

        // The start snapshot records zero added and zero removed users and turns a null name into
        // an empty string, so an untouched draft can be compared against it.
        mStartInfo = new DraftManagedRelationshipInfo(mRelationshipName == null ? "" : mRelationshipName, isEditMode, isDefaultRelationship, isClientGroup, 0, 0);
        mDraftInfo = new DraftManagedRelationshipInfo(isEditMode, isDefaultRelationship, isClientGroup);

        // The save button's enabled state comes only from this stream, and the later calls to
        // controlSaveButton feed it.
        mCompositeDisposable.add(observeSaveButtonState());

        mView.showGroupSwitcher(canEditGroupType());
        // The group switcher starts off and unblocked; onSuccess and onCheckedChanged change it
        // once the member count is known.
        mView.enableGroupSwitcher(false, false);
        mView.showDefaultSwitcher(false);
        // The stored name is only pre-filled when editing and the arguments say a name was
        // entered.
        if (isEditMode && isNameEntered) {
            mView.populateRelationshipName(mRelationshipName);
        }
        getUsersFromDb();

        if (isDefaultRelationship) {
            mView.setDefaultRelationship();
        }

        if (isEditMode) {
            mView.setDefaultLabels(mResourceManager.getLocalizedString(R.string.misc_edit_team_switcher), mResourceManager.getLocalizedString(R.string.misc_edit_team_info));
        } else {
            mView.setDefaultLabels(mResourceManager.getLocalizedString(R.string.misc_create_team_switcher), mResourceManager.getLocalizedString(R.string.misc_create_team_info));
        }
    }

    private Disposable observeSaveButtonState() {
        return mInteractor.getSaveButtonStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enabled) throws Exception {
                        mView.setEditButtonEnabled(enabled);
                    }
                });
    }

    /**
     * In edit mode the user needs edit permission, a standard company and a COLLEAGUE or
     * SALESCLIENT type. In create mode, create permission and a standard company are enough.
     */
    private boolean canEditGroupType() {
        if (isEditMode) {
            if (mUserController.canEditRelation()) {
                if (mUserController.isStandardCompany()) {
                    if (mRelationshipType.equals("COLLEAGUE") || mRelationshipType.equals("SALESCLIENT")) {
                        return true;
                    }
                }
            }
        } else {
            if (mUserController.canCreateRelation() && mUserController.isStandardCompany()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The interactor call runs on the io scheduler and its result is delivered on the main thread;
     * the loading indicator is hidden on both success and error.
     */
    private void getUsersFromDb() {
        mView.showLoading(true);
        mCompositeDisposable.add(mInteractor.getManagedUsers(mUserController.isAgent(), isEditMode, mRelationshipId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<RelationshipUsers>() {
                    @Override
                    public void onSuccess(RelationshipUsers users) {
                        // The member list is replaced, not appended to, so a repeated load cannot
                        // duplicate members.
                        mUsersInRelationship.clear();
                        mUsersInRelationship.addAll(users.getUsersInRelationship());

                        if (users.getCurrentUser() != null) {
                            // The current user is counted as a pending addition, so it counts
                            // toward the two-user minimum in checkInputInfo.
                            mAddUsersSet.add(users.getCurrentUser());
                        }

                        // With exactly two members the switcher is forced off and blocked, the
                        // same rule onCheckedChanged applies when the net count is two.
                        if (mUsersInRelationship.size() == MIN_USERS_COUNT) {
                            mView.enableGroupSwitcher(false, true);
                        }

                        mView.showUsers(users.getManagedUsers());
                        checkIfClientsSelected();
                        mView.hideLoading(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading(true);
                        showErrorMessage(e);
                    }
                }));
    }

    /**
     * A client is present if any pending addition has role CLIENT, or any loaded member that is
     * not pending removal does. The default switcher appears only when that holds and
     * canEditDefaultType allows it.
     */
    private void checkIfClientsSelected() {
        boolean isClientSelected = false;

        for (EditRelationshipUser user : mAddUsersSet) {
            if (user.getUserRole().equals("CLIENT")) {
                isClientSelected = true;
                break;
            }
        }

        for (EditRelationshipUser user : mUsersInRelationship) {
            if (!containsInRemovedList(user)) {
                if (user.getUserRole().equals("CLIENT")) {
                    isClientSelected = true;
                    break;
                }
            }
        }

        if (isClientSelected && canEditDefaultType()) {
            mView.showDefaultSwitcher(true);
            canEditDefaultType = true;
        } else {
            canEditDefaultType = false;
            mView.showDefaultSwitcher(false);
        }
    }

    /**
     * Matches by user name, not by set membership, so a different object with the same name still
     * counts as removed.
     */
    private boolean containsInRemovedList(EditRelationshipUser user) {
        for (EditRelationshipUser removedUser : mRemoveUsersSet) {
            if (removedUser.getUserName().equals(user.getUserName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Creating additionally requires that no type was passed in and that the user is neither an
     * agent nor a client.
     */
    private boolean canEditDefaultType() {
        if (isEditMode) {
            if (mUserController.canEditRelation() && mUserController.isCompanyWithDefaultRelationships()) {
                return true;
            }
        } else {
            if (mUserController.canCreateRelation()
                    && mUserController.isCompanyWithDefaultRelationships()
                    && mRelationshipType == null
                    && !mUserController.isAgent() && !mUserController.isClient()) {
                return true;
            }
        }

        return false;
    }

    public void optionsMenuCreate() {
        if (isEditMode) {
            // Viewing an existing relationship without edit permission leaves the save button
            // disabled.
            if (!mUserController.canEditRelation()) {
                mView.disableSaveButton();
            }
        }
    }

    public void saveButtonClicked(String name, boolean isGroup, boolean isDefaultType) {
        if (checkInputInfo(name, isGroup)) {
            ArrayList<String> addUsersList = convertToNameList(mAddUsersSet);
            ArrayList<String> removeUsersList = convertToNameList(mRemoveUsersSet);
            // Same net count as checkInputInfo, e.g. 3 members + 2 added − 1 removed = 4.
            int countOfUsersAfterEditAction = mUsersInRelationship.size() + addUsersList.size() - removeUsersList.size();
            EditRelationshipRequestInfo requestInfo = new EditRelationshipRequestInfo(canEditGroupType(), isGroup, canEditDefaultType, isDefaultType, countOfUsersAfterEditAction, mRelationshipType,
                    mRelationshipId, name, addUsersList, removeUsersList);

            if (isEditMode) {
                editRelationship(requestInfo);
            } else {
                createRelationship(requestInfo);
            }

        }
    }

    private ArrayList<String> convertToNameList(HashSet<EditRelationshipUser> users) {
        ArrayList<String> usersList = new ArrayList<>();

        for (EditRelationshipUser user : users) {
            usersList.add(user.getUserName());
        }

        return usersList;
    }

    /**
     * Both checks always run, so both error messages can be shown for one click.
     */
    private boolean checkInputInfo(String name, boolean isGroupSwitcherEnabled) {
        final int addUsersSize = mAddUsersSet.size();
        final int removeUsersSize = mRemoveUsersSet.size();
        final int countOfUsersAfterEditAction = mUsersInRelationship.size() + addUsersSize - removeUsersSize;

        boolean result = true;

        // Only blocks creation. With one pending addition (the current user) and no members, 1 < 2
        // on both counts, so the request is refused.
        if (addUsersSize < MIN_USERS_COUNT && countOfUsersAfterEditAction < MIN_USERS_COUNT && !isEditMode) {
            mView.showErrorMessage(mResourceManager.getLocalizedString(R.string.msg_select_at_least_two_users));
            result = false;
        }

        // In edit mode an empty name is refused when the group switcher is editable and on, or
        // when the type is CLIENTGROUP or TEAM.
        if (isEditMode && name.isEmpty() && ((this.canEditGroupType() && isGroupSwitcherEnabled) || (mRelationshipType.equals("CLIENTGROUP") || mRelationshipType.equals("TEAM")))) {
            mView.showErrorMessage(mResourceManager.getLocalizedString(R.string.msg_group_name_required));
            result = false;
        }

        return result;
    }

    /**
     * Removals go in a second request that starts only after the edit succeeds and only if the
     * remove set is non-empty; otherwise the view closes right away.
     */
    private void editRelationship(final EditRelationshipRequestInfo requestInfo) {
        mView.showLoading(true);
        mCompositeDisposable.add(mInteractor.editRelationship(requestInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<EditRelationshipOperationResult>() {
                    @Override
                    public void onSuccess(EditRelationshipOperationResult result) {
                        if (mRemoveUsersSet.size() > 0) {
                            removeRelationships(mRelationshipId, mRemoveUsersSet);
                        } else {
                            mView.hideLoading(true);
                            mView.completeRelationProcessing();
                            mView.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading(true);
                        showErrorMessage(e);
                    }
                }));
    }

    /**
     * Passes the user objects themselves, not name lists. Success is handled in doOnComplete, so
     * the subscribe success action is empty and failures reach the error consumer.
     */
    private void removeRelationships(final String groupId, final HashSet<EditRelationshipUser> users) {
        mCompositeDisposable.add(mInteractor.removeRelationships(groupId, users)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.hideLoading(true);
                        mView.completeRelationProcessing();
                        mView.finish();
                    }
                }).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading(true);
                        showErrorMessage(e);
                    }
                }));
    }

    private void createRelationship(final EditRelationshipRequestInfo requestInfo) {
        mView.showLoading(true);
        mCompositeDisposable.add(mInteractor.createRelationship(requestInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ArrayList<CreatedRelationship>>() {
                    @Override
                    public void onSuccess(ArrayList<CreatedRelationship> response) {
                        // When the default type may be set, the first created entry's id, name and
                        // type are copied into the fields and the request, which then drives
                        // editRelationshipDefaultType.
                        if (requestInfo.isCanEditDefaultRelationshipType()) {
                            mRelationshipId = response.get(0).getId();
                            mRelationshipName = response.get(0).getDisplayName();
                            mRelationshipType = response.get(0).getTypeIdent();

                            requestInfo.setRelationshipId(mRelationshipId);
                            requestInfo.setRelationshipName(mRelationshipName);
                            requestInfo.setRelationshipType(mRelationshipType);

                            editRelationshipDefaultType(requestInfo);
                            // From here on the presenter treats the relationship as existing,
                            // since it now has an id.
                            isEditMode = true;
                        } else {
                            mView.hideLoading(true);
                            mView.completeRelationProcessing();
                            mView.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading(true);
                        showErrorMessage(e);
                    }
                }));
    }

    /**
     * Last step of creation; the view closes only after this request succeeds.
     */
    private void editRelationshipDefaultType(EditRelationshipRequestInfo requestInfo) {
        mView.showLoading(true);
        mCompositeDisposable.add(mInteractor.editRelationshipDefaultType(requestInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<EditRelationshipOperationResult>() {
                    @Override
                    public void onSuccess(EditRelationshipOperationResult result) {
                        mView.hideLoading(true);
                        mView.completeRelationProcessing();
                        mView.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading(true);
                        showErrorMessage(e);
                    }
                }));
    }

    /**
     * A toggle cancels an opposite pending change instead of recording both. For example,
     * unchecking a user who is in the add set just drops them from it, and never puts them in the
     * remove set.
     */
    public void onCheckedChanged(boolean isChecked, EditRelationshipUser user) {
        if (isChecked) {
            if (mRemoveUsersSet.contains(user)) {
                mRemoveUsersSet.remove(user);
            } else {
                mAddUsersSet.add(user);
            }
        } else {
            if (mAddUsersSet.contains(user)) {
                mAddUsersSet.remove(user);
            } else {
                mRemoveUsersSet.add(user);
            }
        }

        if (canEditGroupType()) {
            // Net count 2 → off and blocked; above 2 → on and unblocked; below 2 → off and
            // unblocked. The draft's group flag follows. E.g. 1 member + 2 added = 3 → on.
            if (mUsersInRelationship.size() + mAddUsersSet.size() - mRemoveUsersSet.size() == MIN_USERS_COUNT) {
                mView.enableGroupSwitcher(false, true);
                mDraftInfo.setGroup(false);
            } else if (mUsersInRelationship.size() + mAddUsersSet.size() - mRemoveUsersSet.size() > MIN_USERS_COUNT) {
                mView.enableGroupSwitcher(true, false);
                mDraftInfo.setGroup(true);
            } else {
                mView.enableGroupSwitcher(false, false);
                mDraftInfo.setGroup(false);
            }
        }

        // The default switcher is re-evaluated and the counts are written to the draft before the
        // save button is recomputed against the start snapshot.
        checkIfClientsSelected();
        mDraftInfo.setCountAddedUsers(mAddUsersSet.size());
        mDraftInfo.setCountRemovedUsers(mRemoveUsersSet.size());
        mInteractor.controlSaveButton(mDraftInfo, mStartInfo);
    }

    /**
     * Each switcher or name change updates one draft field and then recomputes the save button.
     */
    public void nameChanged(String name) {
        mDraftInfo.setGroupName(name);
        mInteractor.controlSaveButton(mDraftInfo, mStartInfo);
    }

    public void groupSwitcherCheckedChanged(boolean isChecked) {
        mDraftInfo.setGroup(isChecked);
        mInteractor.controlSaveButton(mDraftInfo, mStartInfo);
    }

    public void defaultStatusSwitcherCheckedChanged(boolean isChecked) {
        // The default switcher writes to the draft's clientGroup flag, the same flag that the type
        // check in viewCreated sets at start.
        mDraftInfo.setClientGroup(isChecked);
        mInteractor.controlSaveButton(mDraftInfo, mStartInfo);
    }
}
