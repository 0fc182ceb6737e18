/*
 * Reacts to realtime events by parsing them, changing local content-provider data, asking
 * AOService for fresh server data and notifying screens through the injected PublishSubjects or
 * the event bus. accountManageEventReceived is the main dispatcher: top-level type "M" removes a
 * deleted message's downloaded attachments and message-log row and then emits a deletion or memo
 * event, while other events are routed by updateType to relationship changes, forced logout or a
 * refresh of users and relations. Many methods start fire-and-forget RxJava chains on the io
 * scheduler, so they return before the work ends. While the app is paused, refreshes are deferred
 * by setting PrefsUtils flags instead.
 */
package com.fenvonia.ao.clean_architecture.data.pubnub_event;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.AppForeground;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.pubnub_event.PubnubEventRepository;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.preview.entity.UpdateFilePreviewType;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.UpdateFilePreviewEvent;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;
import com.fenvonia.ao.io.models.converse.FilterItemState;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.PubnubUtils;
import com.fenvonia.ao.pubnub.models.AccountManageDescription;
import com.fenvonia.ao.pubnub.models.AccountManageEvent;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.utils.Constants;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.UserController;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PubnubEventRepositoryImpl implements PubnubEventRepository {

    private final Context context;
    private final ApplicationLogoutExecutor applicationLogoutExecutor;
    private final UserRemovedExecutor userRemovedExecutor;
    private final UserRelationshipDataSource userRelationshipDataSource;
    private final FileInteractor fileInteractor;
    private final PublishSubject<MessageDeletedEvent> messageDeletedEventPublishSubject;
    private final ConverseHistoryRepository converseHistoryRepository;
    private final PublishSubject<MemoUpdateEvent> memoUpdateEventPublishSubject;
    private final PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventPublishSubject;
    private final UserRepository userRepository;

    public PubnubEventRepositoryImpl(Context context, ApplicationLogoutExecutor applicationLogoutExecutor, UserRemovedExecutor userRemovedExecutor, UserRelationshipDataSource userRelationshipDataSource, FileInteractor interactor, PublishSubject<MessageDeletedEvent> messageDeletedEventPublishSubject, ConverseHistoryRepository converseHistoryRepository, PublishSubject<MemoUpdateEvent> memoUpdateEventPublishSubject, PublishSubject<UpdateFilePreviewEvent> updateFilePreviewEventPublishSubject, UserRepository userRepository) {
        this.context = context;
        this.applicationLogoutExecutor = applicationLogoutExecutor;
        this.userRemovedExecutor = userRemovedExecutor;
        this.userRelationshipDataSource = userRelationshipDataSource;
        fileInteractor = interactor;
        this.messageDeletedEventPublishSubject = messageDeletedEventPublishSubject;
        this.converseHistoryRepository = converseHistoryRepository;
        this.memoUpdateEventPublishSubject = memoUpdateEventPublishSubject;
        this.updateFilePreviewEventPublishSubject = updateFilePreviewEventPublishSubject;
        this.userRepository = userRepository;
    }

    @Override
    public void accountManageEventReceived(String msg) throws IOException {
        // A null payload is ignored; any exception from parsing propagates to the caller, which is
        // why the method declares IOException.
        if (msg == null) {
            return;
        }
        AccountManageEvent aEvent = AOApplication.getJsonParser().readValue(msg, AccountManageEvent.class);
        if (aEvent.type.equals("M")) {
            // The converse history update runs synchronously before the asynchronous attachment
            // cleanup below is started.
            updateConverseHistory(null);
            // The ids are read out before the chain is built, so the lambdas capture plain strings
            // rather than the parsed event.
            String messageId = aEvent.details.description.message_id;
            String messageType = aEvent.details.description.type;
            // onErrorComplete swallows any attachment-cleanup error so the message-log row is
            // still deleted and the event still fires; only failures after that point reach
            // printStackTrace.
            deleteMessageAttachments(messageId)
                    .onErrorComplete()
                    .andThen(Completable.fromAction(() -> {
                        String where = "mes_id"
                                + " = ?";
                        String[] args = new String[]{messageId};
                        context.getContentResolver().delete(
                                AoContract.MessageLogContract.buildDeleteMessagedUri(),
                                where,
                                args);
                    })) // Message log db also tracks attached files. Cleaning up unused data after message deletion
                    .doOnComplete(() -> {
                        // Message type "E" emits a MessageDeletedEvent and "M" a MemoUpdateEvent
                        // carrying the id; any other type deletes the data without notifying
                        // anyone.
                        if (messageType.equals("E"))
                            messageDeletedEventPublishSubject.onNext(new MessageDeletedEvent(messageId));
                        else if (messageType.equals("M")) {
                            memoUpdateEventPublishSubject.onNext(new MemoUpdateEvent(messageId));
                        }
                    })
                    .subscribeOn(Schedulers.io()).subscribe(() -> {
                    }, Throwable::printStackTrace);
        } else {
            // Without an updateType only the converse history update runs.
            if (aEvent.details.updateType != null) {
                switch (aEvent.details.updateType) {
                    case "H":
                    case "I":
                    case "L":
                    case "M":
                        // A description fully handled there returns at once, skipping the user
                        // refresh and the trailing converse history update.
                        if (handleAccountManageDescription(aEvent.details.description))
                            return;
                        // Sometimes received account manage message when app is paused
                        if (AppForeground.get(context).isAppPaused()) {
                            // The flag records that account data must be refetched later; the
                            // branch below clears it after refetching users, relations and totals.
                            PrefsUtils.setNeedUpdateAccountManage(true);
                        } else {
                            AOService.getManagedUsers(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
                            AOService.getUserRelations(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
                            AOService.getRelatedUsers(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken());
                            UserController.updateConverseHistoryTotals(context);
                            PrefsUtils.setNeedUpdateAccountManage(false);
                            // Only updateType "L" also refetches the user's own info.
                            if (aEvent.details.updateType.equals("L"))
                                AOService.getUserInfo(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), null);
                        }
                        break;
                    case "K":
                        // process account changes!
                        handleAccountChanges(aEvent.details.description.subType);
                        break;
                    default:
                        break;
                }
                // Reached by every case that did not return, including unknown update types.
                updateConverseHistory(null);
            } else {
                updateConverseHistory(null);
            }
        }
    }


    /**
     * Data flows from the message id to its attached file ids, then to pairs from the file
     * interactor, then to local paths. Those paths' rows are removed from the local file table in
     * one IN query, after which each file is deleted from the device. With no attachments the list
     * stays empty, the provider delete is skipped and the chain completes without deleting files.
     */
    private Completable deleteMessageAttachments(String messageId) {
        return getFileIdsFromMessageAttachments(messageId)
                .flatMap(ids -> fileInteractor.getFilesLocalPath(ids))
                .map(pairs -> {
                    List<String> localFilePath = new ArrayList<>();
                    if (pairs.size() > 0) {
                        // Only the second element of each pair, the local path, is kept.
                        for (Pair<String, String> pair : pairs) {
                            localFilePath.add(pair.second);
                        }
                    }
                    return localFilePath;
                })
                .flatMap(locaPathList -> {
                    if (locaPathList.size() > 0) {
                        // With paths a and b the selection becomes local_path IN (?,?) and the
                        // args {a, b}; the size check prevents an empty IN ().
                        context.getContentResolver().delete(AoContract.LocalFileInfoContract.CONTENT_URI, "local_path" + " IN (" + composePlaceholders(locaPathList.size()) + ")", composeSelectedArgs(locaPathList));
                    }
                    return Single.just(locaPathList);
                })
                .flattenAsObservable(it -> it)
                .flatMapCompletable(localFile -> fileInteractor.deleteFileFromDevice(localFile));
    }

    private String[] composeSelectedArgs(List<String> locaPathList) {
        // Passing a zero-length array lets toArray allocate a String[] of the right size, in list
        // order.
        return locaPathList.toArray(new String[0]);
    }

    /**
     * Builds one "?" placeholder per selection argument, separated by commas.
     */
    private String composePlaceholders(int count) {
        StringBuilder placeholders = new StringBuilder();
        // For example, count 3 gives "?,?,?" and count 0 gives an empty string.
        for (int i = 0; i < count; i++) {
            // The comma goes before every placeholder but the first, so there is no trailing
            // comma.
            if (i > 0)
                placeholders.append(",");
            placeholders.append("?");
        }
        return placeholders.toString();
    }

    private Single<List<String>> getFileIdsFromMessageAttachments(String messageId) {
        // Runs on subscription; the cursor is read in full and then closed, and a null cursor
        // yields an empty list.
        return Single.fromCallable(() -> {
            Uri contentUri = AoContract.MessageLogContract.buildDeleteMessageLocalFilesUri(messageId);
            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            List<String> result = new ArrayList<>();
            // Each transformFilesId call rewinds with moveToFirst, so both calls read the same
            // rows from the start.
            if (transformFilesId(cursor).size() > 0) {
                result.addAll(transformFilesId(cursor));
            }
            if (cursor != null) {
                cursor.close();
            }
            return result;
        });
    }

    /**
     * Collects the attachment ids of every row, in cursor order, with each row's vault ids placed
     * before its file ids. Each column is split with Constants.COMMA_SEPARATED_SPLITTER, null or
     * empty columns add nothing, and duplicates are kept.
     */
    private List<String> transformFilesId(Cursor cursor) {
        List<String> attachedIds = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String file_ids = cursor.getString(cursor.getColumnIndex("attached_file_ids"));
                String attached_vault_file_ids = cursor.getString(cursor.getColumnIndex("attached_vault_file_ids"));
                List<String> vaultIds = new ArrayList<>();
                if (attached_vault_file_ids != null && attached_vault_file_ids.length() != 0) {
                    vaultIds = Constants.COMMA_SEPARATED_SPLITTER.splitToList(attached_vault_file_ids);
                }
                List<String> fileIds = new ArrayList<>();
                if (file_ids != null && file_ids.length() != 0) {
                    fileIds = Constants.COMMA_SEPARATED_SPLITTER.splitToList(file_ids);
                }
                if (vaultIds.size() > 0) {
                    attachedIds.addAll(vaultIds);
                }
                if (fileIds.size() > 0) {
                    attachedIds.addAll(fileIds);
                }
            } while (cursor.moveToNext());
        }
        return attachedIds;
    }


    /**
     * Only subtypes NE, PE and IE log out, each with its own message resource; any other subtype
     * does nothing.
     */
    private void handleAccountChanges(String subType) {
        switch (subType) {
            case "NE":
                processLogout(R.string.n_logout_elsewhere_username_message);
                break;
            case "PE":
                processLogout(R.string.n_logout_elsewhere_password_message);
                break;
            case "IE":
                processLogout(R.string.n_logout_elsewhere_pin_message);
        }

    }

    /**
     * A true result tells the caller the event is fully handled and its refresh must be skipped.
     * RI and RD remove the whole relationship, and UF marks the user online. UR removes the
     * relationship when the named user equals PrefsUtils.getSystemUserName(); otherwise it removes
     * only that user and returns false, so the caller still refreshes.
     */
    private boolean handleAccountManageDescription(AccountManageDescription description) {
        switch (description.subType) {
            case "RI":
                //remove relationship
                removeRelationship(description.relationId);
                return true;

            case "UR":
                if (description.user.equals(PrefsUtils.getSystemUserName())) {
                    removeRelationship(description.relationId);
                    return true;
                } else {
                    removeUserFromRelationship(description.relationId, description.user);
                }
                break;


            case "RD":
                removeRelationship(description.relationId);
                return true;
            case "UF":

                updateOnlinePresence(description.user);

                return true;
        }
        return false;
    }

    private void updateOnlinePresence(String userName) {
        // Fire-and-forget on the io scheduler with no error consumer; presence is always set to
        // true here.
        Completable.fromAction(() -> userRelationshipDataSource.updateUserOnlinePresence(userName, true))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private void removeRelationship(String relationId) {
        userRemovedExecutor.removeRelationshipByPubnub(relationId);
    }

    private void removeUserFromRelationship(String relationshipId, String userName) {
        userRemovedExecutor.removeUserFromRelationshipByPubnub(relationshipId, userName);
    }

    @Override
    public void updateConverseHistory(String msg) throws IOException {
        /*
         * if the application is paused we don't need to call an update for the converse history,
         * we just mark that the dashboards need an update
         * */
        if (AppForeground.get(context).isAppPaused()) {
            // Both dashboard flags are set so the dashboards can refresh later instead of now.
            PrefsUtils.setNeedUpdateDashboard(true);
            PrefsUtils.setNeedUpdateContactDashboard(true);
            return;
        }

        // Every call in this class passes null for msg; PubnubUtils decides whether an update is
        // needed.
        if (PubnubUtils.needUpdateConverseHistory(context, msg)) {

            /* If db don't have the conversation will be fetched from the server*/
            if (!PubnubUtils.updateConverseHistoryEventInDb(context, msg)) {

                // When the database could not apply the event, the whole history is refetched from
                // the stored conversation timestamp, and the dashboard flags switch from updating
                // now to updating when opened.
                AOService.getConverseHistory(context, PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(), FilterItemState.ALL, PrefsUtils.getConvTimestamp(), 0L);
                PrefsUtils.setNeedUpdateDashboard(false);
                PrefsUtils.setNeedUpdateDashboardWhenOpen(true);
            } else {
                // The local data was changed in place, so bus listeners are told the history is
                // loaded without a server call.
                BusProvider.getInstance().post(new ConvHistoryLoadedEvent());
            }
        }
    }

    @Override
    public void processLogout(int messageRes) {
        applicationLogoutExecutor.logoutUserAfterPubNubEvent(messageRes);
    }

    @Override
    public void deleteVersionedFile(String fileId) {
        // The device copy and its entry are removed only when a local path is known. The
        // files-info row is then deleted in every case that reaches it, using fileId both in the
        // URI and as the where argument. The chain runs on io with no error consumer.
        fileInteractor.getFileLocalPath(fileId)
                .flatMap(pair -> {
                    // A null path skips the device delete, but the pair still flows on so the
                    // files-info row is still removed.
                    if (pair.second != null) {
                        return fileInteractor.deleteLocalFileFromDeviceAndDb(pair.second)
                                .andThen(Single.just(pair));
                    } else {
                        return Single.just(pair);
                    }
                }).flatMapCompletable(pair -> Completable.fromAction(() -> {
            String where = "file_info_id"
                    + " =?";
            String[] args = new String[]{fileId};
            Uri contentUri = AoContract.FilesInfoContract.buildUri(fileId);
            context.getContentResolver().delete(contentUri, where, args);
        })).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void updateMemo(String converseId, String action) {
        // Only the action "memo_update" triggers a refresh; any other action is ignored.
        if (action.equals("memo_update"))
            updateMemo(converseId);
    }

    /**
     * Update memo
     */
    private void updateMemo(String converseId) {
        // Fetches the converse item data with type "M" and, once that completes, emits a
        // MemoUpdateEvent with no id.
        converseHistoryRepository.getConverseItemData(converseId, "M")
                .doOnComplete(() -> memoUpdateEventPublishSubject.onNext(new MemoUpdateEvent()))
                .subscribeOn(Schedulers.io()).subscribe();

    }

    @Override
    public void updateSubscription() {
        // Runs the fetch on io and ignores its result, so any effect happens inside the
        // repository.
        converseHistoryRepository.getWhatsChanged()
                .subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void fileEventReceived(String relationId, String fileId) {
        // The same timestamp string is both stored and sent in the event, so listeners see exactly
        // the saved value.
        String millisNow = String.valueOf(System.currentTimeMillis());
        fileInteractor.updateLastUpdateDataInMillisForFile(relationId, fileId, millisNow)
                .doOnComplete(() -> updateFilePreviewEventPublishSubject.onNext(new UpdateFilePreviewEvent(fileId, relationId, UpdateFilePreviewType.LAST_UPDATE_DATA_IN_MILLIS, millisNow)))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void emailSignatureEventReceived(String messageText) {
        // The message text is unused; this event triggers the same fetch as updateSubscription.
        converseHistoryRepository
                .getWhatsChanged()
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void registrationEventReceived() {
        // Refetches user info with a null argument on io and ignores the result.
        userRepository.getUserInfo(null)
        .subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void updateFileFullPdfPreviewFlag(String relationId, String fileId) {
        // The preview event is emitted only after the flag update completes, so a failed update
        // sends nothing.
        fileInteractor.updateFullPdfPreviewsFlagForFile(relationId, fileId)
                .doOnComplete(() -> updateFilePreviewEventPublishSubject.onNext(new UpdateFilePreviewEvent(fileId, relationId, UpdateFilePreviewType.FULL_PDF_PREVIEW)))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


}
