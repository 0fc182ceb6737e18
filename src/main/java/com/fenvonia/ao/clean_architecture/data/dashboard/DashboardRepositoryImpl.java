/*
 * Serves dashboard history from the app's content provider and the converse-history web API. Reads
 * wrap a provider query in Single.fromCallable, so nothing runs until subscription, and the mapper
 * turns each cursor into DashboardEvents before it is closed. A read or flag change has a local
 * half (updateItemIndexAtDb) and a server half (updateItemIndexAtServer), each keyed by a queue
 * type code; nothing here calls one from the other. Server failures pass through the inherited
 * handleSingleRequestHttpError, and getConverseItemData writes the fetched item back through
 * ConverseHistoryHandler.
 */
package com.fenvonia.ao.clean_architecture.data.dashboard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ConverseHistoryHandler;
import com.fenvonia.ao.clean_architecture.data.dashboard.entities.ApiDashboardItem;
import com.fenvonia.ao.clean_architecture.data.dashboard.entities.DashboardMapper;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.ConverseHistoryApi;
import com.fenvonia.ao.clean_architecture.domain.dashboard.entities.DashboardEvent;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.provider.AoContract.AccountManageLogContract;
import com.fenvonia.ao.provider.AoContract.CallLogContract;
import com.fenvonia.ao.provider.AoContract.ConvFileAccessLogContract;
import com.fenvonia.ao.provider.AoContract.ConverseHistoryListContract;
import com.fenvonia.ao.provider.AoContract.FileAccessLogContract;
import com.fenvonia.ao.provider.AoContract.MessageLogContract;
import com.fenvonia.ao.provider.AoContract.SearchQueriesContract;
import com.fenvonia.ao.provider.AoContract.TextChatLogContract;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * mContext, mAuthHolder and handleSingleRequestHttpError come from BaseHttpRepository, which
 * receives the shared dependencies through the constructor.
 */
public class DashboardRepositoryImpl extends BaseHttpRepository implements DashboardRepository {
    /**
     * Receives every query cursor, including a null one, since transform is called before the null
     * check.
     */
    private final DashboardMapper mapper;
    private final ConverseHistoryApi converseHistoryApi;

