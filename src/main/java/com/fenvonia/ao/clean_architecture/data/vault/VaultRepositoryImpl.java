/*
 * Serves the vault feature's file and folder data by combining VaultApi network calls with rows
 * held in a content provider. Remote reads follow a fixed chain: on success the response is
 * written to the provider, errors go to the inherited handleSingleRequestHttpError, and
 * VaultEntityMapper turns the result into presentation entities. Local reads query the provider
 * and join each file with a path from a second table, deleting path rows whose files are gone.
 * Deletes, renames and folder creation update the provider or send a PubnubManager vault event
 * once the server succeeds. getLocalVaultFiles leaves its result in a field that the next
 * successful getVaultFiles applies before inserting fresh data.
 */
package com.fenvonia.ao.clean_architecture.data.vault;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.VaultApi;
import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiVaultFileList;
import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiVaultOperationResult;
import com.fenvonia.ao.clean_architecture.data.vault.entities.VaultEntityMapper;
import com.fenvonia.ao.clean_architecture.domain.vault.VaultRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.CreateVaultFolder;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileBeDownloadedItem;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileRequest;
import com.fenvonia.ao.io.handlers.AllVaultLoadedInfoHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.guava.base.Joiner;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Most remote methods place doOnSuccess ahead of onErrorResumeNext. Provider writes and events
 * therefore happen only for a real server response, while any value produced by the error handler
 * skips those side effects and goes straight to the final map.
 */
public class VaultRepositoryImpl extends BaseHttpRepository implements VaultRepository {

    private final VaultApi mApi;
    private final VaultEntityMapper mEntityMapper;

    /**
     * Last list built by getLocalVaultFiles, kept so the next successful getVaultFiles can apply
     * it through VaultFilesUpdateHandler. That call then sets it back to null, so each stored list
     * is applied at most once. Null or empty means nothing is pending.
     */
    private List<VaultFile> mLocalFiles;

    /**
     * The context, auth holder, exception mapper and the two executors go to the base class. The
     * methods below read the context and auth holder through the inherited mContext and
     * mAuthHolder.
     */
    public VaultRepositoryImpl(Context context, VaultApi api, AuthHolder authHolder,
                               VaultEntityMapper entityMapper, ExceptionMapper exceptionMapper,
                               ApplicationLogoutExecutor logoutExecutor, UserRemovedExecutor userEventsExecutor) {
        super(context, authHolder, exceptionMapper, logoutExecutor, userEventsExecutor);
        mApi = api;
        mEntityMapper = entityMapper;
    }

