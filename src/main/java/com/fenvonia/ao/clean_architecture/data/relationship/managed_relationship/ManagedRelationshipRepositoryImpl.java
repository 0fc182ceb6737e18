/*
 * Serves managed-relationship data in two ways. Local reads and deletes go through the
 * ContentResolver and are wrapped in Single or Completable fromCallable, so they run only on
 * subscription. Remote creates and edits call ManageRelationshipApi with the AuthHolder's token
 * and username. Failures from those calls are routed through the inherited
 * handleSingleRequestHttpError, and successful responses are mapped through
 * ManagedRelationshipEntityMapper. Besides the injected collaborators, the class shares no state
 * between calls.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.managed_relationship;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.ManageRelationshipApi;
import com.fenvonia.ao.clean_architecture.data.relationship.entities.ApiEditRelationshipOperationResult;
import com.fenvonia.ao.clean_architecture.domain.relationship.ManagedRelationshipRepository;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.CreatedRelationship;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipOperationResult;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipRequestInfo;
import com.fenvonia.ao.clean_architecture.presentation.relationship.edit_relationship.entity.EditRelationshipUser;
import com.fenvonia.ao.io.models.relations.ApiRelationshipGroupAddedResult;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Utils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

public class ManagedRelationshipRepositoryImpl extends BaseHttpRepository implements ManagedRelationshipRepository {
    private final ManagedRelationshipEntityMapper mRelationshipEntityMapper;
    /**
     * Remote endpoint for every create and edit call; each call passes the token and username
     * first.
     */
    private final ManageRelationshipApi mApi;
    /**
     * The token and username are read when a remote method is called, not when its Single is
     * subscribed.
     */
    private final AuthHolder mAuthHolder;
    /**
     * Used only for its ContentResolver in the local query and delete methods.
     */
    private final Context mContext;

    public ManagedRelationshipRepositoryImpl(Context context, ManagedRelationshipEntityMapper relationshipEntityMapper, ManageRelationshipApi api, AuthHolder authHolder, ExceptionMapper exceptionMapper, ApplicationLogoutExecutor applicationLogoutExecutor, UserRemovedExecutor userRemovedExecutor) {
        // The base class gets the same context and auth holder plus the exception mapper and the
        // two executors. The handleSingleRequestHttpError used by every remote method is inherited
        // from it.
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.mContext = context;
        this.mRelationshipEntityMapper = relationshipEntityMapper;
        this.mApi = api;
        this.mAuthHolder = authHolder;
    }

    @Override
    public Single<ArrayList<EditRelationshipUser>> getManagedUsers() {
        // The query is deferred until subscription and runs on the subscriber's scheduler. Any
        // exception from call() reaches the subscriber as onError.
        return Single.fromCallable(new Callable<ArrayList<EditRelationshipUser>>() {
            @Override
            public ArrayList<EditRelationshipUser> call() throws Exception {
                Uri uri = AoContract.UsersContract.CONTENT_MANAGED_URI;
                // A null projection returns all columns. The sort uses SQLite's NOCASE collation,
                // so "bob" sorts before "Carl".
                Cursor c = mContext.getContentResolver().query(uri, null, null, null, "personal_name COLLATE NOCASE ASC");
                ArrayList<EditRelationshipUser> users = mRelationshipEntityMapper.transformManagedUsers(c);
                // The mapper never closes the cursor, so it is closed here once mapping is done;
                // the null check covers a query that returned no cursor.
                if (c != null) {
                    c.close();
                }
                return users;
            }
        });
    }

    @Override
    public Single<ArrayList<EditRelationshipUser>> getSelectedManagedUsers(final String relationshipId) {
        return Single.fromCallable(new Callable<ArrayList<EditRelationshipUser>>() {
            @Override
            public ArrayList<EditRelationshipUser> call() throws Exception {
                // No sort order is passed, so members come back in whatever order the provider
                // returns.
                Uri uri = AoContract.RelationshipMembersContract.buildRelationMembersUri(relationshipId, true);
                Cursor c = mContext.getContentResolver().query(uri, null, null, null, null);
                ArrayList<EditRelationshipUser> users = mRelationshipEntityMapper.transformManagedUsers(c);
                if (c != null) {
                    c.close();
                }
                return users;
            }
        });
    }

    @Override
    public Completable removeRelationships(final String relationshipId, final HashSet<EditRelationshipUser> removeUsersSet) {
        // Completable.fromCallable discards the returned Boolean; only normal completion or an
        // error reaches the subscriber.
        return Completable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Sends one delete per user, one after another. An empty set completes without any
                // delete. If one delete throws, the earlier deletes stay applied, the rest are
                // skipped and the Completable errors.
                for (EditRelationshipUser user : removeUsersSet) {
                    String userName = user.getUserName();
                    // Only the user name of each EditRelationshipUser is used to build the member
                    // URI.
                    Uri uri = AoContract.RelationshipMembersContract.buildUserInRelationUri(relationshipId, userName);
                    mContext.getContentResolver().delete(uri, null, null);
                }
                return true;
            }
        });
    }

    @Override
    public Single<ArrayList<CreatedRelationship>> createRelationship(final EditRelationshipRequestInfo requestInfo) {
        // createAsGroup is "Y" only when the group type is editable and the relationship is a group;
        // otherwise null is passed.
        final String createAsGroup = requestInfo.isCanEditGroupRelationshipType() && requestInfo.isGroupRelationship() ?
                "Y" : null;
        // The add-users string is built even for an empty list, while editRelationship passes null
        // for an empty list.
        String addUsersStr = Utils.getSemicolonString(requestInfo.getAddUsersList());
        // onErrorResumeNext comes before map, so only failures of the request itself go through
        // the inherited handler. An exception thrown while mapping reaches the subscriber
        // unchanged.
        return mApi.createRelationship(mAuthHolder.getToken(), mAuthHolder.getUsername(), createAsGroup,
                addUsersStr, requestInfo.getRelationshipName())
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiRelationshipGroupAddedResult>>() {
                    @Override
                    public SingleSource<? extends ApiRelationshipGroupAddedResult> apply(Throwable throwable) throws Exception {
                        // The inherited handler returns the Single that replaces the failed
                        // request.
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiRelationshipGroupAddedResult, ArrayList<CreatedRelationship>>() {
                    @Override
                    public ArrayList<CreatedRelationship> apply(ApiRelationshipGroupAddedResult apiRelationshipGroupAddedResult) throws Exception {
                        // Each relationship in the response becomes one CreatedRelationship, in
                        // response order.
                        return mRelationshipEntityMapper.transformCreatedRelationship(apiRelationshipGroupAddedResult);
                    }
                });
    }

    @Override
    public Single<EditRelationshipOperationResult> editRelationship(EditRelationshipRequestInfo requestInfo) {
        // Empty lists are sent as null instead of an empty joined string. For example, adding two
        // users and removing none passes the joined add string and a null remove list.
        String addUserList = requestInfo.getAddUsersList().size() > 0 ?
                Utils.getSemicolonString(requestInfo.getAddUsersList()) : null;
        String removeUserList = requestInfo.getRemoveUsersList().size() > 0 ?
                Utils.getSemicolonString(requestInfo.getRemoveUsersList()) : null;

        // Id, add list, remove list and name all go in one request, using the same
        // handler-then-map order as createRelationship.
        return mApi.editRelationship(mAuthHolder.getToken(), mAuthHolder.getUsername(), requestInfo.getRelationshipId(),
                addUserList, removeUserList, requestInfo.getRelationshipName())
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiEditRelationshipOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiEditRelationshipOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiEditRelationshipOperationResult, EditRelationshipOperationResult>() {
                    @Override
                    public EditRelationshipOperationResult apply(ApiEditRelationshipOperationResult apiEditRelationshipOperationResult) throws Exception {
                        // Only the success message survives the mapping.
                        return mRelationshipEntityMapper.transformOperationResult(apiEditRelationshipOperationResult);
                    }
                });
    }

    @Override
    public Single<EditRelationshipOperationResult> editRelationshipGroupType(EditRelationshipRequestInfo requestInfo) {
        // The group flag is always the fixed "Y", so this call cannot send any other value; the
        // current name is sent with it.
        return mApi.editRelationshipGroupType(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                requestInfo.getRelationshipId(), "Y", requestInfo.getRelationshipName())
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiEditRelationshipOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiEditRelationshipOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiEditRelationshipOperationResult, EditRelationshipOperationResult>() {
                    @Override
                    public EditRelationshipOperationResult apply(ApiEditRelationshipOperationResult apiEditRelationshipOperationResult) throws Exception {
                        return mRelationshipEntityMapper.transformOperationResult(apiEditRelationshipOperationResult);
                    }
                });
    }

    @Override
    public Single<EditRelationshipOperationResult> editRelationshipDefaultType(EditRelationshipRequestInfo requestInfo) {
        // The request's default state becomes "Y" when true and "N" when false, so a value is
        // always sent.
        String flag = requestInfo.isDefaultRelationship() ? "Y" : "N";
        return mApi.editRelationshipDefaultType(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                requestInfo.getRelationshipId(), flag)
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiEditRelationshipOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiEditRelationshipOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiEditRelationshipOperationResult, EditRelationshipOperationResult>() {
                    @Override
                    public EditRelationshipOperationResult apply(ApiEditRelationshipOperationResult apiEditRelationshipOperationResult) throws Exception {
                        return mRelationshipEntityMapper.transformOperationResult(apiEditRelationshipOperationResult);
                    }
                });
    }

    @Override
    public Single<EditRelationshipOperationResult> editRelationshipName(EditRelationshipRequestInfo requestInfo) {
        // Sends only the relationship id and the new name; members and flags are not touched by
        // this call.
        return mApi.editRelationshipName(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                requestInfo.getRelationshipId(), requestInfo.getRelationshipName())
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiEditRelationshipOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiEditRelationshipOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiEditRelationshipOperationResult, EditRelationshipOperationResult>() {
                    @Override
                    public EditRelationshipOperationResult apply(ApiEditRelationshipOperationResult apiEditRelationshipOperationResult) throws Exception {
                        return mRelationshipEntityMapper.transformOperationResult(apiEditRelationshipOperationResult);
                    }
                });
    }

    @Override
    public Single<EditRelationshipOperationResult> unassignUserFromRelation(String relationshipId, String userName) {
        // Removes a single user by name through the API, unlike removeRelationships, which deletes
        // locally through the content provider.
        return mApi.unassignUserFromRelation(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                relationshipId, userName)
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiEditRelationshipOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiEditRelationshipOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiEditRelationshipOperationResult, EditRelationshipOperationResult>() {
                    @Override
                    public EditRelationshipOperationResult apply(ApiEditRelationshipOperationResult apiEditRelationshipOperationResult) throws Exception {
                        // Failures have already gone through the inherited handler, so this
                        // mapping sees only successful responses.
                        return mRelationshipEntityMapper.transformOperationResult(apiEditRelationshipOperationResult);
                    }
                });
    }

    @Override
    public Single<EditRelationshipOperationResult> addUserToRelationship(String relationshipId, String userName) {
        // Adds a single user by name, with the same handler-then-map order as the other remote
        // calls.
        return mApi.addUserToRelationship(mAuthHolder.getToken(), mAuthHolder.getUsername(),
                relationshipId, userName)
                .onErrorResumeNext(new Function<Throwable, SingleSource<? extends ApiEditRelationshipOperationResult>>() {
                    @Override
                    public SingleSource<? extends ApiEditRelationshipOperationResult> apply(Throwable throwable) throws Exception {
                        return handleSingleRequestHttpError(throwable);
                    }
                })
                .map(new Function<ApiEditRelationshipOperationResult, EditRelationshipOperationResult>() {
                    @Override
                    public EditRelationshipOperationResult apply(ApiEditRelationshipOperationResult apiEditRelationshipOperationResult) throws Exception {
                        // Wraps the response's success message in the presentation result.
                        return mRelationshipEntityMapper.transformOperationResult(apiEditRelationshipOperationResult);
                    }
                });
    }
}