    public DashboardRepositoryImpl(Context context,
                                   AuthHolder authHolder,
                                   ExceptionMapper exceptionMapper,
                                   ApplicationLogoutExecutor applicationLogoutExecutor,
                                   UserRemovedExecutor userRemovedExecutor,
                                   DashboardMapper mapper,
                                   ConverseHistoryApi converseHistoryApi) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.mapper = mapper;
        this.converseHistoryApi = converseHistoryApi;
    }

    @Override
    public Single<List<DashboardEvent>> loadDashboardEvents(int limit, String searchQuery) {
        return Single.fromCallable(() -> {
            String[] selectionArgs;
            // The selection is null, so how these args are matched is up to the provider for this
            // URI; a search appends the term and "true" after the notification type.
            if (searchQuery != null) {
                selectionArgs = new String[]{"RELATIONSHIP_TYPE_NOTIFICATIONS", searchQuery, String.valueOf(true)};
            } else {
                selectionArgs = new String[]{"RELATIONSHIP_TYPE_NOTIFICATIONS"};
            }
            String relId = PrefsUtils.getSoloRelId();
            // When the flag is "Y" a null relation id goes into the URI instead of the solo one,
            // e.g. limit 20 builds it from (null, "20").
            Uri uri = ConverseHistoryListContract.buildUri(PrefsUtils.getInclMyAreaNotifyAllRecentFlag().equals("Y") ? null : relId
                    , String.valueOf(limit));


            Cursor cursor = mContext.getContentResolver().query(uri,
                    null, null, selectionArgs, null);
            // The mapper consumes the cursor first; only then is it closed, and a null cursor is
            // not closed.
            ArrayList<DashboardEvent> dashboardEvents = mapper.transform(cursor);
            if (cursor != null) cursor.close();
            return dashboardEvents;
        });
    }

    @Override
    public Single<List<DashboardEvent>> loadContactDashboardEvents(String relationId, int limit, String searchQuery, boolean contactAction) {
        return Single.fromCallable(() -> {
            String selection = null;
            String[] selectionArgs;
            // A search term wins over contactAction: with both set, args are (picked relationship
            // type, term, "false") under selection "search"; contactAction alone sends just
            // "CONTACT_ACTION", and only the search branch sets a selection.
            if (searchQuery != null) {
                selection = "search";
                selectionArgs = new String[]{PrefsUtils.getPickedRelationshipType(), searchQuery, String.valueOf(false)};
            } else if (contactAction) {
                selectionArgs = new String[]{"CONTACT_ACTION"};
            } else {
                selectionArgs = new String[]{PrefsUtils.getPickedRelationshipType()};
            }
            Uri uri = ConverseHistoryListContract.buildRelHistoryUri(relationId, String.valueOf(limit));
            Cursor cursor = mContext.getContentResolver().query(uri,
                    null, selection, selectionArgs, null);
            ArrayList<DashboardEvent> dashboardEvents = mapper.transform(cursor);
            if (cursor != null) cursor.close();
            return dashboardEvents;
        });
    }

    @Override
    public Completable updateItemIndexAtDb(String queueType, String messageId, String fieldName, boolean flagged) {
        return Completable.fromAction(() -> {
            Uri uri;
            // A null event type makes the switch throw NullPointerException, which fromAction
            // delivers to the subscriber as an error.
            ConverseEventType eventType = ConverseEventType.getEventTypeByItemType(queueType);
            switch (eventType) {
                case MsgItem:
                case RecordMsgItem:
                    uri = MessageLogContract.buildUri(messageId);
                    break;
                case TextChatItem:
                    uri = TextChatLogContract.buildChatIdUri(messageId);
                    break;
                case AccountManageItem:
                    uri = AccountManageLogContract.buildUri(messageId);
                    break;
                case FileAccessItem:
                    uri = FileAccessLogContract.buildUri(messageId);
                    break;
                case ConvFileAccessItem:
                    uri = ConvFileAccessLogContract.buildUri(messageId);
                    break;
                case CallItem:
                    uri = CallLogContract.buildUri(messageId);
                    break;
                default:
                    uri = null;
                    break;
            }
            //Store to data base
            ContentValues contentValues = new ContentValues();
            // A fieldName of "read" writes the read column; any other value, null included, writes
            // flagged, e.g. ("read", true) stores read=Y.
            contentValues.put("read".equals(fieldName) ? "read" : "flagged", flagged ? "Y" : "N");
            // No selection is passed, so which rows change depends on the URI alone; the returned
            // row count is not checked.
            mContext.getContentResolver().update(uri, contentValues, null, null);
        });
    }

    @Override
    public Single<ApiDashboardItem> updateItemIndexAtServer(String queueType, String messageId, String fieldName, boolean flagged) {
        // The form is built when the method is called, not on subscription, so username and token
        // are read now; it holds credentials plus one indicator part, ItemReadInd for "read" and
        // FlaggedInd otherwise, valued Y or N.
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserName", mAuthHolder.getUsername())
                .addFormDataPart("AuthToken", mAuthHolder.getToken())
                .addFormDataPart("read".equals(fieldName) ? "ItemReadInd" : "FlaggedInd", flagged ? "Y" : "N");
        // A null queueType throws NullPointerException from this call itself, not as a Single
        // error.
        switch (queueType) {
            case "R":
                multipartBuilder.addFormDataPart("MsgId", messageId);
                // Server failures go through the shared error handler.
                return converseHistoryApi.updateFlaggedRecordInd(multipartBuilder.build()).onErrorResumeNext(this::handleSingleRequestHttpError);
            case "E":
            case "S":
                // "E" and "S" share one endpoint and send the code as MsgType, e.g. "S" with id m1
                // posts MsgType=S and MsgId=m1.
                multipartBuilder.addFormDataPart("MsgType", queueType);
                multipartBuilder.addFormDataPart("MsgId", messageId);
                return converseHistoryApi.updateFlaggedMessageInd(multipartBuilder.build()).onErrorResumeNext(this::handleSingleRequestHttpError);
            case "T":
                multipartBuilder.addFormDataPart("ChatId", messageId);
                return converseHistoryApi.updateFlaggedTextChatInd(multipartBuilder.build()).onErrorResumeNext(this::handleSingleRequestHttpError);
            case "F":
                multipartBuilder.addFormDataPart("HistId", messageId);
                return converseHistoryApi.updateFlaggedVaultFileAccessInd(multipartBuilder.build()).onErrorResumeNext(this::handleSingleRequestHttpError);
            case "AM":
                multipartBuilder.addFormDataPart("HistId", messageId);
                return converseHistoryApi.updateFlaggedAccountManageInd(multipartBuilder.build()).onErrorResumeNext(this::handleSingleRequestHttpError);
            case "C":
                // Only this case reaches here, so BasicCallType always carries "C".
                multipartBuilder.addFormDataPart("BasicCallType", queueType);
                multipartBuilder.addFormDataPart("CallId", messageId);
                return converseHistoryApi.updateFlaggedCallInd(multipartBuilder.build()).onErrorResumeNext(this::handleSingleRequestHttpError);
            case "CFA":
                multipartBuilder.addFormDataPart("HistId", messageId);
                return converseHistoryApi.updateFlaggedConverseFileAccessInd(multipartBuilder.build()).onErrorResumeNext(this::handleSingleRequestHttpError);
            default:
                // Any other code fails through the returned Single without sending a request.
                return Single.error(new DefaultException("Cannot update item's index. Unknown item type = " + queueType));
        }
    }

    @Override
    public Completable saveAsRecentSearchQuery(String searchQuery) {
        return Completable.fromAction(() -> {
            // Store query string locally
            ContentValues cv = new ContentValues();
            // Each call inserts a new row; nothing here looks for an identical earlier query or
            // checks the insert result.
            cv.put("query_text", searchQuery);
            cv.put("search_tag", "HISTORY_SEARCH");
            mContext.getContentResolver().insert(SearchQueriesContract.CONTENT_URI, cv);
        });
    }

    @Override
    public Single<Integer> countEventByItemType(String relationId, String itemType) {
        return Single.fromCallable(() -> {
            int count = 0;
            Uri uri = ConverseHistoryListContract.CONTENT_URI;
            // Only "T" is matched as given; any other item type, e.g. "C", counts rows of type
            // "F", and a null itemType makes the callable fail.
            String[] selectionArgs = itemType.equals("T") ? new String[]{relationId, "T"} : new String[]{relationId, "F"};
            Cursor cursor = mContext.getContentResolver().query(uri, null, "relation_id = ? AND type = ?", selectionArgs, null);
            if (cursor != null) {
                // The count comes from loading the matching rows and taking the cursor size; a
                // null cursor yields 0.
                count = cursor.getCount();
                cursor.close();
            }
            return count;
        });
    }

    @Override
    public Completable getConverseItemData(String messageType, String messageId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserName", mAuthHolder.getUsername());
        params.put("AuthToken", mAuthHolder.getToken());
        params.put("ConverseType", messageType);
        params.put("ConverseId", messageId);
        // The response is reduced to convBaseItem before error handling, so a failed call and a
        // null convBaseItem (which RxJava's map rejects) both go through
        // handleSingleRequestHttpError. parseAndApply runs only after a successful fetch, and its
        // failure ends the Completable with an error.
        return converseHistoryApi.getConverseItemData(params).map(apiDashboardActionItem -> apiDashboardActionItem.convBaseItem)
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .flatMapCompletable(conv -> Completable.fromAction(() -> new ConverseHistoryHandler(mContext).parseAndApply(conv)));
    }
}
