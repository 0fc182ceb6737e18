/*
 * Drives a relationship settings screen: it loads a relationship through the interactor, keeps the
 * loaded copy as a baseline and a DraftRelationshipInfo copy for edits, and pushes both to the
 * view. Each edit changes only the draft and then asks the interactor to recompute the save
 * button, whose state comes back through the observable subscribed in viewCreated. Saving sends
 * draft and baseline to the interactor, copies each succeeded change into the baseline and
 * notifies the shared RelationshipInfoObservable. viewCreated must run before viewResumed, and the
 * edit callbacks need a completed load, since the draft and baseline are null until then.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings;

import com.fenvonia.ao.clean_architecture.domain.exceptions.RelationshipNotFoundException;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.RelationshipSettingsInteractor;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.DraftRelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.EditRelationshipInfoChange;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.EditRelationshipInfoResult;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.relationship.RelationshipInfoObservable;
import com.fenvonia.ao.clean_architecture.presentation.relationship.RelationshipInfoObserver;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipEditRules;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipEditRulesResolver;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipSettingsPresentationEntityMapper;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserExcludeInfo;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.userevents.RelatedUsersLoadedEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RelationshipSettingsPresenter extends BasePresenter<RelationshipSettingsView>
    implements RelationshipInfoObserver {
  private final RelationshipSettingsInteractor mInteractor;
  private final RelationshipSettingsPresentationEntityMapper mMapper;
  private final RelationshipInfoObservable mChangeObserver;
  /**
   * Id reloaded on resume and on RelatedUsersLoadedEvent; only viewCreated sets it.
   */
  private String mRelationshipId;
  private RelationshipEditRulesResolver mEditRulesResolver;
  /**
   * Baseline as last loaded, saved or received from the change observable; the draft is compared
   * against it for the save button and for where unconfirmed users start.
   */
  private RelationshipInfo mRelationship;
  /**
   * Unsaved edits; rebuilt from the baseline on every load, so a reload drops edits that were not
   * saved.
   */
  private DraftRelationshipInfo mDraftRelationship;
  private RelationshipEditRules mEditRules;
  private boolean isChatFossCompany;
  private boolean isEditMode;

  public RelationshipSettingsPresenter(RelationshipSettingsInteractor interactor,
      RelationshipSettingsPresentationEntityMapper mapper,
      RelationshipInfoObservable changeObserver) {
    mInteractor = interactor;
    mMapper = mapper;
    mChangeObserver = changeObserver;
  }

  @Override protected void onViewAttached() {
    super.onViewAttached();
    // Both registrations are undone in onViewDetached, so events and change notifications reach
    // the presenter only while a view is attached.
    BusProvider.getInstance().register(this);
    mChangeObserver.subscribe(this);
  }

  public void viewCreated(String relationshipId, RelationshipEditRulesResolver editRulesResolver,
      boolean forChatFossCompany, boolean isEditMode) {
    mRelationshipId = relationshipId;
    mEditRulesResolver = editRulesResolver;
    // Save button state arrives from the interactor after each controlSaveButton call, and this
    // subscription is what applies it to the view.
    mCompositeDisposable.add(observeSaveButtonState());
    this.isChatFossCompany = forChatFossCompany;
    this.isEditMode = isEditMode;
  }

  public void viewResumed() {
    mCompositeDisposable.add(loadInfo(mRelationshipId, mEditRulesResolver));
  }

  public void menuCreated() {
    // The button starts disabled and turns on only when the interactor emits true; it is visible
    // only in edit mode.
    mView.setSaveButtonEnabled(false);
    mView.setSaveButtonVisibility(isEditMode);
  }

  /**
   * Used by resume, by the related-users event and by checkRelForUpdateRequested; each call adds a
   * new subscription to the composite disposable.
   */
  private Disposable loadInfo(String relationshipId, RelationshipEditRulesResolver editRulesResolver) {
    return mInteractor.getInfo(relationshipId)
        .map(relationshipInfo -> {
          // Sorts the users list in place on the io thread, so baseline, draft and view all see
          // users in name order.
          Collections.sort(relationshipInfo.getUsers(), RelationshipUser.PERSONAL_NAME_COMPARATOR);
          return relationshipInfo;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(relationship -> handleLoadInfo(relationship, editRulesResolver), throwable -> {
          // A missing relationship closes the screen instead of showing an error.
          if (throwable instanceof RelationshipNotFoundException) {
            mView.finishScreen();
          } else {
            showErrorMessage(throwable);
          }
        });
  }

  private void handleLoadInfo(RelationshipInfo relationship,
      RelationshipEditRulesResolver editRulesResolver) {
    mRelationship = relationship;
    mDraftRelationship = new DraftRelationshipInfo(relationship);
    // Rules depend on the relationship type, its default-client flag and edit mode, and are kept
    // for addColleagueClicked.
    mEditRules =
        editRulesResolver.resolve(relationship.getTypeIdent(), relationship.isDefaultClient(), isEditMode);
    mView.applyEditRules(mEditRules);

    mView.setInfoInActionBar(mRelationship);
    mView.showInfo(relationship);
  }

  private Disposable observeSaveButtonState() {
    return mInteractor.getSaveButtonStateObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(saveButtonEnabled -> mView.setSaveButtonEnabled(saveButtonEnabled));
  }

  public void displayNameChanged(String displayName) {
    mDraftRelationship.setDisplayName(displayName);
    // The interactor compares draft with baseline; the resulting enabled state arrives through
    // observeSaveButtonState.
    mInteractor.controlSaveButton(mDraftRelationship, mRelationship);
  }

  public void defaultChannelEnabled(boolean enabled) {
    mDraftRelationship.setDefaultClient(enabled);
    mInteractor.controlSaveButton(mDraftRelationship, mRelationship);
  }

  public void contactsAdded(List<InviteContact> contacts) {
    List<RelationshipUser> users = mMapper.transformUsers(contacts);

    mDraftRelationship.addUsers(users);

    // Users beyond the baseline's count are treated as unconfirmed: with 3 loaded users and 2
    // added the value is 3, so the view puts the unconfirmed header before the fourth user; with
    // equal counts it is -1, which matches no index.
    int unconfirmedUsersFrom =
        mDraftRelationship.getUserCount() != mRelationship.getUserCount() ? mRelationship.getUserCount()
            : -1;
    mView.showUsers(mDraftRelationship.getUsers(), unconfirmedUsersFrom);
    mInteractor.controlSaveButton(mDraftRelationship, mRelationship);
  }

  public void saveChangesClicked() {
    // Loading is hidden again in both onSuccess and onError.
    mView.showLoading(true);
    mCompositeDisposable.add(saveChanges());
  }

  private Disposable saveChanges() {
    return mInteractor.saveChanges(mDraftRelationship, mRelationship)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSingleObserver<EditRelationshipInfoResult>() {
          @Override public void onSuccess(EditRelationshipInfoResult saveResult) {
            // Observers are notified only if at least one change succeeded.
            if (saveDraftChanges(saveResult)) {
              mChangeObserver.notifyObserver(mRelationship);
            }
            mView.hideLoading(true);
            List<RelationshipUser> users = new ArrayList<RelationshipUser>();
            // With a single user, the row is rebuilt from that user with the draft's display name
            // passed as the third constructor argument; otherwise the baseline's users are shown
            // as they are.
            if(mRelationship.getUsers().size()==1){
              users.add(new RelationshipUser(mRelationship.getUsers().get(0).isConfirmed(),
                  mRelationship.getUsers().get(0).isOnline(),mDraftRelationship.getDisplayName(),
                  mRelationship.getUsers().get(0).getShortName(),mRelationship.getUsers().get(0).getUsername(),
                  mRelationship.getUsers().get(0).getEmail(),mRelationship.getUsers().get(0).getMobileNumber()));
            }else{
              users.addAll(mRelationship.getUsers());
            }

            mView.showUsers(users, -1);
            showSaveResultMessage(saveResult);
          }

          @Override public void onError(Throwable e) {
            mView.hideLoading(true);
            showErrorMessage(e);
          }

        });
  }

  /**
   * Only succeeded changes are copied from the draft into the baseline; a failed field keeps its
   * old baseline value while the draft keeps the edit, and the return value tells whether anything
   * was applied.
   */
  private boolean saveDraftChanges(EditRelationshipInfoResult saveResult) {
    boolean hasUpdates = false;

    for (EditRelationshipInfoChange change : saveResult.getChanges()) {
      switch (change.getField()) {
        case DISPLAY_NAME:
          if (change.isSucceeded()) {
            mRelationship.setDisplayName(mDraftRelationship.getDisplayName());
            hasUpdates = true;
          }
          break;
        case DEFAULT_CLIENT_INDEX:
          if (change.isSucceeded()) {
            mRelationship.setDefaultClient(mDraftRelationship.isDefaultClient());
            hasUpdates = true;
          }
          break;
        case ADD_USERS:
          if (change.isSucceeded()) {
            // For a ChatFoss company the added users are dropped from the draft and the baseline's
            // users are left as they are; otherwise they are confirmed, sorted and stored in the
            // baseline.
            if (isChatFossCompany) {
              mDraftRelationship.removeUnconfirmedUsers();
            } else {
              mDraftRelationship.confirmUsers();
              Collections.sort(mDraftRelationship.getUsers(),
                  RelationshipUser.PERSONAL_NAME_COMPARATOR);
              mRelationship.saveUsers(mDraftRelationship.getUsers());
            }
            mView.showUsers(mRelationship.getUsers(), -1);
            hasUpdates = true;
          }
          break;
      }
    }
    return hasUpdates;
  }

  private void showSaveResultMessage(EditRelationshipInfoResult saveResult) {
    // Only the first change decides the message, so the result must hold at least one change.
    EditRelationshipInfoChange changeInfo = saveResult.getChanges().get(0);
    if (changeInfo.isSucceeded()) {
      mView.showSucceededMessage(changeInfo.getMessage());
    } else {
      mView.showErrorMessage(changeInfo.getMessage());
    }
  }

  public void addColleagueClicked() {
    // Users already in the draft, unconfirmed ones included, are kept out of the picker, and
    // clients too when the edit rules say so.
    ArrayList<String> excludeNames = mMapper.transformExcludeUserNames(mDraftRelationship.getUsers());
    RelationshipUserExcludeInfo excludeInfo =
        new RelationshipUserExcludeInfo(mEditRules.shouldExcludeClients(), excludeNames);
    mView.navigateToSelectContacts(excludeInfo);
  }

  public void userLongClicked(RelationshipUser user, int index) {
    // Only unconfirmed users can be removed; a long click on a confirmed user does nothing, and
    // index is the position in the draft's user list as computed by the adapter.
    if (!user.isConfirmed()) {
      mDraftRelationship.getUsers().remove(index);
      int unconfirmedUsersFrom =
          mDraftRelationship.getUserCount() != mRelationship.getUserCount()
              ? mRelationship.getUserCount() : -1;
      mInteractor.controlSaveButton(mDraftRelationship, mRelationship);
      mView.showUsers(mDraftRelationship.getUsers(), unconfirmedUsersFrom);
    }
  }

  @Override
  public void onRelationshipInfoChanged(RelationshipInfo relationship) {
    // Replaces the baseline with the changed relationship and refreshes the draft from it, then
    // redraws users with the same unconfirmed rule as contactsAdded.
    mRelationship = relationship;
    mDraftRelationship.updateRelationshipInfo(relationship);
    mInteractor.controlSaveButton(mDraftRelationship, mRelationship);

    // The action bar shows the draft here, while handleLoadInfo shows the baseline.
    mView.setInfoInActionBar(mDraftRelationship);
    mView.showInfo(relationship);

    int unconfirmedUsersFrom =
        mDraftRelationship.getUserCount() != mRelationship.getUserCount() ? mRelationship
            .getUserCount() : -1;
    mView.showUsers(mDraftRelationship.getUsers(), unconfirmedUsersFrom);
  }

  @Override protected void onViewDetached() {
    super.onViewDetached();
    BusProvider.getInstance().unregister(this);
    mChangeObserver.unsubscribe(this);
  }

  public void checkRelForUpdateRequested(String relToCheckId,
      RelationshipEditRulesResolver editRulesResolver) {
    // The loaded relationship replaces baseline and draft, but mRelationshipId is not changed, so
    // the next resume reloads the original id.
    mCompositeDisposable.add(loadInfo(relToCheckId, editRulesResolver));
  }

  /**
   * Called by the event bus only while registered, between attach and detach.
   */
  @Subscribe public void onRelatedUsersLoaded(RelatedUsersLoadedEvent event) {
    mCompositeDisposable.add(loadInfo(mRelationshipId, mEditRulesResolver));
  }
}
