/*
 * Serves relationship data by combining a local UserRelationshipDataSource with two HTTP APIs.
 * Local lookups are wrapped in Single.fromCallable, so the query runs only on subscription and a
 * missing record becomes a RelationshipNotFoundException. Edit calls send the AuthHolder token and
 * username to RelationshipApi and turn the outcome into an EditRelationshipInfoChange that carries
 * a success flag, a localized message chosen by createRelationshipInfoChange, and any users the
 * server reports as added. In those edit calls, only no-internet and URL-not-found errors reach
 * the subscriber as errors; other failures arrive as a normal result with success set to false.
 * Downloads of relations and related users are written straight into local storage and report only
 * completion.
 */
package com.fenvonia.ao.clean_architecture.data.relationship;

import android.content.Context;

import androidx.core.util.Pair;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.InviteApi;
import com.fenvonia.ao.clean_architecture.data.net.api.RelationshipApi;
import com.fenvonia.ao.clean_architecture.data.relationship.entities.ApiAddedUserToCircle;
import com.fenvonia.ao.clean_architecture.data.relationship.entities.RelationshipDomainEntityMapper;
import com.fenvonia.ao.clean_architecture.domain.data_source.UserRelationshipDataSource;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.NoInternetException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.RelationshipNotFoundException;
import com.fenvonia.ao.clean_architecture.domain.exceptions.UrlNotFoundException;
import com.fenvonia.ao.clean_architecture.domain.relationship.RelationshipRepository;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipInfo;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.domain.relationship.settings.entities.EditRelationshipInfoChange;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.AddedUserToCircle;
import com.fenvonia.ao.io.handlers.RelatedUsersHandler;
import com.fenvonia.ao.utils.PrefsUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RelationshipRepositoryImpl extends BaseHttpRepository implements RelationshipRepository {

    private final RelationshipDomainEntityMapper mRelationshipDomainEntityMapper;
    private final ResourceManager mResourceManager;
    /**
     * Holds the same AuthHolder instance that is passed to the base constructor; every request
     * here reads its token and username at call time.
     */
    private final AuthHolder mAuthHolder;
    private final RelationshipApi relationshipApi;
    private final UserRelationshipDataSource mUserRelationshipDataSource;
    private final InviteApi inviteApi;
    private final RelatedUsersHandler relatedUsersHandler;

    public RelationshipRepositoryImpl(final Context context,
                                      final RelationshipDomainEntityMapper relationshipDomainEntityMapper,
                                      final ResourceManager resourceManager,
                                      final AuthHolder authHolder,
                                      final RelationshipApi relationshipApi,
                                      final ExceptionMapper exceptionMapper,
                                      final ApplicationLogoutExecutor applicationLogoutExecutor,
                                      final UserRemovedExecutor userRemovedExecutor,
                                      final UserRelationshipDataSource userRelationshipDataSource,
                                      final InviteApi inviteApi) {
        super(context,
                authHolder,
                exceptionMapper,
                applicationLogoutExecutor,
                userRemovedExecutor);
        mRelationshipDomainEntityMapper = relationshipDomainEntityMapper;
        mResourceManager = resourceManager;
        mAuthHolder = authHolder;
        this.relationshipApi = relationshipApi;
        mUserRelationshipDataSource = userRelationshipDataSource;
        this.inviteApi = inviteApi;
        // Unlike the other collaborators, this handler is built here from the context and its
        // ContentResolver rather than injected.
        this.relatedUsersHandler = new RelatedUsersHandler(context, context.getContentResolver());
    }

    @Override
    public Single<RelationshipInfo> getInfo(final String relId) {
        // The lookup runs on subscription, not when getInfo is called. A null result is thrown as
        // RelationshipNotFoundException with a localized message, so subscribers receive it
        // through onError.
        return Single.fromCallable(() -> {
            RelationshipInfo relationshipInfo = mUserRelationshipDataSource.getRelationshipInfo(relId);
            if (relationshipInfo == null) {
                throw new RelationshipNotFoundException(mResourceManager.getString(R.string.error_relationship_users_not_found));
            } else {
                return relationshipInfo;
            }
        });
    }

    @Override
    public Single<EditRelationshipInfoChange> setDisplayName(final String relationId, final String displayName, final String source) {
        // Preferences are updated in doOnSuccess, so only a successful server response saves the
        // new name. The source string then selects the success message in
        // createRelationshipInfoChange.
        return relationshipApi.editRelationshipName(mAuthHolder.getToken(), mAuthHolder.getUsername(), relationId, displayName)
                .doOnSuccess(editRelationship -> saveNameIntoPreferences(relationId, displayName))
                .map(apiResultSuccess -> createRelationshipInfoChange(true, EditRelationshipInfoChange.Field.DISPLAY_NAME, source, null))
                .onErrorResumeNext(throwable -> {
                    // Only NoInternetException and UrlNotFoundException are re-emitted as errors.
                    // Any other failure becomes a normal emission with success=false and the
                    // failure message, so callers must check the flag rather than rely on onError.
                    DefaultException defaultException = mExceptionMapper.transformHttpToDomain(throwable);
                    if (defaultException instanceof NoInternetException){
                        return Single.error(defaultException);
                    }
                    if (defaultException instanceof UrlNotFoundException){
                        return Single.error(defaultException);
                    }
                    return Single.just(createRelationshipInfoChange(false, EditRelationshipInfoChange.Field.DISPLAY_NAME, source, null));
                });
    }

    /**
     * Sets newName as the picked relationship name, then updates at most one category-specific
     * name: the first of teams, colleagues, clients and notification whose stored id equals oldId.
     * For example, if oldId matches both the colleagues id and the clients id, only the colleagues
     * name changes.
     */
    private void saveNameIntoPreferences(String oldId, String newName) {
        String pickedChannelTeamId = PrefsUtils.getPickedRelationshipTeamsId();
        String pickedChannelColleagueId = PrefsUtils.getPickedRelationshipColleaguesId();
        String pickedChannelClientId = PrefsUtils.getPickedRelationshipClientsId();
        String pickedChannelNotificationId = PrefsUtils.getPickedRelationshipNotificationId();

        PrefsUtils.setPickedRelationshipName(newName);
        if (pickedChannelTeamId != null && oldId.equals(pickedChannelTeamId)) {
            PrefsUtils.setPickedRelationshipTeamsName(newName);
        } else if (pickedChannelColleagueId != null && oldId.equals(pickedChannelColleagueId)) {
            PrefsUtils.setPickedRelationshipColleaguesName(newName);
        } else if (pickedChannelClientId != null && oldId.equals(pickedChannelClientId)) {
            PrefsUtils.setPickedRelationshipClientsName(newName);
        } else if (pickedChannelNotificationId != null && oldId.equals(pickedChannelNotificationId)) {
            PrefsUtils.setPickedRelationshipNotificationName(newName);
        }
    }

    @Override
    public Single<EditRelationshipInfoChange> setDefaultClient(final String relationId, final String source, final boolean setDefault) {
        // The server expects the flag as "Y" or "N". The source argument is what selects the
        // message against "SALESCLIENT", so it must be non-null.
        return relationshipApi.setDefaultClientRelationship(mAuthHolder.getToken(), mAuthHolder.getUsername(), relationId, setDefault ? "Y" : "N")
                .map(apiResultDefaultClientRelationship -> createRelationshipInfoChange(true, EditRelationshipInfoChange.Field.DEFAULT_CLIENT_INDEX, source, null))
                .onErrorResumeNext(throwable -> {
                    // Uses the same error policy as setDisplayName: connectivity and URL-not-found
                    // errors propagate, and every other failure becomes a result with
                    // success=false.
                    DefaultException defaultException = mExceptionMapper.transformHttpToDomain(throwable);
                    if (defaultException instanceof NoInternetException){
                        return Single.error(defaultException);
                    }
                    if (defaultException instanceof UrlNotFoundException){
                        return Single.error(defaultException);
                    }
                    return Single.just(createRelationshipInfoChange(false, EditRelationshipInfoChange.Field.DEFAULT_CLIENT_INDEX, source, null));
                });
    }

    @Override
    public Single<EditRelationshipInfoChange> addUsers(final String relationId, final String groupName, final List<RelationshipUser> usersToAdd) {
        // On success the server's inviteUserList is handed to createRelationshipInfoChange and
        // mapped into the result. On a non-propagated failure the users are null. Passing null as
        // source works here because the ADD_USERS branch never reads it.
        return relationshipApi.editRelationshipGroup(mAuthHolder.getToken(), mAuthHolder.getUsername(), relationId, groupName, joinUsernames(usersToAdd))
                .map(apiResultEditRelationship -> createRelationshipInfoChange(true, EditRelationshipInfoChange.Field.ADD_USERS, null, apiResultEditRelationship.editRelationship.inviteUserList))
                .onErrorResumeNext(throwable -> {
                    DefaultException defaultException = mExceptionMapper.transformHttpToDomain(throwable);
                    if (defaultException instanceof NoInternetException){
                        return Single.error(defaultException);
                    }
                    if (defaultException instanceof UrlNotFoundException){
                        return Single.error(defaultException);
                    }
                    return Single.just(createRelationshipInfoChange(false, EditRelationshipInfoChange.Field.ADD_USERS, null, null));
                });
    }

    // Joins the usernames with ";" as separator.
    private static String joinUsernames(final List<RelationshipUser> users) {
        // The first username is written without a separator and each later one is preceded by ";",
        // so there is no trailing separator. For example, users "ann", "bob" and "cy" give
        // "ann;bob;cy", one user gives just that name, and an empty list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<RelationshipUser> iterator = users.iterator();
        if (iterator.hasNext()) {
            stringBuilder.append(iterator.next().getUsername());
            while (iterator.hasNext()) {
                RelationshipUser relationshipUser = iterator.next();
                stringBuilder.append(";");
                stringBuilder.append(relationshipUser.getUsername());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Chooses the message resource from the field, the outcome and, for the first two fields, the
     * source. For example, DISPLAY_NAME with success=false and a source other than "COLLEAGUE"
     * gives msg_failed_update_group_name. Because source.equals is called for DISPLAY_NAME and
     * DEFAULT_CLIENT_INDEX, source must be non-null for those fields.
     */
    private EditRelationshipInfoChange createRelationshipInfoChange(final boolean success,
                                                                    final EditRelationshipInfoChange.Field field,
                                                                    final String source,
                                                                    final ArrayList<ApiAddedUserToCircle> users) {
        // Stays -1 only when field matches none of the three cases handled below.
        int titleId = -1;
        switch (field) {
            case DISPLAY_NAME:
                if (success) {
                    titleId = source.equals("COLLEAGUE") ? R.string.msg_succeeded_update_contact_name : R.string.msg_succeeded_update_group_name;
                } else {
                    titleId = source.equals("COLLEAGUE") ? R.string.msg_failed_update_contact_name : R.string.msg_failed_update_group_name;
                }
                break;
            case DEFAULT_CLIENT_INDEX:
                if (success) {
                    titleId = source.equals("SALESCLIENT") ? R.string.msg_succeeded_update_default_channel_client_status : R.string.msg_succeeded_update_default_channel_client_group_status;
                } else {
                    titleId = source.equals("SALESCLIENT") ? R.string.msg_failed_update_default_channel_client_status : R.string.msg_failed_update_default_channel_client_group_status;
                }
                break;
            case ADD_USERS:
                if (success) {
                    titleId = R.string.msg_succeeded_adding_colleagues;
                } else {
                    titleId = R.string.msg_failed_adding_colleagues;
                }
                break;
        }
        String title = mResourceManager.getLocalizedString(titleId);
        // Only the ADD_USERS success path passes a list here; every other call passes null.
        ArrayList<AddedUserToCircle> mappedUsers = mRelationshipDomainEntityMapper.transformAddedUsers(users);
        return new EditRelationshipInfoChange(success, title, field, mappedUsers);
    }

    @Override
    public Single<ArrayList<Pair<String, String>>> getRelationshipNameAndIds(ArrayList<String> allId) {
        // Defers the data-source query until subscription and emits its list unchanged.
        return Single.fromCallable(() -> mUserRelationshipDataSource.getRelationshipNameAndIds(allId));
    }

    @Override
    public Single<RelationshipUser> getUserInfo(String userName) {
        // Follows the same pattern as getInfo: the query is deferred, and a null user becomes
        // RelationshipNotFoundException through onError.
        return Single.fromCallable(() -> {
            RelationshipUser relationshipUser = mUserRelationshipDataSource.getUserInfo(userName);
            if (relationshipUser == null) {
                throw new RelationshipNotFoundException(mResourceManager.getString(R.string.error_relationship_users_not_found));
            } else {
                return relationshipUser;
            }
        });
    }

    @Override
    public Completable getUserRelations() {
        // The credentials go in a parameter map rather than as separate arguments. The first
        // onErrorResumeNext covers only the network call. The second catches anything after it,
        // including a failure while updateUserRelationships writes the downloaded list.
        Map<String,String> params = new HashMap<>();
        params.put("UserName", mAuthHolder.getUsername());
        params.put("AuthToken", mAuthHolder.getToken());
        return relationshipApi.getUserRelations(params)
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .flatMapCompletable(list -> Completable.fromAction(() -> mUserRelationshipDataSource.updateUserRelationships(list)))
                .onErrorResumeNext(this::handleCompletableRequestHttpError);
    }

    @Override
    public Completable getRelatedUsers() {
        // Exceptions thrown by parseAndApply become onError because they run inside fromAction. No
        // error mapping is applied, so network failures reach subscribers in their raw form.
        return inviteApi.getRelatedUsersList(mAuthHolder.getToken(), mAuthHolder.getUsername())
                .flatMapCompletable(list -> Completable.fromAction(() -> relatedUsersHandler.parseAndApply(list)));
    }
}
