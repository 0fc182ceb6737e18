/*
 * Reads and writes memos, the messages of type "M". Reading queries the local content provider and
 * turns the cursor rows into Memo objects through MemoMapper. Preparing, sending and editing go
 * through MemoApi, using the token, user name and relationship id from mAuthHolder. The id
 * returned by prepareMessageId can be passed to sendMemo as messageId, where it becomes the MsgId
 * form part. A successful send or edit notifies PubnubManager with the memo id, and every network
 * error goes through handleSingleRequestHttpError from the base class.
 */
package com.fenvonia.ao.clean_architecture.data.memo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.memo.entities.MemoMapper;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.MemoApi;
import com.fenvonia.ao.clean_architecture.domain.memo.MemoRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MemoRepositoryImpl extends BaseHttpRepository implements MemoRepository {

    private final MemoMapper mapper;
    private final MemoApi api;

    public MemoRepositoryImpl(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor logoutExecutor, UserRemovedExecutor userRemovedExecutor, MemoMapper mapper, MemoApi api) {
        super(context, authHolder, exceptionMapper, logoutExecutor, userRemovedExecutor);
        this.mapper = mapper;
        this.api = api;
    }

    @Override
    public Single<List<Memo>> loadMemos(String query) {
        // The provider query runs only when the Single is subscribed, on whatever thread
        // subscribes, and runs again for each subscription.
        return Single.fromCallable(() -> {
            Uri uri = AoContract.MessageLogContract.CONTENT_URI;
            ArrayList<String> args = new ArrayList<>();
            // The first argument always binds the "mes_type = ?" placeholder, so only memo rows
            // are returned.
            args.add("M");
            String selection = "mes_type = ?";
            // A null or empty query keeps only the type filter. For example, "tax" gives the args
            // ["M", "%tax%", "%tax%"], which match the subject or the body preview anywhere in the
            // text.
            if (!TextUtils.isEmpty(query)) {
                args.add("%" + query + "%");
                args.add("%" + query + "%");
                selection = selection + " AND (mes_subject LIKE ? OR mes_body_preview LIKE ? )";
            }
            // A null projection returns every column, which the mapper reads by name. "time DESC"
            // puts the newest memo first, and the mapper keeps that order.
            Cursor cursor = mContext.getContentResolver().query(uri, null, selection, args.toArray(new String[args.size()]), "time DESC");

            // The mapper returns an empty list for a null or empty cursor, so no result check is
            // needed before closing.
            List<Memo> messages = mapper.transform(cursor);
            if (cursor != null) {
                cursor.close();
            }
            return messages;
        });
    }

    @Override
    public Single<String> prepareMessageId(String subject, String body) {
        // The API takes the body before the subject. The response is reduced to its prepared id
        // through the mapper.
        return api.prepareMessage(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                "M",
                body,
                subject,
                mAuthHolder.getRelationshipId())
                .map(mapper::transform)
                .onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public Completable sendMemo(String subject, String body,String messageId, boolean isInternalOnly) {
        // The PubNub update runs only after the send succeeds, and it comes before the error
        // handler, so failures never notify. toCompletable drops the response value.
        return api.sendMemo(createMemoObject(subject, body,messageId, isInternalOnly ? "N" : "Y"))
                .doOnSuccess(apiCheckForUpdate -> PubnubManager.updateMemo(
                                PrefsUtils.getSystemUserName(),
                                PrefsUtils.getUserPersonalName(),
                                PrefsUtils.getPickedRelationshipName(),
                                messageId
                        )
                )
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .toCompletable();
    }

    /**
     * Builds the multipart form for sendMemo. The credential and type parts are always sent, and
     * the optional parts are left out instead of being sent empty.
     */
    private RequestBody createMemoObject(String messageSubject, String messageBody, String prepareId, String internalOnlyFlag){
        MultipartBody.Builder memoInfo = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserName", mAuthHolder.getUsername())
                .addFormDataPart("AuthToken", mAuthHolder.getToken())
                .addFormDataPart("RelationId", mAuthHolder.getRelationshipId())
                .addFormDataPart("MsgType", "M");

        if (!TextUtils.isEmpty(messageSubject)) {
            memoInfo.addFormDataPart("MsgSubject", messageSubject);
        }

        if (!TextUtils.isEmpty(messageBody)) {
            memoInfo.addFormDataPart("MsgBody", messageBody);
        }

        if (!TextUtils.isEmpty(prepareId) ) {
            memoInfo.addFormDataPart("MsgId", prepareId);
        }

        // Only null is skipped here, and sendMemo always passes "Y" or "N".
        if (internalOnlyFlag!=null){
            memoInfo.addFormDataPart("InternalOnlyFlag",internalOnlyFlag);
        }
        return memoInfo.build();
    }

    @Override
    public Completable editMemo(String subject, String body, String messageId) {
        // Follows the same pattern as sendMemo, with the existing messageId both sent to the API
        // and passed to the PubNub update.
        return api.editMessage(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                "M",
                body,
                subject,
                messageId,
                mAuthHolder.getRelationshipId())
                .doOnSuccess(
                        memoEdited -> PubnubManager.updateMemo(
                                PrefsUtils.getSystemUserName(),
                                PrefsUtils.getUserPersonalName(),
                                PrefsUtils.getPickedRelationshipName(),
                                messageId
                        )
                )
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .toCompletable();
    }
}
