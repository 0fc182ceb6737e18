/*
 * Serves the conversation-file repository in two ways: remote calls through ConverseFileApi, and
 * local updates of message log rows through the content resolver. Remote calls read the token,
 * user name and, where needed, the relationship id from the auth holder when each method is
 * called, not when the result is subscribed, so a login change between those two moments is not
 * picked up. Store and delete calls send errors to handleSingleRequestHttpError from the base
 * repository, while the vault call turns every error into UploadFileFailedException. Local updates
 * are wrapped in Completable.fromAction, so nothing runs until subscription and a resolver failure
 * arrives as onError.
 */
package com.fenvonia.ao.clean_architecture.data.file;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.file.entities.FileMapper;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ConverseFileApi;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UploadFileFailedException;
import com.fenvonia.ao.clean_architecture.domain.file.ConverseFileRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.ConverseFileFromVaultItem;
import com.fenvonia.ao.provider.AoContract;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class ConverseFileRepositoryImpl extends BaseHttpRepository implements ConverseFileRepository {

    /**
     * Kept for the content resolver used by the local message log updates; the same context is
     * also passed to the base repository.
     */
    private final Context context;
    private final AuthHolder authHolder;
    private final ConverseFileApi api;
    private final FileMapper fileMapper;

    public ConverseFileRepositoryImpl(Context context, AuthHolder authHolder, ExceptionMapper exceptionMapper, ConverseFileApi endpoint, ApplicationLogoutExecutor logoutExecutor,
                                      UserRemovedExecutor userRemovedExecutor, FileMapper fileMapper) {
        super(context, authHolder, exceptionMapper, logoutExecutor, userRemovedExecutor);
        this.context = context;
        this.authHolder = authHolder;
        this.api = endpoint;
        this.fileMapper = fileMapper;
    }

    /**
     * Sends the access record for one file in one conversation. toCompletable drops the response
     * value, so callers only learn success or failure. The error handling is attached to the
     * Single, before that conversion.
     */
    @Override
    public Completable storeConverseFileAccessInfo(String converseType, String converseId, String accessInd, String fileId, String fileName) {
        return api.storeConverseFileAccessInfo(authHolder.getToken(), authHolder.getUsername(), authHolder.getRelationshipId(),
                converseType, converseId, accessInd, fileId, fileName)
                .onErrorResumeNext(this::handleSingleRequestHttpError).toCompletable();
    }

    /**
     * On success the result is a new one-element list holding the requested fileId, built locally.
     * The response body is not read, so the list does not confirm what the server deleted.
     */
    @Override
    public Single<ArrayList<String>> deleteConverseFiles(String converseType, String converseId, String fileId) {
        return api.deleteConverseFile(authHolder.getToken(), authHolder.getUsername(), authHolder.getRelationshipId(),
                converseType, converseId, fileId).map(responseSuccess -> {
            ArrayList<String> deletedList = new ArrayList<>();
            deletedList.add(fileId);
            return deletedList;
        }).onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    /**
     * Same as deleteConverseFiles, but the request carries no relationship id; the result is again
     * a list holding just fileId.
     */
    @Override
    public Single<ArrayList<String>> deleteConverseFilesWithoutRelId(String converseType, String converseId, String fileId) {
        return api.deleteConverseFileWithoutRelId(authHolder.getToken(), authHolder.getUsername(),
                converseType, converseId, fileId).map(responseSuccess -> {
            ArrayList<String> deletedList = new ArrayList<>();
            deletedList.add(fileId);
            return deletedList;
        }).onErrorResumeNext(this::handleSingleRequestHttpError);
    }

    @Override
    public Single<ConverseFileFromVaultItem> obtainConverseFileFromVault(String relationId, String converseType, String destinationConverseId, String vaultFileId, String eSignReqFlag, String fileName) {
        // Credentials are form parts taken from mAuthHolder. ConverseType, ConverseId and
        // VaultFileId are always sent, and RelationId and ReqESignFlag only when the argument is
        // not null. Example: relationId null and eSignReqFlag "Y" give six parts, with
        // ReqESignFlag last.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserName", mAuthHolder.getUsername())
                .addFormDataPart("AuthToken", mAuthHolder.getToken())
                .addFormDataPart("ConverseType", converseType)
                .addFormDataPart("ConverseId", destinationConverseId)
                .addFormDataPart("VaultFileId", vaultFileId);

        if (relationId != null) {
            requestBody.addFormDataPart("RelationId", relationId);
        }
        if (eSignReqFlag != null) {
            requestBody.addFormDataPart("ReqESignFlag", eSignReqFlag);
        }

        // The response is mapped by fileMapper. Any failure, from the request or from the mapping,
        // becomes UploadFileFailedException carrying the original message and fileName; fileName
        // serves only to name the file in that error.
        return api.obtainConverseFileFromVault(requestBody.build())
                .map(fileMapper::transform).onErrorResumeNext(t -> Single.error(new UploadFileFailedException(t.getMessage(), fileName)));
    }

    @Override
    public Completable updateLastUpdateDataInMillisForFile(String relationId, String fileId, String lastUpdateDataInMillis) {
        // The row is chosen by the URI built from fileId and relationId, so no selection is
        // passed. The millis value is stored as a string.
        return Completable.fromAction(() -> {
            Uri uri = AoContract.MessageLogContract.buildLastUpdateDataInMillis(fileId, relationId);
            ContentValues cv = new ContentValues();
            cv.put("last_update_attachments_date_in_millis", lastUpdateDataInMillis);
            context.getContentResolver().update(uri, cv, null, null);
        });
    }

    /**
     * Writes "Y" into the full-PDF-preview flag of the message log row picked by the URI built
     * from fileId and relationId, with no extra selection.
     */
    @Override
    public Completable updateFullPdfPreviewsFlagForFile(String relationId, String fileId) {
        return Completable.fromAction(() -> {
            Uri uri = AoContract.MessageLogContract.buildUpdateHasFullPdfPreviewsFlag(fileId, relationId);
            ContentValues cv = new ContentValues();
            cv.put("attached_file_has_full_pdf_preview_flag", "Y");
            context.getContentResolver().update(uri, cv, null, null);
        });
    }
}
