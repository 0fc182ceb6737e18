/*
 * Serves item-details data from two sources: the app's content provider, read and written through
 * the context's content resolver, and two REST APIs whose results are written back locally. Each
 * read wraps a resolver query in Single.fromCallable, so the query runs only on subscription,
 * passes the cursor to ItemDetailsMapper or a private helper, and then closes it. The two network
 * methods take the token and user name from the inherited auth holder and route failures through
 * the base class's handleSingleRequestHttpError. No state is kept between calls beyond the
 * injected collaborators.
 */
package com.fenvonia.ao.clean_architecture.data.item_details;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.converse_history.entities.ConverseHistoryHandler;
import com.fenvonia.ao.clean_architecture.data.item_details.entity.EmailESignDetailsItem;
import com.fenvonia.ao.clean_architecture.data.item_details.entity.ItemDetailsMapper;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.ConverseHistoryApi;
import com.fenvonia.ao.clean_architecture.data.net.api.ESignApi;
import com.fenvonia.ao.clean_architecture.domain.item_details.ItemDetailsRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign.ESignRecipient;
import com.fenvonia.ao.clean_architecture.presentation.item_details.email.Recipient;
import com.fenvonia.ao.io.handlers.ConverseHistoryHelper;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mContext, mAuthHolder and the HTTP error handling come from BaseHttpRepository; the three final
 * fields below are the only ones this class adds.
 */
public class ItemDetailsRepositoryImpl extends BaseHttpRepository implements ItemDetailsRepository {

    /**
     * One mapper turns cursors into models for the e-sign recipient, e-mail details and recipient
     * queries.
     */
    private final ItemDetailsMapper mapper;
    private final ESignApi eSignApi;
    private final ConverseHistoryApi converseHistoryApi;

    public ItemDetailsRepositoryImpl(Context mContext,
                                     AuthHolder mAuthHolder,
                                     ExceptionMapper mExceptionMapper,
                                     ApplicationLogoutExecutor mLogoutExecutor,
                                     UserRemovedExecutor userRemovedExecutor,
                                     ItemDetailsMapper mapper,
                                     ESignApi eSignApi,
                                     ConverseHistoryApi converseHistoryApi) {
        super(mContext, mAuthHolder, mExceptionMapper, mLogoutExecutor, userRemovedExecutor);
        this.mapper = mapper;
        this.eSignApi = eSignApi;
        this.converseHistoryApi = converseHistoryApi;
    }

    @Override
    public Single<List<FileInfo>> getLocalInfo(List<FileInfo> data) {
        return Single.fromCallable(() -> {
            Uri uri = AoContract.LocalFileInfoContract.CONTENT_URI;
            // No selection is passed, so every local-file row is read; matching to the requested
            // ids happens in memory below.
            Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
                HashMap<String, String> localPaths = composeLocalPaths(cursor);
                FileInfo info;
                for (FileInfo fileInfo : data) {
                    info = fileInfo;
                    if (localPaths != null) {
                        info.localPath = localPaths.get(info.id);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return data;
        });
    }

    // Maps file ids to local paths; records whose file no longer exists are deleted.
    private HashMap<String, String> composeLocalPaths(Cursor cursor) {
        HashMap<String, String> pathMap = new HashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                if (IOUtils.isFileExists(localPath)) {
                    // If two rows share a file id, the later row's path replaces the earlier one
                    // in the map.
                    pathMap.put(fileId, localPath);
                } else {
                    mContext.getContentResolver().delete(
                            AoContract.LocalFileInfoContract.buildDeletePathUri(),
                            "local_path = ?",
                            new String[] {localPath});
                }
            } while (cursor.moveToNext());
        }
        return pathMap;
    }

    @Override
    public Single<List<ESignRecipient>> getESignRecipients(List<String> fileIds) {
        return Single.fromCallable(() -> {
            Uri uri = AoContract.ESignRecipientContract.CONTENT_URI;
            Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            List<ESignRecipient> eSignRecipients = mapper.transform(cursor, fileIds);
            if (cursor != null) {
                cursor.close();
            }
            return eSignRecipients;
        });
    }

    @Override
    public Single<String> getESignEmailId(String msgId) {
        return Single.fromCallable(() -> {
            Uri uri = AoContract.MessageLogContract.buildMsgIdUri(msgId);
            Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            String esignEmailId = "";
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    esignEmailId = cursor.getString(cursor.getColumnIndex("_id"));
                }
                cursor.close();
            }
            return esignEmailId;
        });
    }

    @Override
    public Completable updateConverseFileESignStatus(String relationId,
                                                     String converseId,
                                                     String fileId,
                                                     String statusInd) {
        // Any failure, whether from the request or from the local update, is turned into a
        // Completable by handleSingleRequestHttpError.
        return eSignApi.updConverseFileESignStatus(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                relationId, "E", converseId, fileId, statusInd)
                .flatMapCompletable(r -> Completable.fromAction(() -> {
                    Uri uri = AoContract.ESignRecipientContract.buildUpdateStatusIndUri(
                            fileId, PrefsUtils.getSystemUserName(), converseId);
                    ContentValues values = ConverseHistoryHelper
                            .composeESignRecipientValueForUpdate(statusInd);
                    mContext.getContentResolver().update(uri, values, null, null);
                }))
                .doOnComplete(() -> {
                    // Runs from doOnComplete, which sits before onErrorResumeNext, so both PubNub
                    // notifications go out only after the server call and the local update have
                    // both succeeded.
                    PubnubManager.updateESign(PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName(),
                            relationId, converseId, null);
                    PubnubManager.updateESignStatus(PrefsUtils.getSystemUserName(),
                            PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName(),
                            statusInd, relationId);
                })
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e).toCompletable());
    }

    @Override
    public Completable getConverseItemData(String converseType, String converseId) {
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mAuthHolder.getUsername());
        params.put("AuthToken", mAuthHolder.getToken());
        params.put("ConverseType", converseType);
        params.put("ConverseId", converseId);
        // The error handler comes before flatMapCompletable, so it covers only the request. A
        // failure inside parseAndApply reaches the subscriber unchanged.
        return converseHistoryApi.getConverseItemData(params)
                .map(r -> r.convBaseItem)
                .onErrorResumeNext(e -> handleSingleRequestHttpError(e))
                .flatMapCompletable(r -> Completable.fromAction(() ->
                        new ConverseHistoryHandler(mContext).parseAndApply(r)));
    }

    @Override
    public Single<EmailESignDetailsItem> getEmailESignDetails(Uri uri) {
        return Single.fromCallable(() -> {
            Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            EmailESignDetailsItem eSignDetailsItem = mapper.transform(cursor);
            if (cursor != null) {
                cursor.close();
            }
            return eSignDetailsItem;
        });
    }

    @Override
    public Single<List<Recipient>> getRecipients(String msgId, String msgRole) {
        return Single.fromCallable(() -> {
            Uri uri = AoContract.RecipientContract.buildUri(msgId, msgRole);
            Cursor cursor = mContext.getContentResolver().query(uri,null, null, null, null);
            ArrayList<Recipient> list = mapper.transformRecipients(cursor);
            if (cursor != null) {
                cursor.close();
            }
            return list;
        });
    }
}