    @Override
    public Single<Boolean> isAllVaultFilesLoaded(String relationId) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Uri uri = AoContract.VaultLoadedContract.buildUri();
                Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);

                // A null cursor or one with no rows yields false. Otherwise the answer comes from
                // mEntityMapper.isCurrentVaultLoaded, given the cursor and relationId.
                if (cursor != null) {
                    if (cursor.getCount() != 0) {
                        return mEntityMapper.isCurrentVaultLoaded(cursor, relationId);
                    }
                    cursor.close();
                }

                return false;
            }
        });
    }

    /**
     * Fetches one folder of the relation from the server. Order inside doOnSuccess matters: the
     * pending local list from getLocalVaultFiles is applied first and cleared, then the server
     * list is inserted, so fresh rows are written after the update step. Provider writes run
     * inside the chain, on whichever scheduler the caller subscribes on.
     */
    @Override
    public Single<List<VaultFile>> getVaultFiles(final VaultFileRequest request) {
        final String relationId = request.getRelationId();
        return mApi.getVaultFiles(mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                relationId,
                request.getFolderId(),
                "Y",
                "Y"
                )
                .doOnSuccess(new Consumer<ApiVaultFileList>() {
                    @Override
                    public void accept(ApiVaultFileList vaultFileList) throws Exception {
                        // Skipped when getLocalVaultFiles has not run since the last successful
                        // fetch, or found no rows. Clearing the field after use keeps a second
                        // fetch from reapplying a stale list.
                        if (mLocalFiles != null && !mLocalFiles.isEmpty()) {
                            new VaultFilesUpdateHandler(mContext, mContext.getContentResolver(), relationId)
                                    .parseAndApply(mLocalFiles);

                            mLocalFiles = null;
                        }

                        // The response is stamped with the request's relation before the insert
                        // handler and the mapper receive it.
                        vaultFileList.relationId = relationId;

                        new VaultFilesInsertHandler(mContext, mContext.getContentResolver())
                                .parseAndApply(vaultFileList);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiVaultFileList>>() {
                    @Override
                    public SingleSource<? extends ApiVaultFileList> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiVaultFileList, List<VaultFile>>() {
                    @Override
                    public List<VaultFile> apply(ApiVaultFileList vaultFileList) throws Exception {
                        return mEntityMapper.transform(vaultFileList);
                    }
                });
    }

    /**
     * Fetches the relation's whole vault in one request, with no folder id, and leaves mLocalFiles
     * untouched. After the files are inserted, AllVaultLoadedInfoHandler is applied for the same
     * relationId. Because the calls are sequential, that step is reached only if the insert did
     * not throw.
     */
    @Override
    public Single<List<VaultFile>> getAllVaultFiles(final VaultFileRequest request) {
        final String relationId = request.getRelationId();

        return mApi.getAllVaultFiles(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                relationId,
                "N",
                "Y")
                .doOnSuccess(new Consumer<ApiVaultFileList>() {
                    @Override
                    public void accept(ApiVaultFileList apiVaultFileList) throws Exception {
                        apiVaultFileList.relationId = relationId;

                        new VaultFilesInsertHandler(mContext, mContext.getContentResolver())
                                .parseAndApply(apiVaultFileList);

                        new AllVaultLoadedInfoHandler(mContext, mContext.getContentResolver())
                                .parseAndApply(relationId);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiVaultFileList>>() {
                    @Override
                    public SingleSource<? extends ApiVaultFileList> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiVaultFileList, List<VaultFile>>() {
                    @Override
                    public List<VaultFile> apply(ApiVaultFileList vaultFileList) throws Exception {
                        return mEntityMapper.transform(vaultFileList);
                    }
                });
    }

    /**
     * Builds one folder's file list from the provider alone, joined with local paths, and runs the
     * queries when subscribed.
     */
    @Override
    public Single<List<VaultFile>> getLocalVaultFiles(final VaultFileRequest request) {
        return Single.fromCallable(() -> {
                    // A null folder id is replaced by "-1" before the folder URI is built.
                    final String folderId = request.getFolderId() == null
                            ? "-1" : request.getFolderId();

                    Uri uri = AoContract.FilesInfoContract.buildCurFolderUri(folderId);

                    // The base filter selects rows of the request's relation that are not marked
                    // removed and have versioned_ind 'C' or 'N'. Placeholders bind in the order
                    // arguments are added, so each optional clause appends its argument in step
                    // with its "?". For example, search "tax" with showOnlyFolders gives args
                    // [relationId, "N", "%tax%", "D"], and the selection ends "LIKE ? AND type =
                    // ?".
                    String selection = "relation_id = ? AND mark_as_removed = ? AND "
                            + "(versioned_ind = 'C' OR versioned_ind = 'N')";

                    ArrayList<String> selectionArgs = new ArrayList<>();
                    selectionArgs.add(request.getRelationId());
                    selectionArgs.add("N");

                    if (!TextUtils.isEmpty(request.getSearchQuery())) {
                        // The query is wrapped in % on both sides, so LIKE matches it anywhere in
                        // the full name. An empty or null query adds no clause.
                        selectionArgs.add("%" + request.getSearchQuery() + "%");
                        selection += " AND file_info_full_name LIKE ?";
                    }

                    if (request.isShowOnlyFolders()) {
                        selection += " AND type = ?";
                        selectionArgs.add("D");
                    }

                    Cursor cursor = mContext.getContentResolver().query(
                            uri,
                            null,
                            selection,
                            selectionArgs.toArray(new String[selectionArgs.size()]),
                            null
                    );

                    // The second query reads every local-path row, unfiltered, to build the
                    // file-id-to-path map handed to the mapper with the folder cursor.
                    Uri localStorageUri = AoContract.LocalFileInfoContract.CONTENT_URI;

                    Cursor localStorageCursor = mContext.getContentResolver()
                            .query(localStorageUri, null, null, null, null);

                    final List<VaultFile> result = mEntityMapper.transform(cursor, composeLocalPaths(localStorageCursor));

                    if (cursor != null) {
                        cursor.close();
                    }

                    if (localStorageCursor != null) {
                        localStorageCursor.close();
                    }

                    // Stored for the next getVaultFiles, which applies it before inserting server
                    // data.
                    mLocalFiles = result;

                    return result;
                }
        );
    }

    /**
     * Combines the cached versions with a server refresh and can emit two lists: one read straight
     * from the provider, and one re-read after the server response is inserted. mergeDelayError
     * holds an error from either source until the other has finished, so a network failure still
     * lets the local list through.
     */
    @Override
    public Observable<List<VaultFile>> getVersionedFiles(String variantId) {
        return Observable.mergeDelayError(
                getLocalVersionedFiles(variantId),
                getRemoveVersionedFiles(variantId));
    }

    /**
     * Reads versions of variantId for the session's relation, taken from mAuthHolder rather than a
     * parameter. Unlike getLocalVaultFiles, there is no versioned_ind filter, and mLocalFiles is
     * left untouched.
     */
    private Observable<List<VaultFile>> getLocalVersionedFiles(String variantId) {
        return Observable.fromCallable(() -> {
                    Uri uri = AoContract.FilesInfoContract.buildVersionedFilesUri(variantId);

                    String selection = "relation_id = ? AND mark_as_removed = ?";

                    ArrayList<String> selectionArgs = new ArrayList<>();
                    selectionArgs.add(mAuthHolder.getRelationshipId());
                    selectionArgs.add("N");

                    Cursor cursor = mContext.getContentResolver().query(
                            uri,
                            null,
                            selection,
                            selectionArgs.toArray(new String[selectionArgs.size()]),
                            null
                    );

                    Uri localStorageUri = AoContract.LocalFileInfoContract.CONTENT_URI;

                    Cursor localStorageCursor = mContext.getContentResolver()
                            .query(localStorageUri, null, null, null, null);

                    final List<VaultFile> result = mEntityMapper.transform(cursor, composeLocalPaths(localStorageCursor));

                    if (cursor != null) cursor.close();

                    if (localStorageCursor != null) localStorageCursor.close();

                    return result;
                }
        );
    }

    /**
     * Requests versions of variantId for the session's relation and inserts them into the
     * provider. It then discards the response and emits getLocalVersionedFiles instead, so the
     * list carries local paths joined from the provider. A value supplied by the error handler
     * also leads to that local re-read.
     */
    private Observable<List<VaultFile>> getRemoveVersionedFiles(String variantId) {
        final String relationId = mAuthHolder.getRelationshipId();

        return mApi.getVersionedFiles(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                relationId,
                "Y",
                variantId
        ).doOnSuccess(apiVaultFileList -> {
                    apiVaultFileList.relationId = relationId;

                    new VaultFilesInsertHandler(mContext, mContext.getContentResolver())
                            .parseAndApply(apiVaultFileList);

                })
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .flatMapObservable(apiVaultFileList -> getLocalVersionedFiles(variantId));
    }


    /**
     * Maps file_id to local_path for rows whose path exists on disk and does not contain "Secure
     * Portal". Every other row is deleted from the local-path table by its path while the cursor
     * is read, so building this lookup also prunes stale entries. A null or empty cursor gives an
     * empty map, and when two rows share a file_id the later row's path wins.
     */
    private HashMap<String, String> composeLocalPaths(Cursor cursor) {
        final HashMap<String, String> result = new HashMap<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                final String fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                final String localPath = cursor.getString(cursor.getColumnIndex("local_path"));

                if (!localPath.contains("Secure Portal") && IOUtils.isFileExists(localPath)) {
                    result.put(fileId, localPath);
                } else {
                    mContext.getContentResolver().delete(
                            AoContract.LocalFileInfoContract.buildDeletePathUri(),
                            "local_path = ?",
                            new String[]{localPath});
                }

            } while (cursor.moveToNext());
        }

        return result;
    }

    /**
     * Three cases, chosen by which lists are non-empty. With both, the two requests run zipped and
     * the result is the file ids followed by the folder ids: files [a] and folders [f1] give [a,
     * f1], and if either request fails the whole Single fails. With only files, just the file
     * request runs. Otherwise the folder request runs, which is also the branch taken when both
     * lists are empty.
     */
    @Override
    public Single<ArrayList<String>> deleteFiles(final ArrayList<String> filesId, ArrayList<String> foldersId) {
        if (!filesId.isEmpty() && !foldersId.isEmpty()) {
            return Single.zip(
                    deleteFilesRequest(filesId),
                    deleteFoldersRequest(foldersId),
                    new BiFunction<ArrayList<String>, ArrayList<String>, ArrayList<String>>() {
                        @Override
                        public ArrayList<String> apply(ArrayList<String> strings, ArrayList<String> strings2) throws Exception {
                            final ArrayList<String> result = new ArrayList<String>();

                            result.addAll(strings);
                            result.addAll(strings2);

                            return result;
                        }
                    });
        } else if (!filesId.isEmpty()) {
            return deleteFilesRequest(filesId);
        } else {
            return deleteFoldersRequest(foldersId);
        }
    }

    /**
     * Sends all ids in one request joined with ";", so [a, b] goes out as "a;b". On success the
     * provider rows are deleted one id at a time, and one "delete" event carrying the file id is
     * sent per file. The Single emits the same list it was given, not anything from the server
     * response.
     */
    private Single<ArrayList<String>> deleteFilesRequest(final ArrayList<String> id) {
        return mApi.deleteFiles(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                mAuthHolder.getRelationshipId(), Joiner.on(";").join(id))
                .doOnSuccess(new Consumer<ApiVaultOperationResult>() {
                    @Override
                    public void accept(ApiVaultOperationResult apiVaultOperationResult) throws Exception {
                        deleteFilesFromDB(id);

                        for (final String fileId : id) {
                            PubnubManager.sendVaultEvent("delete",
                                    null,
                                    PrefsUtils.getPickedRelationshipId(),
                                    PrefsUtils.getUserPersonalName(),
                                    PrefsUtils.getPickedRelationshipName(),
                                    fileId);
                        }
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiVaultOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiVaultOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiVaultOperationResult, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(ApiVaultOperationResult apiVaultOperationResult) throws Exception {
                        return id;
                    }
                });
    }

    /**
     * Same flow as deleteFilesRequest for folder ids, except a single "delete" event without any
     * id is sent for the whole batch. Folder ids are removed through deleteFilesFromDB, the same
     * per-id file_info_id delete used for files.
     */
    private Single<ArrayList<String>> deleteFoldersRequest(final ArrayList<String> id) {
        return mApi.deleteFolders(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                mAuthHolder.getRelationshipId(), Joiner.on(";").join(id))
                .doOnSuccess(new Consumer<ApiVaultOperationResult>() {
                    @Override
                    public void accept(ApiVaultOperationResult apiVaultOperationResult) throws Exception {
                        deleteFilesFromDB(id);

                        PubnubManager.sendVaultEvent("delete",
                                null,
                                PrefsUtils.getPickedRelationshipId(),
                                PrefsUtils.getUserPersonalName(),
                                PrefsUtils.getPickedRelationshipName());
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiVaultOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiVaultOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiVaultOperationResult, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(ApiVaultOperationResult apiVaultOperationResult) throws Exception {
                        return id;
                    }
                });
    }

    /**
     * Issues one provider delete per id, each on the URI built from that id with file_info_id
     * matched. An empty list deletes nothing, and the number of rows removed is not checked.
     */
    private void deleteFilesFromDB(ArrayList<String> filesId) {
        for (final String fileId : filesId) {
            final Uri uri = AoContract.FilesInfoContract.buildUri(fileId);
            String selection = "file_info_id =?";

            mContext.getContentResolver().delete(uri, selection, new String[]{fileId});
        }
    }

    /**
     * The variant id is wrapped in a one-item list so deleteFilesFromDB can be reused, then a
     * "delete_version" event with the id is sent. The Single emits the variant id passed in.
     */
    @Override
    public Single<String> deleteVersionedFile(final String variantId) {
        return mApi.deleteVersionedFile(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                mAuthHolder.getRelationshipId(),
                variantId
        )
                .doOnSuccess(new Consumer<ApiVaultOperationResult>() {
                    @Override
                    public void accept(ApiVaultOperationResult result) throws Exception {
                        ArrayList<String> variantIds = new ArrayList<>();
                        variantIds.add(variantId);
                        deleteFilesFromDB(variantIds);

                        PubnubManager.sendVaultEvent("delete_version",
                                null,
                                PrefsUtils.getPickedRelationshipId(),
                                PrefsUtils.getUserPersonalName(),
                                PrefsUtils.getPickedRelationshipName(),
                                variantId);
                    }
                })
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .map(result -> variantId);
    }

    /**
     * After the server accepts the new name, only the provider row matching both the file id and
     * the session's relation gets its name column replaced. The "vault_rename" event carries no
     * file id, and the Single emits fileId.
     */
    @Override
    public Single<String> renameFile(final String fileId, final String newName) {
        return mApi.renameFile(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                mAuthHolder.getRelationshipId(), fileId, "Y", newName, "N")
                .doOnSuccess(new Consumer<ApiVaultOperationResult>() {
                    @Override
                    public void accept(ApiVaultOperationResult apiVaultOperationResult) throws Exception {
                        final Uri uri = AoContract.FilesInfoContract.buildUri(fileId);
                        final String selection = "file_info_id = ? AND relation_id = ?";
                        final String[] selectionArgs = {fileId, mAuthHolder.getRelationshipId()};
                        final ContentValues values = new ContentValues();
                        values.put("name", newName);
                        mContext.getContentResolver().update(uri, values, selection, selectionArgs);

                        PubnubManager.sendVaultEvent("vault_rename",
                                null,
                                PrefsUtils.getPickedRelationshipId(),
                                PrefsUtils.getUserPersonalName(),
                                PrefsUtils.getPickedRelationshipName()
                        );
                    }
                })
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiVaultOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiVaultOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiVaultOperationResult, String>() {
                    @Override
                    public String apply(ApiVaultOperationResult apiVaultOperationResult) throws Exception {
                        return fileId;
                    }
                });
    }

    /**
     * Creates a gallery for folderId and emits the response's gallery field. The doOnSuccess
     * consumer does nothing, no relation id is passed, and nothing is written to the provider.
     */
    @Override
    public Single<String> createGallery(String folderId, String accessName, String expiryTimeInd) {
        return mApi.createGallery(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                folderId, accessName, "", expiryTimeInd)
                .doOnSuccess(galleryResponse -> {})
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .map(result -> result.gallery);
    }

    /**
     * Here onErrorResumeNext precedes doOnSuccess, so the "folder" event is sent for any value
     * that reaches it, including one supplied by the error handler. The mapper receives folderName
     * alongside the response to build the result. Nothing is written to the provider.
     */
    @Override
    public Single<CreateVaultFolder> createFolder(String folderName, String parentFolderId) {
        return mApi.createFolder(mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                mAuthHolder.getRelationshipId(),
                folderName,
                parentFolderId
        )
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .doOnSuccess(createVaultFolder ->
                        PubnubManager.sendVaultEvent("folder",
                                null,
                                PrefsUtils.getPickedRelationshipId(),
                                PrefsUtils.getUserPersonalName(),
                                PrefsUtils.getPickedRelationshipName()))
                .map(createVaultFolder -> mEntityMapper.transform(createVaultFolder, folderName));
    }

    /**
     * Deletes the local-path row matching localPath when subscribed. Only the provider row is
     * removed here, not the file on disk.
     */
    @Override
    public Completable removeOutdatedFile(String localPath) {
        return Completable.fromAction(() ->
                mContext.getContentResolver().delete(
                        AoContract.LocalFileInfoContract.buildDeletePathUri(),
                        "local_path = ?",
                        new String[]{localPath})
        );
    }

    /**
     * Uses the relationId argument rather than the session's relation and discards the response
     * via toCompletable. There is no error handler, so failures reach the subscriber as raised by
     * the API call.
     */
    @Override
    public Completable storeVaultFileAccessInfo(String accessInd, String fileId, String fileName, String relationId) {
        return mApi.storeVaultFileAccessInfo(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                relationId,
                accessInd,
                fileId,
                fileName,
                null
        )
                .toCompletable();
    }

    @Override
    public Single<List<VaultFile>> getVersionedFilesFromServer(String fileId) {
        // The relation sent is always the session's. The fileId argument fills the position
        // that getRemoveVersionedFiles uses for variantId.
        final String actualRelationId = mAuthHolder.getRelationshipId();
        // Unlike getRemoveVersionedFiles, nothing is written to the provider. The server list is
        // mapped directly, with flatMap over Single.just acting as a plain map.
        return mApi.getVersionedFiles(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                actualRelationId,
                "Y",
                fileId
        )
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .flatMap(apiVaultFileList ->
                        Single.just(mEntityMapper.transform(apiVaultFileList))
                );
    }

    /**
     * The one-item list is built when this method is called. The delete itself waits for
     * subscription and repeats on each subscription.
     */
    @Override
    public Completable removeFileFromDb(String fileId) {
        ArrayList<String> fileIds = new ArrayList<>();
        fileIds.add(fileId);
        return Completable.fromAction(() -> deleteFilesFromDB(fileIds));
    }

    /**
     * A null relationId falls back to the session's relation. No folder id is sent and both flags
     * are "N"; the response is reduced by transformToFolderList, and nothing is stored in the
     * provider.
     */
    @Override
    public Single<List<VaultFile>> getVaultFolders(String relationId) {
        final String actualRelationId = (relationId == null ? mAuthHolder.getRelationshipId() : relationId);
        return mApi.getVaultFiles(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                actualRelationId,
                null,
                "N",
                "N"
                )
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .map(mEntityMapper::transformToFolderList);
    }

    /**
     * Asks the server about one file id, with no relation and no provider access, and maps the
     * answer to a VaultFileBeDownloadedItem.
     */
    @Override
    public Single<VaultFileBeDownloadedItem> canVaultFileBeDownloaded(String fileId) {
        return mApi.canVaultFileBeDownloaded(
                mAuthHolder.getToken(),
                mAuthHolder.getUsername(),
                fileId,
                "Y"
        )
                .onErrorResumeNext(throwable -> handleSingleRequestHttpError(throwable))
                .map(mEntityMapper::transform);
    }
}
