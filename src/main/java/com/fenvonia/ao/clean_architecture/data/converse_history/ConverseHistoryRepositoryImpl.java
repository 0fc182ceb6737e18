/*
 * Keeps the local conversation history in step with the server and tracks how far loading has got.
 * Network calls go through mApi with the auth token and user name, errors are routed to the base
 * class's handleSingleRequestHttpError, and successful results are written through the content
 * resolver or handed to mDatabaseHandler. Loading progress (after-timestamp, offset, total count
 * and the first-load flag) lives in one row of the loading-state table, which getLoadingState
 * reads back. Deleting a message removes its attachment records and files as well as its message
 * row, and deletions, memo updates and subscription changes are announced through the injected
 * PublishSubjects.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ApiConverseHistory;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ConverseHistoryDomainEntityMapper;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ConverseHistoryHandler;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items.ApiActionEmailSignItem;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items.ApiActionSubscriptionItem;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.action_items.ApiBaseActionItem;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.ConverseHistoryApi;
import com.fenvonia.ao.clean_architecture.domain.converse_history.ConverseHistoryRepository;
import com.fenvonia.ao.clean_architecture.domain.converse_history.entities.ConverseHistoryLoadingState;
import com.fenvonia.ao.clean_architecture.domain.file.FileInteractor;
import com.fenvonia.ao.clean_architecture.domain.user.UserRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.eventbus.SubscriptionEvent;
import com.fenvonia.ao.eventbus.msgevents.MemoUpdateEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageDeletedEvent;
import com.fenvonia.ao.io.handlers.ConverseHistoryHelper;
import com.fenvonia.ao.io.models.converse.ConvActionMsgItem;
import com.fenvonia.ao.io.models.converse.ConvBaseItem;
import com.fenvonia.ao.io.models.converse.ConvMessageItem;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.io.models.converse.ConverseHistory;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverseHistoryRepositoryImpl extends BaseHttpRepository implements ConverseHistoryRepository {

    /**
     * Every write to the loading-state table uses this _id, so all progress fields share one row.
     */
    private static final long ID_LOADING_STATE = 1;
    private static final String SELECTION_LOADING_STATE = "_id?=";
    private static final String[] SELECTION_ARGS_LOADING_STATE = new String[] {String.valueOf(ID_LOADING_STATE)};

    private final Context mContext;
    private final ConverseHistoryApi mApi;
    private final ConverseHistoryDomainEntityMapper mDomainEntityMapper;
    private final ConverseHistoryHandler mDatabaseHandler;
    private final FileInteractor mFileInteractor;
    /**
     * Subjects shared with other components: message deletions, memo updates and subscription
     * changes are pushed here for subscribers elsewhere.
     */
    private final PublishSubject<MessageDeletedEvent> publishSubjectMessageDeletedEvent;
    private final PublishSubject<MemoUpdateEvent> memoUpdateEventPublishSubject;
    private final PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject;

    private final UserRepository userRepository;

    public ConverseHistoryRepositoryImpl(
            Context context,
            AuthHolder authHolder,
            ExceptionMapper exceptionMapper,
            ApplicationLogoutExecutor executor,
            UserRemovedExecutor userRemovedExecutor,
            ConverseHistoryApi api,
            ConverseHistoryDomainEntityMapper domainEntityMapper,
            ConverseHistoryHandler databaseHandler,
            FileInteractor fileInteractor,
            PublishSubject<MessageDeletedEvent> publishSubjectMessageDeletedEvent,
            PublishSubject<MemoUpdateEvent> memoUpdateEventPublishSubject,
            PublishSubject<SubscriptionEvent> subscriptionEventPublishSubject,
            UserRepository userRepository
    ) {
        super(context, authHolder, exceptionMapper, executor, userRemovedExecutor);
        this.mContext = context;
        this.mApi = api;
        this.mDomainEntityMapper = domainEntityMapper;
        this.mDatabaseHandler = databaseHandler;
        this.mFileInteractor = fileInteractor;
        this.publishSubjectMessageDeletedEvent = publishSubjectMessageDeletedEvent;
        this.memoUpdateEventPublishSubject = memoUpdateEventPublishSubject;
        this.subscriptionEventPublishSubject = subscriptionEventPublishSubject;
        this.userRepository = userRepository;
    }

    @Override
    public Single<ConverseHistoryLoadingState> getLoadingState() {
        // The query runs lazily on subscription; the mapper builds the state from the cursor
        // before it is closed, and a null cursor is handed to the mapper as it is.
        return Single.fromCallable(() -> {
            Uri loadingState = AoContract.ConverseHistoryLoadingStateContract.CONTENT_URI;
            Cursor cursor = mContext.getContentResolver().query(loadingState, null, null, null, null);
            ConverseHistoryLoadingState state = mDomainEntityMapper.transformLoadingState(cursor);
            if(cursor != null) {
                cursor.close();
            }
            return state;
        });
    }

    @Override
    public Completable loadNewEvents(final String filter, final long afterTimestamp) {
        // Filter "R" sets ReadConverseFilter=Y, "M" sets ReadConverseFilter=N and any other
        // non-null value sets FlaggedConverseFilter=Y, each with 50 entries. With no filter, a
        // zero afterTimestamp asks for 100 entries and a positive one sets no NumEntries, so
        // afterTimestamp 5000 gives AfterTimestampInd=U, AfterTimestamp=5000 and
        // InclActionMsgItemsFlag=Y only.
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", mAuthHolder.getToken());
        params.put("UserName", mAuthHolder.getUsername());

        if (filter != null) {
            if (filter.equals("R")) {
                params.put("ReadConverseFilter", "Y");
            } else{
                if(filter.equals("M")){
                    params.put("ReadConverseFilter", "N");
                }else {
                    params.put("FlaggedConverseFilter", "Y");
                }
            }
            params.put("NumEntries", String.valueOf(50));
        } else if (afterTimestamp == 0) {
            params.put("NumEntries", String.valueOf(100));
        }


        if (afterTimestamp > 0) {
            params.put("AfterTimestampInd", "U");
            params.put("AfterTimestamp", String.valueOf(afterTimestamp));
            params.put("InclActionMsgItemsFlag", "Y");
        }
        // Items are applied to the database first; then each action item in the same list marks a
        // message as deleted: its attachments are cleaned up, and its id goes to the email list
        // when msgType is "E" and to the memo list otherwise.
        return mApi.getNewEvents(params)
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .flatMapCompletable(new Function<ApiConverseHistory, Completable>() {
                    @Override
                    public Completable apply(ApiConverseHistory converseHistory) throws Exception {
                        mDatabaseHandler.parseAndApply(converseHistory.converseHistList);
                        ArrayList<Completable> completables = new ArrayList<>();
                        ArrayList<String> ids = new ArrayList<>();
                        ArrayList<String> memoIds = new ArrayList<>();
                        // Only ActionMsgItem entries count as deletions; other item types are
                        // handled by parseAndApply alone.
                        for (ConvBaseItem item: converseHistory.converseHistList){
                            if (item.itemType == ConverseEventType.ActionMsgItem){
                                ConvActionMsgItem actionMsgItem = (ConvActionMsgItem) item;
                                Completable completable = deleteMessage(actionMsgItem.itemData.msgId);
                                completables.add(completable);
                                if (actionMsgItem.itemData.msgType.equals("E")){
                                    ids.add(actionMsgItem.itemData.msgId);
                                }else{
                                    memoIds.add(actionMsgItem.itemData.msgId);
                                }
                            }
                        }
                        if (completables.size() > 0){
                            // notify about deleted email items before removing them from the database
                            for (String msgId : ids){
                                publishSubjectMessageDeletedEvent.onNext(new MessageDeletedEvent(msgId));
                            }
                            // Order: all attachment cleanups finish, then the email message rows
                            // are deleted in one IN query with one placeholder per id, then a
                            // MemoUpdateEvent is sent for each memo id. If any cleanup fails, the
                            // later steps do not run.
                            return Completable.merge(completables).andThen(Completable.fromAction(() ->
                                    mContext.getContentResolver().delete(AoContract.MessageLogContract.buildDeleteMessagedUri(), "mes_id IN (" + composePlaceholders(ids.size()) + ")", ids.toArray(new String[0])))).andThen(Completable.fromAction(() -> {
                                        for (String msgId : memoIds){
                                            memoUpdateEventPublishSubject.onNext(new MemoUpdateEvent(msgId));
                                        }
                            }));
                        }else {
                            // No action items means nothing to delete.
                            return Completable.complete();
                        }
                    }
                });
    }

    /**
     * Removes a message's attachments: its file ids are mapped to pairs whose second value is the
     * local path, the LocalFileInfo rows for those paths are deleted, then each file is deleted
     * from the device. With no attachments the list is empty, no row is deleted and the
     * Completable completes once the empty stream ends.
     */
    private Completable deleteMessage(String id) {
        return getFileIdsFromMessageAttachments(id)
                .flatMap(mFileInteractor::getFilesLocalPath)
                .map(filesPairList -> {
                    ArrayList<String> list = new ArrayList<>();
                    for(Pair<String, String> pair : filesPairList) {
                        list.add(pair.second);
                    }
                    return list;
                })
                .flatMap(filesPathList -> {
                    // Skipping the delete on an empty list keeps the selection from ending in an
                    // empty IN clause.
                    if (filesPathList.size() > 0){
                        mContext.getContentResolver().delete(AoContract.LocalFileInfoContract.CONTENT_URI,
                                "local_path IN (" + composePlaceholders(filesPathList.size()) + ")", filesPathList.toArray(new String[0]));
                    }
                    return Single.just(filesPathList);
                })
                .flattenAsObservable(strings -> strings).flatMapCompletable(mFileInteractor::deleteFileFromDevice);
    }

    /**
     * Reads the attachment file ids for one message through the message-log URI built from
     * messageId and closes the cursor before returning; an empty list means no attachments.
     */
    private Single<List<String>> getFileIdsFromMessageAttachments(final String messageId) {
        return Single.fromCallable(() -> {
            Uri uri = AoContract.MessageLogContract.buildDeleteMessageLocalFilesUri(messageId);
            Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            List<String> ids = new ArrayList<>();
            if(mDomainEntityMapper.transformFilesId(cursor).size() > 0) {
                ids.addAll(mDomainEntityMapper.transformFilesId(cursor));
            }
            if(cursor != null) {
                cursor.close();
            }
            return ids;
        });
    }

    /**
     * Joins items into one comma-separated string and returns it as the only selection argument,
     * so it fills a single "?" placeholder; ["a","b"] gives {"a,b"}.
     */
    private String[] composeSelectedArgs(List<String> items){
        StringBuilder ids = new StringBuilder();
        for (String id: items){
            ids.append(id);
            if (items.indexOf(id) != items.size()-1){
                ids.append(",");
            }
        }
        return new String[] {ids.toString()};
    }

    /**
     * Returns count comma-separated "?" placeholders, e.g. 3 gives "?,?,?".
     */
    private static String composePlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The comma goes before every placeholder but the first, so a count of 0 gives an
            // empty string and 1 gives "?".
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    @Override
    public void saveAfterTimestamp(long timestamp) {
        PrefsUtils.setConvTimestamp(timestamp);

        ContentValues values = new ContentValues();
        values.put("_id", ID_LOADING_STATE);
        values.put("after_timestamp", timestamp);
        mContext.getContentResolver().insert(AoContract.ConverseHistoryLoadingStateContract.CONTENT_URI, values);
    }

    @Override
    public void saveFirstLoadEnded() {
        ContentValues values = new ContentValues();
        values.put("_id", ID_LOADING_STATE);
        values.put("first_load", 0);
        mContext.getContentResolver().insert(AoContract.ConverseHistoryLoadingStateContract.CONTENT_URI, values);
    }

    @Override
    public Completable loadOldEvents(final int offset) {
        Map<String, String> params = new HashMap<>();
        params.put("AuthToken", mAuthHolder.getToken());
        params.put("UserName", mAuthHolder.getUsername());
        params.put("Offset", String.valueOf(offset));
        params.put("NumEntries", String.valueOf(100));
        return mApi.getOldEvents(params)
                .doOnSuccess(converseHistory -> mDatabaseHandler.parseAndApply(converseHistory.converseHistList))
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .toCompletable();
    }

    @Override
    public Single<Integer> getEventTotalNumber() {
        return mApi.getEventTotalNumberSPM(mAuthHolder.getToken(), mAuthHolder.getUsername())
                .map(converseHistory -> converseHistory.totalNum)
                .doOnSuccess(integer -> {
                    ContentValues values = new ContentValues();
                    values.put("_id", ID_LOADING_STATE);
                    values.put("total_number", integer);
                    mContext.getContentResolver().insert(AoContract.ConverseHistoryLoadingStateContract.CONTENT_URI, values);
                })
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable));
    }

    @Override
    public void saveOffset(int offset) {
        ContentValues values = new ContentValues();
        values.put("_id", ID_LOADING_STATE);
        values.put("offset", offset);
        mContext.getContentResolver().insert(AoContract.ConverseHistoryLoadingStateContract.CONTENT_URI, values);
    }

    @Override
    public Completable deleteMessageFromServer(String messageId, String msgType) {
        return mApi.deleteMessage(mAuthHolder.getToken(), mAuthHolder.getUsername(), msgType, messageId)
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .toCompletable();
    }

    @Override
    public Completable deleteMessageFromDbAndDevice(String messageId) {
        ArrayList<String> selectMessage = new ArrayList<>();
        selectMessage.add(messageId);
        return Completable.mergeArray(
                deleteMessage(messageId),
                Completable.fromAction(() -> mContext.getContentResolver().delete(AoContract.MessageLogContract.buildDeleteMessagedUri(),
                        "mes_id IN (?) ",
                        composeSelectedArgs(selectMessage))));
    }

    @Override
    public Completable getConverseItemData(String msgId, String convType) {
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mAuthHolder.getUsername());
        params.put("AuthToken", mAuthHolder.getToken());
        params.put("ConverseType", convType);
        params.put("ConverseId", msgId);

        return mApi.getConverseItemData(params)
                .map(response -> {
                    ConverseHistory responseConverseHistory = new ConverseHistory();
                    responseConverseHistory.converseHistList = response.convBaseItem;
                    ConvMessageItem itemMessage = null;
                    if (responseConverseHistory.converseHistList != null && responseConverseHistory.converseHistList.size() > 0) {
                        // When several MsgItem entries come back, the loop keeps the last one.
                        for (ConvBaseItem item : responseConverseHistory.converseHistList) {
                            if (item.itemType.equals(ConverseEventType.MsgItem)) {
                                itemMessage = (ConvMessageItem) item;
                            }
                        }
                    }
                    return itemMessage;
                })
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .flatMapCompletable(converseItem -> Completable.fromAction(() -> {
                    Uri messageUri = AoContract.MessageLogContract.CONTENT_URI;
                    ArrayList<String> list = new ArrayList<>();
                    list.add(msgId);
                    // A count other than 1, or a null cursor, counts as not existing and leads to
                    // an insert.
                    Cursor cursor = mContext.getContentResolver().query(messageUri, null, "mes_id = ? ", list.toArray(new String[list.size()]), null);
                    boolean isExist = false;
                    if (cursor != null) {
                        isExist = cursor.getCount() == 1;
                        cursor.close();
                    }
                    Uri msgUri = AoContract.MessageLogContract.buildUri(msgId);
                    ContentValues msgValues = ConverseHistoryHelper.getMsgValues(converseItem.itemData, mContext);
                    if (isExist) {
                        mContext.getContentResolver().update(msgUri, msgValues, null, null);
                    } else {
                        mContext.getContentResolver().insert(msgUri, msgValues);
                    }
                }));
    }

    @Override
    public Completable getWhatsChanged() {
        return mApi
                .getWhatsChanged(mAuthHolder.getToken(), mAuthHolder.getUsername(), String.valueOf(PrefsUtils.getConvTimestamp()))
                .map(response -> response.actionItems)
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .flattenAsObservable(strings -> strings)
                .flatMap(new Function<ApiBaseActionItem, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(ApiBaseActionItem s) {
                        if (s instanceof ApiActionSubscriptionItem) {
                            return userRepository.getUserInfo(null)
                                    .doOnComplete(() -> {
                                        ApiActionSubscriptionItem item = (ApiActionSubscriptionItem) s;
                                        PrefsUtils.setSubscriptionLevelCode(item.itemData.subLevelCode);
                                        PrefsUtils.setSubscriptionStatus(item.itemData.subscriptionStatus);
                                        PrefsUtils.setSubscriptionPlatformInd(item.itemData.platformInd);
                                        subscriptionEventPublishSubject.onNext(new SubscriptionEvent());
                                    }).andThen(Observable.just(s));
                        } else if ((s instanceof ApiActionEmailSignItem)){
                            return userRepository.getUserInfo(null).andThen(Observable.just(s));
                        }
                        return Observable.just(s);
                    }
                })
                .toList()
                .flatMapCompletable(new Function<List<?>, CompletableSource>() {
                    @Override
                    public CompletableSource apply(List<?> i) {
                        return userRepository.getUserInfo(null);
                    }
                });
    }
}
