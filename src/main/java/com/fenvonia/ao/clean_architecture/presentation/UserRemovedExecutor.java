/*
 * Tracks whether the app is launched and in the foreground from activity lifecycle events, and
 * reacts when a relationship, or a user inside one, is removed. Lifecycle events arrive on the
 * main thread and update three flags: launched, in background, and removal pending. They also
 * record the current activity name. Each removal call reads those flags to decide whether to emit
 * a RemoveUserPubnubEvent now, defer the check until the next resume, or only delete local data.
 * Data-source work runs on the io scheduler, results come back on the main thread, and every
 * subscription is held in one CompositeDisposable.
 */
package com.fenvonia.ao.clean_architecture.presentation;

import android.text.TextUtils;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.exceptions.RelationshipNotFoundException;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.presentation.relationship.RelationshipInfoObservable;
import com.fenvonia.ao.io.models.ApplicationVisibilityEvent;
import com.fenvonia.ao.pubnub.models.NotifyContactAndDashboardListsPubnubEvent;
import com.fenvonia.ao.pubnub.models.RemoveUserPubnubEvent;
import com.fenvonia.ao.utils.AONotificationManager;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class UserRemovedExecutor {

    /**
     * Asks the contact and dashboard lists to refresh; emitted only after a local relationship
     * delete completes while the app is launched.
     */
    private final PublishSubject<NotifyContactAndDashboardListsPubnubEvent> notifyContactAndDashboardListsEvent;
    /**
     * Asks the UI to handle a removal: a null payload is sent for the picked relationship, and a
     * relationship id when a member deletion leaves that relationship unreadable.
     */
    private final PublishSubject<RemoveUserPubnubEvent> removeUserPubnubEvent;
    /**
     * Holds the lifecycle subscription and every background task started by this class.
     */
    private final CompositeDisposable compositeDisposable;
    private final UserRelationshipDataSource mUserRelationshipDataSource;
    private final AONotificationManager notificationManager;
    private final RelationshipInfoObservable relationshipInfoObservable;
    private final ResourceManager resourceManager;
    /**
     * Set on an activity-created event and cleared on an activity-destroyed event; gates the
     * removal dialog and the list refresh.
     */
    private boolean isAppLaunched;
    /**
     * True from a stopped event until the next resumed event.
     */
    private boolean isAppInBackground;
    /**
     * Set when a removal arrives in the background, so the next resume re-checks the picked
     * relationship.
     */
    private boolean isRelationWasRemoved;
    /**
     * Name from the latest lifecycle event; starts empty so the equals checks below have a value
     * before the first event.
     */
    private String currentActivityName;


    public UserRemovedExecutor(Observable<ApplicationVisibilityEvent> applicationVisibilityEventObservable,
                               PublishSubject<NotifyContactAndDashboardListsPubnubEvent> notifyContactAndDashboardListsEvent,
                               PublishSubject<RemoveUserPubnubEvent> removeUserPubnubEvent,
                               UserRelationshipDataSource userRelationshipDataSource,
                               AONotificationManager aoNotificationManager,
                               RelationshipInfoObservable relationshipInfoObservable,
                               ResourceManager resourceManager) {

        this.notifyContactAndDashboardListsEvent = notifyContactAndDashboardListsEvent;
        this.removeUserPubnubEvent = removeUserPubnubEvent;
        this.compositeDisposable = new CompositeDisposable();
        this.mUserRelationshipDataSource = userRelationshipDataSource;
        this.notificationManager = aoNotificationManager;
        this.relationshipInfoObservable = relationshipInfoObservable;
        this.currentActivityName = "";
        this.resourceManager = resourceManager;
        // Observed on the main thread, so the lifecycle callbacks write these flags on the same
        // thread where the removal results below read them.
        this.compositeDisposable.add(applicationVisibilityEventObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleApplicationVisibilitySubject));

    }

    /**
     * Checks created, resumed, stopped and destroyed in that order and returns after the first
     * match. When ContactActionsActivity is created or destroyed, the stored delete-started flag
     * is reset so that a stale value cannot block canShowDialog.
     */
    private void handleApplicationVisibilitySubject(ApplicationVisibilityEvent event) {

        currentActivityName = event.getCurrentActivityName();
        if (event.isActivityCreated()) {
            isAppLaunched = true;
            if (currentActivityName.equals("ContactActionsActivity")) {
                PrefsUtils.setDeleteRelationshipStarted(false);
            }
            return;
        }

        if (event.isActivityResumed()) {
            isAppInBackground = false;
            // Example: a removal arrives while stopped, which sets the flag; on the next resume
            // the flag is cleared before the check runs, so a later resume does not repeat it.
            if (isRelationWasRemoved) {
                isRelationWasRemoved = false;
                showRemoveDialog();
            }
            return;
        }
        if (event.isActivityStopped()) {
            isAppInBackground = true;
            return;
        }
        if (event.isActivityDestroyed()) {
            if (currentActivityName.equals("ContactActionsActivity")) {
                PrefsUtils.setDeleteRelationshipStarted(false);
            }
            isAppLaunched = false;
        }
    }


    /**
     * Reads the picked relationship on the io thread. It emits the null-payload removal event only
     * if that relationship is gone and canShowDialog allows it; if the relationship still exists,
     * nothing is emitted.
     */
    private void showRemoveDialog() {
        compositeDisposable.add(Single
                .fromCallable(() -> {
                    RelationshipInfo activeRelationshipInfo = mUserRelationshipDataSource.getRelationshipInfo(PrefsUtils.getPickedRelationshipId());
                    return activeRelationshipInfo == null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRelationDontExist -> {
                    if (isRelationDontExist && canShowDialog()) {
                        removeUserPubnubEvent.onNext(new RemoveUserPubnubEvent(null));
                    }
                }));

    }

    /**
     * Allowed only when a picked relationship name is stored and the stored delete-started flag is
     * false.
     */
    private boolean canShowDialog() {
        return !TextUtils.isEmpty(PrefsUtils.getPickedRelationshipName())
                && !PrefsUtils.isDeleteRelationshipStarted();
    }


    /**
     * Shares handleRemoveUserEvent with the HTTP-exception path, so both sources of a removal
     * behave the same.
     */
    public void removeRelationshipByPubnub(String relId) {
        handleRemoveUserEvent(relId);
    }

    /**
     * Emits the null-payload event directly, with no flag checks and no local deletion.
     */
    public void relationshipNotFound() {
        removeUserPubnubEvent.onNext(new RemoveUserPubnubEvent(null));
    }

    public void removeRelationshipByHttpException(String relId) {
        handleRemoveUserEvent(relId);
    }

    /**
     * Three outcomes. If launched and in the background, mark the removal for the next resume and
     * delete. If launched in the foreground and the id matches the picked relationship, emit the
     * event when canShowDialog allows it, then delete. Otherwise, only delete.
     */
    private void handleRemoveUserEvent(String relId) {
        if (isAppLaunched && isAppInBackground) {
            isRelationWasRemoved = true;
            deleteRelationshipInfo(relId);
            return;
        }
        // relId must be non-null, because equals is called on it.
        if (isAppLaunched && relId.equals(PrefsUtils.getPickedRelationshipId())) {
            if (canShowDialog()) {
                removeUserPubnubEvent.onNext(new RemoveUserPubnubEvent(null));
            }
        }
        deleteRelationshipInfo(relId);
    }


    /**
     * An empty id returns before any work. If the stored notification was posted for this
     * relationship, the notification is cancelled and the stored id cleared. The local record is
     * then deleted in the background.
     */
    private void deleteRelationshipInfo(String relId) {

        if (relId.isEmpty()) {
            return;
        }

        String relIdFromNotification = PrefsUtils.getNotificationRelId();
        if (!TextUtils.isEmpty(relIdFromNotification) && relIdFromNotification.equals(relId)) {
            notificationManager.cancelNotification(AONotificationManager.ID_PUBNUB_EVENT_RECEIVED);
            PrefsUtils.setNotificationRelId(null);
        }

        compositeDisposable.add(
                Completable.fromAction(() -> mUserRelationshipDataSource.deleteRelationshipInfo(relId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            // Checked when the delete finishes, not when it starts, so lists are
                            // not refreshed if the activity was destroyed in between.
                            if (isAppLaunched) {
                                notifyContactAndDashboardListsEvent.onNext(new NotifyContactAndDashboardListsPubnubEvent());
                            }
                        })
        );

    }

    /**
     * Removes the user and then re-reads the relationship on the io thread. A null result throws,
     * so the error branch emits the event with this relationship id. Any other failure during the
     * delete or the read reaches the same branch.
     */
    public void removeUserFromRelationshipByPubnub(String relationshipId, String userIdToRemove) {

        compositeDisposable.add(Single.fromCallable(() -> {
            mUserRelationshipDataSource.deleteUserFromRelationship(relationshipId, userIdToRemove);
            RelationshipInfo relationshipInfo = mUserRelationshipDataSource.getRelationshipInfo(relationshipId);
            if (relationshipInfo == null) {
                throw new RelationshipNotFoundException(resourceManager.getLocalizedString(R.string.error_relationship_users_not_found));
            }
            return relationshipInfo;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((relationshipInfo) -> {
                    // Observers are updated only when the changed relationship is the picked one.
                    if (relationshipId.equals(PrefsUtils.getPickedRelationshipId())) {
                        relationshipInfoObservable.notifyObserver(relationshipInfo);
                    }
                }, (e) -> {
                    removeUserPubnubEvent.onNext(new RemoveUserPubnubEvent(relationshipId));
                }));

    }
}
