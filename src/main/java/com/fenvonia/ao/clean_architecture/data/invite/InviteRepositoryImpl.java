/*
 * Loads invite contacts from four sources and searches the latest result: the app's users table
 * (refreshed from the server when needed), the device address book, a server-side private list and
 * stored relationships. Every successful load replaces cachedContacts, so searchContacts filters
 * whatever list was loaded last, whatever its source. Database and provider reads are wrapped in
 * Single.fromCallable, so no query runs until subscription, and only sendInvitation sets a
 * scheduler here; otherwise the caller chooses the thread.
 */
package com.fenvonia.ao.clean_architecture.data.invite;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.fenvonia.ao.clean_architecture.data.BaseHttpRepository;
import com.fenvonia.ao.clean_architecture.data.invite.entity.InviteEntityMapper;
import com.fenvonia.ao.clean_architecture.data.net.AuthHolder;
import com.fenvonia.ao.clean_architecture.data.net.ExceptionMapper;
import com.fenvonia.ao.clean_architecture.data.net.api.InviteApi;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteRepository;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.presentation.ApplicationLogoutExecutor;
import com.fenvonia.ao.clean_architecture.presentation.UserRemovedExecutor;
import com.fenvonia.ao.io.handlers.ManagedUsersHandler;
import com.fenvonia.ao.io.handlers.RelatedUsersHandler;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.provider.AoContract;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InviteRepositoryImpl extends BaseHttpRepository implements InviteRepository {

    private final InviteApi inviteApi;
    private final InviteEntityMapper inviteEntityMapper;
    private final ManagedUsersHandler managedUsersHandler;
    private final RelatedUsersHandler relatedUsersHandler;
    /**
     * Result of the most recent successful load. It is cleared and refilled in place, never
     * reassigned, and searchContacts uses it as its search pool.
     */
    private final ArrayList<InviteContact> cachedContacts;

    public InviteRepositoryImpl(Context context,
                                AuthHolder authHolder,
                                ExceptionMapper exceptionMapper,
                                InviteApi inviteApi,
                                InviteEntityMapper inviteEntityMapper,
                                ManagedUsersHandler managedUsersHandler,
                                RelatedUsersHandler relatedUsersHandler,
                                ApplicationLogoutExecutor applicationLogoutExecutor,
                                UserRemovedExecutor userRemovedExecutor) {
        super(context, authHolder, exceptionMapper, applicationLogoutExecutor, userRemovedExecutor);
        this.inviteApi = inviteApi;
        this.inviteEntityMapper = inviteEntityMapper;
        this.managedUsersHandler = managedUsersHandler;
        this.relatedUsersHandler = relatedUsersHandler;
        this.cachedContacts = new ArrayList<>();
    }

    @Override
    public Single<List<InviteContact>> getExistingContacts(boolean managed, boolean forceRemote) {
        // A forced refresh skips the local read and goes straight to the server path, whose result
        // is what getContactsFromDb returns after the server list has been applied.
        if (forceRemote) {
            return getRemoteContacts(managed)
                    .onErrorResumeNext(this::handleSingleRequestHttpError)
                    .doOnSuccess(inviteContacts -> {
                        // The cache is replaced only on success, so the previous list stays
                        // searchable if the refresh fails.
                        cachedContacts.clear();
                        cachedContacts.addAll(inviteContacts);
                    });
        } else {
            // The database read is subscribed first; the server is asked only when it is empty.
            return Single.concat(getContactsFromDb(managed), getRemoteContacts(managed))
                    .filter(contacts -> !contacts.isEmpty())
                    .firstOrError()
                    .onErrorResumeNext(throwable -> {
                        // firstOrError raises NoSuchElementException only when both the database
                        // list and the server list were empty, and that case becomes an empty list
                        // rather than an error; every other failure is mapped as an HTTP error.
                        // Example: 0 local rows and 3 server rows give the 3-row list, while 0 and
                        // 0 give an empty list.
                        if (throwable instanceof NoSuchElementException) {
                            return Single.just(new ArrayList<>());
                        } else {
                            return handleSingleRequestHttpError(throwable);
                        }
                    })
                    .doOnSuccess(inviteContacts -> {
                        cachedContacts.clear();
                        cachedContacts.addAll(inviteContacts);
                    });
        }
    }

    /**
     * The flag picks the managed or related users endpoint. Either way the response goes to its
     * handler and the returned list is re-read from the users table, so server and local results
     * share one mapping.
     */
    private Single<List<InviteContact>> getRemoteContacts(boolean managed) {
        if (managed) {
            return inviteApi.getManagedUsersList(mAuthHolder.getToken(), mAuthHolder.getUsername())
                    .flatMap(managedUsers -> {
                        managedUsersHandler.parseAndApply(managedUsers);
                        return getContactsFromDb(true);
                    });
        } else {
            return inviteApi.getRelatedUsersList(mAuthHolder.getToken(), mAuthHolder.getUsername())
                    .flatMap(relUserList -> {
                        //apply to db
                        relatedUsersHandler.parseAndApply(relUserList);
                        return getContactsFromDb(false);
                    });
        }
    }

    /**
     * Reads every user except the logged-in one from the users content provider, filtered by the
     * managed column. The flag is appended as a literal, so managed=true builds "user_name != ?
     * AND managed = 1", with the username as the only bound argument.
     */
    private Single<List<InviteContact>> getContactsFromDb(boolean managed) {
        return Single.fromCallable(() -> {
            Uri contentUri = AoContract.UsersContract.CONTENT_MANAGED_URI;
            String[] projections = {
                    "complany_id as _id",
                    "*",
            };
            String selection = "user_name != ? AND managed = ";

            StringBuilder stringBuilder = new StringBuilder(selection);
            if (managed)
                stringBuilder.append("1");
            else
                stringBuilder.append("0");

            String[] selectionArgs = {mAuthHolder.getUsername()};
            Cursor cursor = mContext.getContentResolver().query(contentUri, projections, stringBuilder.toString(), selectionArgs, null);

            // The mapper returns an empty list for a null or empty cursor. It does not close the
            // cursor, so the cursor is closed here.
            List<InviteContact> list = inviteEntityMapper.transformExistingContacts(cursor);
            if (cursor != null) cursor.close();
            return list;
        });
    }

    /**
     * Queries every device contact with all columns in the provider's default order. The mapper
     * then runs a phone query and an email query for each contact, so the cost grows with the
     * address book. The result replaces the cache.
     */
    @Override
    public Single<List<InviteContact>> getTelephoneContacts() {
        return Single.fromCallable(() -> {
            Uri uri = ContactsContract.Contacts.CONTENT_URI;
            String[] projection = null;
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;

            Cursor cursor = mContext.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

            List<InviteContact> list = inviteEntityMapper.transformTelephoneContacts(cursor, mContext.getContentResolver());
            if (cursor != null) cursor.close();
            return list;
        }).doOnSuccess(inviteContacts -> {
            cachedContacts.clear();
            cachedContacts.addAll(inviteContacts);
        });
    }

    /**
     * Because onErrorResumeNext sits after map, a failure while mapping is routed through the HTTP
     * error handler as well.
     */
    @Override
    public Single<List<InviteContact>> getPrivateContacts() {
        return inviteApi.getPrivateContactList(mAuthHolder.getToken(), mAuthHolder.getUsername())
                .map(inviteEntityMapper::transformPrivateContacts)
                .onErrorResumeNext(this::handleSingleRequestHttpError)
                .doOnSuccess(inviteContacts -> {
                    cachedContacts.clear();
                    cachedContacts.addAll(inviteContacts);
                });
    }

    /**
     * Case-insensitive substring match against each cached contact's name or its first email only;
     * later emails are ignored. A contact with a null name and no email never matches, and an
     * empty query matches every other contact. Example: "ann" matches a contact named "Joanne".
     * The cache is iterated when the Single is subscribed, not when this method is called.
     */
    @Override
    public Single<List<InviteContact>> searchContacts(String query) {
        return Observable.fromIterable(cachedContacts).filter(inviteContact -> {
            String name = inviteContact.getName();
            String email = null;
            boolean nameContains = false;
            boolean emailsContains;
            if (!inviteContact.getEmails().isEmpty()) email = inviteContact.getEmails().get(0);
            if (name != null && name.toLowerCase().contains(query.toLowerCase())) {
                nameContains = true;
            }
            emailsContains = email != null && email.toLowerCase().contains(query.toLowerCase());
            return nameContains || emailsContains;
        }).toList();
    }

    /**
     * Reads all stored relationships. These contacts carry empty email lists, so searchContacts
     * can match them by name only. The result replaces the cache.
     */
    @Override
    public Single<List<InviteContact>> getRelations() {
        return Single.fromCallable(() -> {
            Uri uri = AoContract.RelationshipsContract.CONTENT_ALL_RELATIONS_URI;
            String[] projection = null;
            String selection = null;
            String[] selectionArgs = null;
            String sortOrder = null;

            Cursor cursor = mContext.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

            List<InviteContact> list = inviteEntityMapper.transformRelations(cursor);
            if (cursor != null) cursor.close();
            return list;
        }).doOnSuccess(inviteContacts -> {
            cachedContacts.clear();
            cachedContacts.addAll(inviteContacts);
        });
    }

    /**
     * The body is built right away, so the username and token are read when this method is called,
     * not at subscription. The request runs on the IO scheduler and delivers on the main thread;
     * because the error mapping comes after observeOn, it also runs on the main thread.
     */
    @Override
    public Completable sendInvitation(String commType, String delaySend, InvitedUserInfo invitedUserInfo) {
        RequestBody requestBody = composeRequestBody(commType, delaySend, invitedUserInfo);
        return inviteApi.sendCommunicateInvitation(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(this::handleCompletableRequestHttpError);
    }

    /**
     * The user name, auth token, communication type and delay flag are always present.
     * EmailAddress1 and PersonalName1 are added only when they are non-null and non-empty.
     * Example: an email and an empty personal name give five parts.
     */
    public RequestBody composeRequestBody(String commType, String delayFlag, InvitedUserInfo invitedUserInfo) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("UserName", mAuthHolder.getUsername())
                .addFormDataPart("AuthToken", mAuthHolder.getToken())
                .addFormDataPart("CommType", commType)
                .addFormDataPart("DelaySendFlag", delayFlag);
        if (!TextUtils.isEmpty(invitedUserInfo.getEmail()))
            builder.addFormDataPart("EmailAddress1", invitedUserInfo.getEmail());
        if (!TextUtils.isEmpty(invitedUserInfo.getPersonalName()))
            builder.addFormDataPart("PersonalName1", invitedUserInfo.getPersonalName());
        return builder.build();
    }


}
