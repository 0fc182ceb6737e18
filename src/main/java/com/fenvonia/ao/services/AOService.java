/*
 * Keeps a positional contract between the static starters and run(). Each starter writes its
 * arguments as extras named "ao_arg_0", "ao_arg_1" and so on, and the matching case reads them
 * back by the same index, sometimes in a different order for the client call. The static
 * INTENT_POOL is shared by every starter and by execute(), which hands each processed intent back
 * to it. Work runs on one executor thread created in onCreate, so a slow request delays every
 * later one. Where a case stores data locally, the store comes before the event that announces
 * that data.
 */
package com.fenvonia.ao.services;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.data.theme.entities.ApiGetCompanyTheme;
import com.fenvonia.ao.clean_architecture.data.theme.entities.ThemeMapper;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.FieldsToVerify;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.SecurityCodeTempCredentials;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserEditVerifyField;
import com.fenvonia.ao.clean_architecture.presentation.auth.security_code.entities.UserLoginWithSecurityCodeEvent;
import com.fenvonia.ao.clean_architecture.presentation.chat.ChatEntityMapper;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.AccountUpdatedEvent;
import com.fenvonia.ao.eventbus.ApiContactDirectoryAvailabilityEvent;
import com.fenvonia.ao.eventbus.ApiDeployBaseUrlEvent;
import com.fenvonia.ao.eventbus.AppVersionInfoReceivedEvent;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.FailedResultEvent;
import com.fenvonia.ao.eventbus.GenUserPasswordResetLinkEvent;
import com.fenvonia.ao.eventbus.GetStreamUrlEvent;
import com.fenvonia.ao.eventbus.InvitationSentEvent;
import com.fenvonia.ao.eventbus.UpdateNoteEvent;
import com.fenvonia.ao.eventbus.callevents.UserEditedEvent;
import com.fenvonia.ao.eventbus.chatevents.ChatInfoStoredEvent;
import com.fenvonia.ao.eventbus.chatevents.ChatMessagesReadIndexEvent;
import com.fenvonia.ao.eventbus.historyevents.ConvHistoryLoadedEvent;
import com.fenvonia.ao.eventbus.historyevents.MessageHistoryLoaded;
import com.fenvonia.ao.eventbus.msgevents.DiaryMessageSentEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageESignRecipientListUpdateEvent;
import com.fenvonia.ao.eventbus.msgevents.MessageSentEvent;
import com.fenvonia.ao.eventbus.relationshipevents.ExitFromRelationshipEvent;
import com.fenvonia.ao.eventbus.relationshipevents.ManagedRelationsLoadedEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipFavoriteIndexEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipRemovedEvent;
import com.fenvonia.ao.eventbus.relationshipevents.RelationshipsLoadedEvent;
import com.fenvonia.ao.eventbus.themingevents.EditCompanyThemeEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.themingevents.ResetCompanyThemeEvent;
import com.fenvonia.ao.eventbus.themingevents.UploadCompanyLogoEvent;
import com.fenvonia.ao.eventbus.userevents.AcceptedTermsAndConditionsEvent;
import com.fenvonia.ao.eventbus.userevents.CompanyInfoLoaded;
import com.fenvonia.ao.eventbus.userevents.CompanyPreloadProcessedForInviteLink;
import com.fenvonia.ao.eventbus.userevents.LogoutElsewhereSentEvent;
import com.fenvonia.ao.eventbus.userevents.ManagedUsersLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.RelatedUsersLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.ResetCodeValidEvent;
import com.fenvonia.ao.eventbus.userevents.UserAppSettingsStored;
import com.fenvonia.ao.eventbus.userevents.UserCreatedEvent;
import com.fenvonia.ao.eventbus.userevents.UserDeletedEvent;
import com.fenvonia.ao.eventbus.userevents.UserInfoLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.UserInfoUpdatedEvent;
import com.fenvonia.ao.eventbus.userevents.UserLoginEvent;
import com.fenvonia.ao.eventbus.userevents.UserLogoutAfterGotDeepLink;
import com.fenvonia.ao.eventbus.userevents.UserLogoutEvent;
import com.fenvonia.ao.eventbus.userevents.UserNameUpdatedEvent;
import com.fenvonia.ao.eventbus.userevents.UserPasswordChangedEvent;
import com.fenvonia.ao.eventbus.userevents.UserPasswordResetEvent;
import com.fenvonia.ao.eventbus.vaultevents.FileAccessHistoryUpdateEvent;
import com.fenvonia.ao.eventbus.vaultevents.FileCopiedEvent;
import com.fenvonia.ao.eventbus.vaultevents.FileUploadedEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileDeletedEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileMovedEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileRenamedEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileTransferredEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFileUploadedEvent;
import com.fenvonia.ao.eventbus.vaultevents.VaultFolderCreatedEvent;
import com.fenvonia.ao.io.AOProxyClient;
import com.fenvonia.ao.io.handlers.CompanyThemeHandler;
import com.fenvonia.ao.io.handlers.ConverseHistoryHandler;
import com.fenvonia.ao.io.handlers.ConverseHistoryUpdateHandler;
import com.fenvonia.ao.io.handlers.FileAccessHistoryHandler;
import com.fenvonia.ao.io.handlers.FilesInfoHandler;
import com.fenvonia.ao.io.handlers.ManagedRelationsHandler;
import com.fenvonia.ao.io.handlers.ManagedUserRolesHandler;
import com.fenvonia.ao.io.handlers.ManagedUsersHandler;
import com.fenvonia.ao.io.handlers.MessageEventHandler;
import com.fenvonia.ao.io.handlers.RelatedUsersHandler;
import com.fenvonia.ao.io.handlers.RelationshipStatsHandler;
import com.fenvonia.ao.io.handlers.UserHandler;
import com.fenvonia.ao.io.models.ApiDeployBaseUrlResult;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.io.models.converse.ConverseHistory;
import com.fenvonia.ao.io.models.converse.FilterItemState;
import com.fenvonia.ao.io.models.converse.MessageHistory;
import com.fenvonia.ao.io.models.converse.OutgoingMessage;
import com.fenvonia.ao.io.models.relations.ChangedRelList;
import com.fenvonia.ao.io.models.relations.ManagedRelations;
import com.fenvonia.ao.io.models.relations.RelUserList;
import com.fenvonia.ao.io.models.relations.UserRelations;
import com.fenvonia.ao.io.models.textchat.TextChatInfo;
import com.fenvonia.ao.io.models.user.ApiUserVerifyDataList;
import com.fenvonia.ao.io.models.user.CompanyPreloadResult;
import com.fenvonia.ao.io.models.user.LogoutReason;
import com.fenvonia.ao.io.models.user.LogoutType;
import com.fenvonia.ao.io.models.user.UserInfo;
import com.fenvonia.ao.io.models.user.UserLogin;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.MediaStreamInfo;
import com.fenvonia.ao.io.models.vault.NewVaultItem;
import com.fenvonia.ao.io.models.vault.VaultFileList;
import com.fenvonia.ao.io.models.vault.VaultFileListForDialog;
import com.fenvonia.ao.clean_architecture.data.user.UserRepositoryImpl;
import com.fenvonia.ao.io.rest.RequestExceptionHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.models.preference.AppSetting;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.RetryApiRequestHelper;
import com.fenvonia.ao.utils.ThemeManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the legacy proxy requests. Each static method packs its arguments into an intent from the
 * pool and starts this service; the requests run one at a time, in the order started, on a worker
 * thread through AOProxyClient, each result goes to the matching handler, and the event the
 * screens wait for is posted on the main thread. Failures go to RequestExceptionHandler. The
 * request id is the tag of the HTTP call, so cancelRequest(tag) stops it.
 */
public class AOService extends BaseService {

    /**
     * Holds the Request constant. Enums are Serializable, so it travels as a serializable extra
     * and comes back through getSerializableExtra.
     */
    private static final String EXTRA_REQUEST = "ao_request";
    /**
     * Prefix for the positional arguments. intent() appends the index, and arg() rebuilds the same
     * key to read a value back.
     */
    private static final String ARG = "ao_arg_";
    /**
     * The invitees travel under their own key as a parcelable list, outside the numbered
     * serializable arguments.
     */
    private static final String ARG_INVITED_USERS = "ao_invited_users";
    /**
     * Static so the static starters can draw from it without a service instance. Intents are taken
     * in intent() and returned at the end of execute().
     */
    private static final IntentPool INTENT_POOL = new IntentPool(10);

    /**
     * The id is the enumId that RequestExceptionHandler and LoadMediaUrlDelegate know: 11 is the
     * chat file upload, 77-79 the media stream urls, 86 reports no failure, 97 the favourite
     * index; 92 is taken by MeetingExecutor.
     */
    private enum Request {
        ACCEPT_TERMS(1), ADD_USER(2), BLOCK_USER(3), DELETE_OWN_USER(4), LOGIN(5), LOGOUT(6),
        LOGOUT_AFTER_DEEP_LINK(7), CHECK_RESET_CODE(8), COPY_VAULT_FILE(9), CREATE_VAULT_FOLDER(10),
        UPLOAD_CONVERSE_FILE(11), DELETE_RELATIONSHIP(12), DELETE_USER(13), DELETE_VAULT_FILE(14),
        EDIT_COMPANY_THEME(15), EDIT_USER(16), EDIT_VAULT_FILE_NAME(17), GEN_RESET_LINK(18),
        APP_VERSION(19), DEPLOY_BASE_URL(20), COMPANY_CONF(21), COMPANY_THEME(22),
        CONVERSE_HISTORY(23), CONVERSE_ITEM_DATA(24), MANAGED_RELATIONS(25), MANAGED_USERS(26),
        MESSAGE_HIST(27), MISSED_TOTALS(28), RELATED_USERS(29), USER_INFO(30), USER_PHONE_NUMBERS(31),
        USER_RELATIONS(32), VAULT_FILE_ACCESS_HIST(33), VAULT_FILE_LIST(34), VAULT_FILE_LIST_DIALOG(35),
        JUST_BLOCK_USER(36), LOGOUT_ELSEWHERE(37), MOVE_VAULT_FILE(38), COMPANY_PRELOAD(39),
        REMOVE_USER(40), RESET_COMPANY_THEME(41), RESET_PASSWORD(42), SEND_INVITATION(43),
        SEND_DIARY_MESSAGE(44), SEND_MESSAGE(45), STORE_TEXT_CHAT_INFO(46), STORE_APP_SETTINGS(47),
        TRANSFER_CONVERSE_FILE(48), UNBLOCK_DOMAIN(49), UNBLOCK_USER(50), CHAT_READ_INDEX(51),
        UPDATE_USER_NAME(52), UPDATE_EVENT_NOTE(53), UPDATE_ITEM_INDEX(54), UPDATE_USER_INFO(55),
        UPDATE_PASSWORD(56), UPLOAD_COMPANY_LOGO(57), UPLOAD_LOCAL_RECORD(58), UPLOAD_VAULT_FILE(59),
        MEDIA_URL_RECORDING(77), MEDIA_URL_VAULT(78), MEDIA_URL_CONVERSE(79),
        CONTACT_DIRECTORY(86), FAVOURITE_STATE(97);

        /**
         * Passed as the last argument of every AOProxyClient call and to handleException on
         * failure. As a result, every request of one kind shares one tag: two queued
         * VAULT_FILE_LIST requests both carry 34.
         */
        final int id;

        Request(int id) {
            this.id = id;
        }
    }

    /**
     * There is one thread, so intents run strictly in the order onStartCommand received them, and
     * a request never overlaps another.
     */
    private ExecutorService mExecutor;
    /**
     * The main-thread handler from the DI module. Every bus post and every failure report goes
     * through it.
     */
    private Handler mUiHandler;
    private CompatDIModule mCompatModule;
    /**
     * Built once per service instance and only ever invoked through mUiHandler.post, so its work
     * happens on the main thread.
     */
    private RequestExceptionHandler mExceptionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mCompatModule = AOApplication.getApplication(this).getCompatDIModule();
        mUiHandler = mCompatModule.getUiHandler();
        // Built with the application logout executor and the user-removed executor taken from the
        // DI module.
        mExceptionHandler = new RequestExceptionHandler(this, mCompatModule.getApplicationLogoutExecutor(),
                mCompatModule.getUserRemovedExecutor());
        // Android calls onCreate before the first onStartCommand, so the executor exists by the
        // time any request is queued.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // onStartCommand runs on the main thread, so it only queues the work here. The network
        // call and the database writes happen on the executor thread.
        mExecutor.execute(() -> {
            execute(intent);
            // stopSelf(startId) stops the service only if startId is the most recent start. With
            // starts 1, 2 and 3 queued, finishing 1 and 2 leaves it running, and finishing 3 stops
            // it.
            stopSelf(startId);
        });
        // If the process is killed, the system does not redeliver intents that were already handed
        // to the executor. Those requests are simply lost.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests already running finish; only new ones are refused.
        mExecutor.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    private void execute(Intent intent) {
        // Read before the try so the catch block can still report request.id.
        final Request request = (Request) intent.getSerializableExtra(EXTRA_REQUEST);
        try {
            // Each request gets a fresh AOProxyClient. The content resolver is passed so the
            // handlers inside run() can write to the local provider.
            run(request, intent, new AOProxyClient(this), getContentResolver());
        } catch (Exception e) {
            // Gets a copy, because the original intent goes back to INTENT_POOL a few lines below.
            // The copy keeps the request and its argument extras for a later retry.
            RetryApiRequestHelper.getInstance().setLastApiRequestData(new Intent(intent));
            // The failure is handled on the main thread with the request's id. For example, a
            // failing LOGIN reports 5 and a failing chat file upload reports 11.
            mUiHandler.post(() -> mExceptionHandler.handleException(e, request.id));
        }
        // Reached after success and after a caught exception alike, because the catch does not
        // rethrow.
        INTENT_POOL.put(intent);
    }

    /**
     * Dispatches on the Request. Each case reads the arguments its starter wrote, by index, and
     * ends each client call with id. An exception from the client, a handler or a cast leaves the
     * case at once, so any event after that point is not posted.
     */
    private void run(Request request, Intent i, AOProxyClient client, ContentResolver cr) throws Exception {
        final int id = request.id;
        switch (request) {
            case ACCEPT_TERMS:
                // termsId was boxed to Integer when it was stored. arg() returns it typed as
                // whatever the client parameter asks for.
                client.acceptTermsAndConditions(arg(i, 0), arg(i, 1), arg(i, 2), id);
                postSticky(new AcceptedTermsAndConditionsEvent());
                break;
            case ADD_USER:
                // The ten values are passed in the same order addUser wrote them: the two session
                // values, then the role flags, user name, both passwords, personal name, email and
                // mobile.
                client.addUser(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5), arg(i, 6), arg(i, 7),
                        arg(i, 8), arg(i, 9), id);
                post(new UserCreatedEvent());
                break;
            case BLOCK_USER:
                // Passes null where JUST_BLOCK_USER passes the relation id from arg 3. Both cases
                // post the changed relation list through postExit.
                postExit(client.blockUserFromRelation(arg(i, 0), arg(i, 1), arg(i, 2), null, id));
                break;
            case JUST_BLOCK_USER:
                postExit(client.justBlockUserFromRelation(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id));
                break;
            case REMOVE_USER:
                postExit(client.removeUserFromRelation(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id));
                break;
            case UNBLOCK_USER:
                postExit(client.unblockUserFromRelation(arg(i, 0), arg(i, 1), arg(i, 2), id));
                // Sent after the exit event is queued. LocalBroadcastManager delivers it only
                // inside this process, to whatever receiver registered the action.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TEST_UNBLOCK_SP_ACTION"));
                break;
            case UNBLOCK_DOMAIN:
                postExit(client.unblockDomainFromRelation(arg(i, 0), arg(i, 1), arg(i, 2), id));
                // Same local broadcast action as UNBLOCK_USER, so a receiver cannot tell a domain
                // unblock from a user unblock.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("TEST_UNBLOCK_SP_ACTION"));
                break;
            case DELETE_OWN_USER:
                // No event is posted on success. Only a failure reaches RequestExceptionHandler.
                client.executeDelete(arg(i, 0), arg(i, 0), arg(i, 1), id);
                break;
            case LOGIN: {
                // The arguments are user name, company ident and password, in the order callLogin
                // wrote them.
                UserLogin login = client.executeLogin(arg(i, 0), arg(i, 1), arg(i, 2), id);
                // The name the user logged in with is the company user name that My account edits.
                PrefsUtils.setLoginUserName(arg(i, 0));
                // When the flag is "Y", the screen must ask for a security code. The login JSON is
                // then not stored, and a sticky event carries temporary credentials with false,
                // where COMPANY_PRELOAD passes true. Any other value, null included, takes the
                // normal path.
                if ("Y".equals(login.reqCodeFlag)) {
                    postSticky(new UserLoginWithSecurityCodeEvent(SecurityCodeTempCredentials.from(login), false));
                } else {
                    // Stores the whole response serialized with Jackson. The login event that
                    // follows passes no password-required flag and uses the company ident from arg
                    // 1.
                    PrefsUtils.setUserLoginJson(new ObjectMapper().writeValueAsString(login));
                    post(loginEvent(login, null, arg(i, 1)));
                }
                break;
            }
            case LOGOUT:
                client.executeLogout(arg(i, 0), arg(i, 1), id);
                // The same server call as LOGOUT_AFTER_DEEP_LINK. Only the event differs: here it
                // is the shared sticky logout object.
                postSticky(UserLogoutEvent.OBJECT);
                break;
            case LOGOUT_AFTER_DEEP_LINK:
                client.executeLogout(arg(i, 0), arg(i, 1), id);
                post(new UserLogoutAfterGotDeepLink());
                break;
            case LOGOUT_ELSEWHERE: {
                // logoutElsewhere stored the auth token at 0 and from at 1. The client takes from
                // first, then the token, then each enum's constant name as a string.
                LogoutType type = arg(i, 2);
                LogoutReason reason = arg(i, 3);
                client.logoutElsewhere(arg(i, 1), arg(i, 0), type.name(), reason.name(), id);
                post(new LogoutElsewhereSentEvent(type, reason));
                break;
            }
            case CHECK_RESET_CODE:
                // Only the login user name from the reset-code check reaches the subscriber.
                post(new ResetCodeValidEvent(client.checkUserPasswordResetCode(arg(i, 0), arg(i, 1), id).loginUserName));
                break;
            case GEN_RESET_LINK:
                client.genUserPasswordResetLink(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), id);
                post(new GenUserPasswordResetLinkEvent());
                break;
            case RESET_PASSWORD:
                client.resetUserPasswordByCode(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), id);
                post(new UserPasswordResetEvent());
                break;
            case DEPLOY_BASE_URL: {
                // Arg 0 is the company ident sent to the server. Args 1 and 2 are never sent.
                ApiDeployBaseUrlResult result = client.getApiDeployBaseUrl(arg(i, 0), id);
                // Every later legacy request, and the Retrofit client built afterwards, reads the
                // base url from here.
                PrefsUtils.setApiBaseDeployUrl(result.apiDeployBaseUrl);
                // The customer php url is stored as well, before the event is queued, so
                // subscribers already find both values in preferences.
                PrefsUtils.setApiCustomerPhpUrl(result.customerPhpUrl);
                // Args 1 and 2 are carried through unchanged. The subscriber gets back the
                // becauseOfAppUpdate flag and the security-code credentials it started with.
                post(new ApiDeployBaseUrlEvent(result.apiDeployBaseUrl, result.customerPhpUrl, arg(i, 1), arg(i, 2)));
                break;
            }
            case COMPANY_PRELOAD: {
                String code = arg(i, 0);
                CompanyPreloadResult result = client.processCompanyPreload(code, id);
                // A server error message ends the case here. A sticky failure event is posted, and
                // nothing is written to preferences.
                if (result.errorMessage != null) {
                    postSticky(new FailedResultEvent(result.errorMessage));
                    break;
                }
                // Stored on both successful paths, before the splash check decides which event to
                // post.
                PrefsUtils.setTeleportRelationId(result.relationId);
                PrefsUtils.setTeleportTargetInd(result.targetInd);
                // The splash flag picks the path. Only the other branch stores the company ident
                // and can start a login.
                if (PrefsUtils.getCallCompanyPreloadFromSplash()) {
                    // A new code while someone is signed in means that user is signed out first.
                    PrefsUtils.setNeedLogoutForTeleportLink(code.equals(PrefsUtils.getNewPromoCode()));
                    post(new CompanyPreloadProcessedForInviteLink());
                } else {
                    PrefsUtils.setCompanyIdent(result.companyIdent);
                    // "Y" asks for a security code. The sticky event is flagged true so its
                    // receiver knows it came from a company code rather than from LOGIN.
                    if ("Y".equals(result.reqCodeFlag)) {
                        postSticky(new UserLoginWithSecurityCodeEvent(SecurityCodeTempCredentials.from(result), true));
                    } else {
                        // Passes the preload result as the login, with its password-required flag
                        // and its own company ident.
                        post(new CompanyInfoLoaded(loginEvent(result, result.pwdReqFlag, result.companyIdent)));
                    }
                }
                break;
            }
            case USER_INFO: {
                // Null or empty means the logged-in user's own info. That case alone also applies
                // the logged-in user settings. getUserInfo(ctx, f, t, null) applies them; a named
                // user does not.
                String infoUserName = arg(i, 2);
                UserInfo info = client.getUserInfo(arg(i, 0), arg(i, 1), infoUserName, id);
                if (TextUtils.isEmpty(infoUserName)) {
                    UserRepositoryImpl.applyLoggedInUserSettings(info);
                }
                // The user row is written before the event is queued, so subscribers querying the
                // provider see the new data.
                new UserHandler(this, cr).parseAndApply(info);
                post(new UserInfoLoadedEvent(info));
                break;
            }
            case UPDATE_USER_INFO: {
                // The client takes the second email (arg 5) before the mobile number (arg 4). The
                // remaining arguments keep the starter's order.
                ApiUserVerifyDataList flags = client.updateUserAccountInfo(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3),
                        arg(i, 5), arg(i, 4), arg(i, 6), arg(i, 7), arg(i, 8), id).apiUserVerifyDataList;
                // Only fields the server flags with "Y" go in, each with the value just submitted.
                // With emailFlag "Y" and the other two flags "N", the map is {EMAIL: email}. With
                // no flag list, the map is empty.
                HashMap<UserEditVerifyField, String> fields = new HashMap<>();
                if (flags != null) {
                    if ("Y".equals(flags.emailFlag)) fields.put(UserEditVerifyField.EMAIL, arg(i, 3));
                    if ("Y".equals(flags.mobileFlag)) fields.put(UserEditVerifyField.MOBILE, arg(i, 4));
                    if ("Y".equals(flags.secondEmailFlag)) fields.put(UserEditVerifyField.SECOND_EMAIL, arg(i, 5));
                }
                post(new UserInfoUpdatedEvent(new FieldsToVerify(fields)));
                break;
            }
            case UPDATE_USER_NAME:
                // Nothing is stored locally. The event only reports that the server accepted the
                // change.
                client.updateUserName(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id);
                post(new UserNameUpdatedEvent());
                break;
            case UPDATE_PASSWORD:
                client.updateUserPassword(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), id);
                post(new UserPasswordChangedEvent());
                break;
            case EDIT_USER:
                // The client takes the auth token before from. The two relation sets are copied
                // into lists; a null set throws NullPointerException, which ends in the exception
                // handler.
                client.editUser(arg(i, 1), arg(i, 0), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5), arg(i, 6),
                        new ArrayList<String>(arg(i, 7)), new ArrayList<String>(arg(i, 8)), id);
                post(new UserEditedEvent());
                break;
            case DELETE_USER:
                client.deleteUser(arg(i, 0), arg(i, 1), arg(i, 2), id);
                post(new UserDeletedEvent());
                break;
            case USER_RELATIONS: {
                UserRelations relations = client.getUserRelations(arg(i, 0), arg(i, 1), id);
                // The relationship data source is updated before either event, so listeners
                // reading it get the new relations. AccountUpdatedEvent follows the relations
                // event.
                mCompatModule.getUserRelationshipDataSource().updateUserRelationships(relations);
                post(new RelationshipsLoadedEvent(relations));
                post(new AccountUpdatedEvent());
                break;
            }
            case RELATED_USERS: {
                RelUserList users = client.getRelatedUsers(arg(i, 0), arg(i, 1), id);
                new RelatedUsersHandler(this, cr).parseAndApply(users);
                post(new RelatedUsersLoadedEvent(users));
                break;
            }
            case MANAGED_USERS:
                // Two server calls in a row. If the roles call fails, the users are already stored
                // and ManagedUsersLoadedEvent is already queued, yet the failure is still
                // reported.
                new ManagedUsersHandler(this, cr).parseAndApply(client.getManagedUsers(arg(i, 0), arg(i, 1), id));
                post(new ManagedUsersLoadedEvent());
                new ManagedUserRolesHandler(this, cr).parseAndApply(client.getManagedRoles(arg(i, 0), arg(i, 1), id));
                break;
            case MANAGED_RELATIONS: {
                ManagedRelations relations = client.getManagedRelations(arg(i, 0), arg(i, 1), id);
                // The relations are stored before the event, which also carries them.
                new ManagedRelationsHandler(this, cr).parseAndApply(relations);
                post(new ManagedRelationsLoadedEvent(relations));
                break;
            }
            case DELETE_RELATIONSHIP:
                // Only the server is changed here. No local row is removed.
                client.deleteRelationship(arg(i, 0), arg(i, 1), arg(i, 2), id);
                post(new RelationshipRemovedEvent());
                break;
            case FAVOURITE_STATE:
                // The arguments are relation id and favourite indicator. Failures of this request
                // are reported with id 97.
                client.updateRelationshipFavoriteIndex(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id);
                post(new RelationshipFavoriteIndexEvent());
                break;
            case CONVERSE_HISTORY:
                // "U": the timestamp is the time of the last update.
                new ConverseHistoryHandler(this, cr).parseAndApply(client.getConverseHistory(arg(i, 0), arg(i, 1),
                        arg(i, 2), arg(i, 3), "U", arg(i, 4), id));
                // Posted only after ConverseHistoryHandler has stored the page. The filter, the
                // after-timestamp (a Long) and the entry count (a Long) come from args 2, 3 and 4.
                post(new ConvHistoryLoadedEvent());
                break;
            case CONVERSE_ITEM_DATA: {
                // The item data is wrapped in a ConverseHistory so the update handler, which takes
                // a whole history, can apply this single item.
                ConverseHistory history = new ConverseHistory();
                history.converseHistList = client.getConverseItemData(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id).convBaseItem;
                new ConverseHistoryUpdateHandler(this, cr).parseAndApply(history);
                ArrayList<String> msgIds = new ArrayList<>();
                // Arg 3 is the converse id, so the event always lists exactly that one message.
                msgIds.add(arg(i, 3));
                post(new MessageESignRecipientListUpdateEvent(msgIds));
                break;
            }
            case MISSED_TOTALS:
                // Stores the missed totals for the relation ids in arg 2. No event is posted;
                // subscribers learn of the change only through the provider.
                new RelationshipStatsHandler(this, cr).parseAndApply(client.getMissedConverseHistoryTotals(arg(i, 0), arg(i, 1), arg(i, 2), id));
                break;
            case UPDATE_ITEM_INDEX:
                // Arg 5 is the Boolean indicator value. No event is posted on success.
                client.updateItemIndex(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5), id);
                break;
            case UPDATE_EVENT_NOTE: {
                // updateEventNote stored the auth token at 0 and from at 1. Arg 4 is the history
                // id and arg 5 the note.
                ConverseEventType type = arg(i, 2);
                client.updEventNotes(arg(i, 0), arg(i, 1), type, arg(i, 3), arg(i, 4), arg(i, 5), id);
                // The item's local row keeps the note, as PubNub's note_update writes it.
                ContentValues values = new ContentValues();
                // The cast is needed because arg() is generic and ContentValues.put is overloaded.
                // Without it the call would not pick put(String, String).
                values.put("notes", (String) arg(i, 5));
                // No selection is given. The uri built from the item's type and id alone addresses
                // the row.
                cr.update(logUri(type, arg(i, 4)), values, null, null);
                post(new UpdateNoteEvent(arg(i, 4), arg(i, 5)));
                break;
            }
            case VAULT_FILE_ACCESS_HIST:
                // Only the history list of the response is stored. The event carries no data.
                new FileAccessHistoryHandler(this, cr).parseAndApply(client.getVaultFileAccessHist(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id).historyList);
                post(new FileAccessHistoryUpdateEvent());
                break;
            case VAULT_FILE_LIST: {
                VaultFileList list = client.getVaultFileList(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id);
                // These two fields come from the request, not the server. They are set before
                // storing and posting so the handler and subscribers know which relation and
                // session the list belongs to.
                list.relationId = arg(i, 2);
                list.isNewVaultSession = arg(i, 4);
                new FilesInfoHandler(this, cr).parseAndApply(list);
                // The list object itself is the event.
                post(list);
                break;
            }
            case VAULT_FILE_LIST_DIALOG: {
                // Same server call as VAULT_FILE_LIST, but nothing is stored locally. The
                // subscriber gets only the files, the directory size and both folder paths.
                VaultFileList list = client.getVaultFileList(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id);
                post(new VaultFileListForDialog(list.fileList, list.currDirSize, list.fullFolderNamePath, list.fullFolderIdPath));
                break;
            }
            case CREATE_VAULT_FOLDER:
                // The event carries only the new folder's id from the response.
                post(new VaultFolderCreatedEvent(client.createNewVaultFolder(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), id).folderId));
                break;
            case UPLOAD_VAULT_FILE: {
                NewVaultItem item = client.uploadVaultFile(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), id);
                // The arguments are the session values, relation id, parent folder (a Long) and
                // file location. The event carries the id and name the server gave the new file.
                post(new VaultFileUploadedEvent(item.fileId, item.fileName));
                break;
            }
            case DELETE_VAULT_FILE:
                // The event carries the file ids the response reports, which may differ from the
                // ids sent in arg 3.
                post(new VaultFileDeletedEvent(client.deleteVaultFile(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id).fileIds));
                break;
            case MOVE_VAULT_FILE:
                // The starter order is: fileIds 3, newFolderId 4, newRelationIds 5, fileName 6,
                // newFolderPath 7. The client takes the file name before the relation ids, so
                // index 6 is passed before 5.
                post(new VaultFileMovedEvent(client.moveVaultFileToNewFolder(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3),
                        arg(i, 4), arg(i, 6), arg(i, 5), arg(i, 7), id).fileIds));
                break;
            case COPY_VAULT_FILE:
                // The starter order is: fileId 3, newRelationId 4, newFolderId 5, fileName 6,
                // fileIds 7. The client takes fileIds next, then the folder and name, and the
                // single newRelationId after them.
                client.copyVaultFileToNewFolder(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 7), arg(i, 5), arg(i, 6),
                        arg(i, 4), arg(i, 8), arg(i, 9), id);
                post(new FileCopiedEvent());
                break;
            case EDIT_VAULT_FILE_NAME:
                // The eight values go in the order editVaultFileDisplayName wrote them. No local
                // row is changed here.
                client.editVaultFileDisplayName(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5), arg(i, 6), arg(i, 7), id);
                post(new VaultFileRenamedEvent());
                break;
            case TRANSFER_CONVERSE_FILE:
                // Server-side only: the file is copied into the vault folder in arg 6, and the
                // event carries no data.
                client.transferConverseFileToVault(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5), arg(i, 6), id);
                post(new VaultFileTransferredEvent());
                break;
            case MEDIA_URL_CONVERSE:
                // The server gets the flag from arg 7 but not the file name. FileInfo is built
                // from fileId 5, fileName 6 and mimeType 8.
                postStreamUrl(client.getMediaStreamUrlForConverseFile(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4),
                        arg(i, 5), arg(i, 7), id), arg(i, 5), arg(i, 6), arg(i, 8));
                break;
            case MEDIA_URL_RECORDING:
                // Unlike the converse variant, the server gets the file name (6) in place of the
                // file id. The FileInfo still uses 5, 6 and 8.
                postStreamUrl(client.getMediaStreamUrlForRecordingFile(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4),
                        arg(i, 6), arg(i, 7), id), arg(i, 5), arg(i, 6), arg(i, 8));
                break;
            case MEDIA_URL_VAULT:
                // Vault arguments are shorter: fileId 3, fileName 4, flag 5, mimeType 6. The
                // server gets the flag but not the name.
                postStreamUrl(client.getMediaStreamUrlForVaultFile(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 5), id),
                        arg(i, 3), arg(i, 4), arg(i, 6));
                break;
            case STORE_TEXT_CHAT_INFO: {
                // The timestamp travels as a Long in arg 7. The client's tenth argument is always
                // null here.
                TextChatInfo info = client.storeTextChatInfo(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5),
                        arg(i, 6), arg(i, 7), arg(i, 8), null, id);
                new MessageEventHandler(this, cr).parseAndApply(info.textChatItem);
                // Combines the server's chat id and message id with the request's indicator (3),
                // text (5), message ident (4) and timestamp (7).
                post(new ChatInfoStoredEvent(info.chatId, info.msgId, arg(i, 3), arg(i, 5), arg(i, 4), arg(i, 7)));
                break;
            }
            case MESSAGE_HIST: {
                MessageHistory history = client.getMessageHist(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5), arg(i, 6), id);
                // Messages are mapped with the logged-in user's personal name from preferences and
                // the relation id from arg 2.
                post(new MessageHistoryLoaded(new ChatEntityMapper(PrefsUtils.getUserPersonalName())
                        .fromServerToUi(history.messages, arg(i, 2))));
                break;
            }
            case CHAT_READ_INDEX:
                // The event lists the message ids the server reports as read.
                post(new ChatMessagesReadIndexEvent(client.updateChatMessagesReadIndex(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id).msgIds));
                break;
            case UPLOAD_CONVERSE_FILE: {
                // One upload per path, in list order. Each item is posted as soon as its upload
                // returns, then the whole list is posted. If the third upload fails, the first two
                // items are already posted but the list is not. An empty list posts only an empty
                // list.
                ArrayList<String> paths = arg(i, 5);
                ArrayList<NewVaultItem> items = new ArrayList<>();
                for (String path : paths) {
                    NewVaultItem item = client.uploadConverseFile(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), path, arg(i, 6), id);
                    items.add(item);
                    post(item);
                }
                post(items);
                break;
            }
            case SEND_MESSAGE: {
                // Not internal, no signing request, trusted-domain forwarding left blank.
                OutgoingMessage message = client.sendMessage(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5),
                        arg(i, 6), "N", "N", "", arg(i, 7), id);
                // The message item is stored before MessageSentEvent. Arg 7 is the sendCopy
                // Boolean.
                new MessageEventHandler(this, cr).parseAndApply(message.item);
                post(new MessageSentEvent(message.msgId));
                break;
            }
            case SEND_DIARY_MESSAGE: {
                // The message body (arg 5) goes to the client after the start time, end time and
                // summary (args 6 to 8).
                OutgoingMessage message = client.sendDiaryMessage(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4),
                        arg(i, 6), arg(i, 7), arg(i, 8), arg(i, 5), id);
                new MessageEventHandler(this, cr).parseAndApply(message.item);
                post(new DiaryMessageSentEvent(message.msgId));
                break;
            }
            case UPLOAD_LOCAL_RECORD: {
                OutgoingMessage message = client.uploadLocalRecording(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), arg(i, 4), arg(i, 5), id);
                // The event adds the local file path from arg 5 to the ids and name the server
                // returned.
                post(new FileUploadedEvent(message.msgId, message.fileId, message.fileName, arg(i, 5)));
                break;
            }
            case SEND_INVITATION: {
                // Read from its own parcelable-list extra; it is not one of the numbered
                // arguments. Args 0 and 1 are the auth token and from.
                ArrayList<InvitedUserInfo> users = i.getParcelableArrayListExtra(ARG_INVITED_USERS);
                post(new InvitationSentEvent(client.sendCommunicateInvitation(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3),
                        arg(i, 4), users, id).displayName));
                break;
            }
            case STORE_APP_SETTINGS:
                client.storeUserAppSettings(arg(i, 0), arg(i, 1), arg(i, 2), id);
                // Only the settings map (arg 2) is sent. The preference list in arg 3 is handed to
                // the event untouched.
                post(new UserAppSettingsStored(arg(i, 3)));
                break;
            case APP_VERSION:
                post(new AppVersionInfoReceivedEvent(client.getAppVersion(arg(i, 0), arg(i, 1), id)));
                break;
            case CONTACT_DIRECTORY: {
                // The flag is saved to preferences before the event is queued, so subscribers
                // reading preferences already see it.
                String flag = client.getApiContactDirectoryAvailability(arg(i, 0), arg(i, 1), id).availabilityFlag;
                PrefsUtils.setContactDirectoryAvailability(flag);
                post(new ApiContactDirectoryAvailabilityEvent(flag));
                break;
            }
            case USER_PHONE_NUMBERS:
                // The response is not used here, and no event follows.
                client.getUserPhoneNumbers(arg(i, 0), arg(i, 1), id);
                break;
            case COMPANY_THEME: {
                // Needs only the company ident. The mapped result is stored through
                // CompanyThemeHandler, then posted itself as the event.
                ApiGetCompanyTheme theme = client.getCompanyTheme(arg(i, 0), id);
                GetCompanyThemeResult result = new ThemeMapper().transform(theme);
                new CompanyThemeHandler(this, cr).parseAndApply(result);
                post(result);
                break;
            }
            case EDIT_COMPANY_THEME:
                client.editCompanyTheme(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id);
                post(new EditCompanyThemeEvent());
                break;
            case RESET_COMPANY_THEME:
                client.resetCompanyThemeToDefault(arg(i, 0), arg(i, 1), arg(i, 2), id);
                post(new ResetCompanyThemeEvent());
                break;
            case COMPANY_CONF:
                // The response object itself is posted as the event.
                post(client.getCompanyConfSettings(arg(i, 0), arg(i, 1), arg(i, 2), arg(i, 3), id));
                break;
            case UPLOAD_COMPANY_LOGO: {
                // The logo type is sent as its toString() value.
                ThemeManager.LogoType type = arg(i, 3);
                client.uploadCompanyLogo(arg(i, 0), arg(i, 1), arg(i, 2), type.toString(), arg(i, 4), id);
                post(new UploadCompanyLogoEvent());
                break;
            }
        }
    }

    /** The item's row in its log table, as item details loads it. */
    private static Uri logUri(ConverseEventType type, String id) {
        // Four event types have their own log table; every other type, message items included,
        // maps to the message log. A null type throws NullPointerException at the switch.
        switch (type) {
            case CallItem:
                return AoContract.CallLogContract.buildUri(id);
            case FileAccessItem:
                return AoContract.FileAccessLogContract.buildUri(id);
            case ConvFileAccessItem:
                return AoContract.ConvFileAccessLogContract.buildUri(id);
            case AccountManageItem:
                return AoContract.AccountManageLogContract.buildUri(id);
            default:
                return AoContract.MessageLogContract.buildUri(id);
        }
    }

    /**
     * Shared by the block, remove and unblock cases. The event carries the response's relation
     * list.
     */
    private void postExit(ChangedRelList list) {
        post(new ExitFromRelationshipEvent(list.relList));
    }

    /**
     * The file id and name come from the request, not the server. The stream url, availability
     * flag and move time come from the response.
     */
    private void postStreamUrl(MediaStreamInfo info, String fileId, String fileName, String mimeType) {
        FileInfo file = new FileInfo();
        file.id = fileId;
        file.name = fileName;
        file.stream = info.mediaStreamUrl;
        file.setStreamUrlAvailableFlag(info.streamUrlAvailableFlag);
        file.setEstimatedMoveTime(info.estimatedMoveTime);
        file.setMimeType(mimeType);
        post(new GetStreamUrlEvent(file));
    }

    /**
     * Shared by LOGIN and COMPANY_PRELOAD. The password flag and company ident are passed
     * separately because they come from different places on those two paths. The last argument is
     * always false here.
     */
    private static UserLoginEvent loginEvent(UserLogin login, String passwordRequiredFlag, String companyIdent) {
        return new UserLoginEvent(login.authToken, login.systemUserName, login.pnPublishKey, login.pnSubscribeKey,
                login.pnCipherKey, passwordRequiredFlag, login.pubNubPAM, login.pubNubAuthKey, login.reqPinFlag,
                login.setNewPinFlag, login.pinResetMins, login.serverTime, login.acceptTermsId, companyIdent,
                login.confSettingList, false);
    }

    /**
     * Subscribers touch views, so events are delivered on the main thread.
     */
    private void post(Object event) {
        // Handler posts run in FIFO order on the main looper. Events from one request therefore
        // arrive in the order the case queued them, for example RelationshipsLoadedEvent before
        // AccountUpdatedEvent.
        mUiHandler.post(() -> BusProvider.getInstance().post(event));
    }

    private void postSticky(Object event) {
        // Used for the accepted terms, security-code logins, logout and the preload failure. These
        // are outcomes a screen may subscribe to only after they happened.
        mUiHandler.post(() -> BusProvider.getInstance().postSticky(event));
    }

    @SuppressWarnings("unchecked")
    private static <T> T arg(Intent intent, int n) {
        return (T) intent.getSerializableExtra(ARG + n);
    }

    private static Intent intent(Context context, Request request, Serializable... args) {
        // The request and arguments are written onto a pooled intent. Index n of args becomes the
        // extra "ao_arg_" + n.
        Intent intent = INTENT_POOL.get(context, AOService.class);
        intent.putExtra(EXTRA_REQUEST, request);
        // Primitives were boxed by the varargs call, so an int termsId is stored as an Integer and
        // a long folder id as a Long.
        for (int n = 0; n < args.length; n++) {
            intent.putExtra(ARG + n, args[n]);
        }
        return intent;
    }

    private static void start(Context context, Request request, Serializable... args) {
        // Builds the pooled intent and starts the service in one step. Nothing runs until the
        // service's worker thread reaches it.
        performApiRequest(context, intent(context, request, args));
    }

    public static void performApiRequest(Context context, Intent intent) {
        // Takes any ready intent. start() and sendCommunicateInvitation pass the ones they built.
        context.startService(intent);
    }

    public static boolean isUploadFileRequest(Intent intent) {
        // Matches the four constants whose names begin with "UPLOAD_": chat file, company logo,
        // local recording and vault file. An intent without the request extra throws
        // NullPointerException.
        return ((Request) intent.getSerializableExtra(EXTRA_REQUEST)).name().startsWith("UPLOAD_");
    }

    public static void cancelRequest(Context context, int tag) {
        // The tag is a Request id, so cancelling 34 targets every VAULT_FILE_LIST call with that
        // tag, not one call.
        new AOProxyClient(context).cancel(tag);
    }

    public static void cancelAllRequest(Context context) {
        // Uses a new client instance, so whatever it cancels must be shared beyond a single
        // AOProxyClient.
        new AOProxyClient(context).cancelAll();
    }

    public static void callLogin(Context context, String userName, String companyIdent, String password) {
        // For example, callLogin(ctx, "u1", "co", "pw") stores ao_arg_0 = "u1", ao_arg_1 = "co"
        // and ao_arg_2 = "pw". LOGIN then reads them back by those indexes.
        start(context, Request.LOGIN, userName, companyIdent, password);
    }

    public static void callLogout(Context context, String from, String authToken) {
        start(context, Request.LOGOUT, from, authToken);
    }

    public static void callLogoutAfterGotDeepLink(Context context, String from, String authToken) {
        start(context, Request.LOGOUT_AFTER_DEEP_LINK, from, authToken);
    }

    public static void callDeleteUser(Context context, String from, String authToken) {
        start(context, Request.DELETE_OWN_USER, from, authToken);
    }

    public static void logoutElsewhere(Context context, String authToken, String from, LogoutType logoutType,
                                       LogoutReason logoutReason) {
        // The auth token goes first here. The LOGOUT_ELSEWHERE case swaps the two strings back for
        // the client.
        start(context, Request.LOGOUT_ELSEWHERE, authToken, from, logoutType, logoutReason);
    }

    public static void acceptTermsAndConditions(Context context, String from, String authToken, int termsId) {
        // termsId is stored as an Integer at index 2.
        start(context, Request.ACCEPT_TERMS, from, authToken, termsId);
    }

    public static void getCompanyApiDeployBaseUrl(Context context, String companyIdent, boolean becauseOfAppUpdate,
                                                  SecurityCodeTempCredentials securityCodeTempCredentials) {
        // The boolean and the credentials are stored only so the DEPLOY_BASE_URL case can hand
        // them back in its event.
        start(context, Request.DEPLOY_BASE_URL, companyIdent, becauseOfAppUpdate, securityCodeTempCredentials);
    }

    public static void processCompanyPreload(Context context, String companyCode) {
        start(context, Request.COMPANY_PRELOAD, companyCode);
    }

    public static void checkUserPasswordResetCode(Context context, String companyIdent, String resetCode) {
        start(context, Request.CHECK_RESET_CODE, companyIdent, resetCode);
    }

    public static void genUserPasswordResetLink(Context context, String userName, String emailAddress,
                                                String mobileNumber, String dialCode, String companyIdent) {
        start(context, Request.GEN_RESET_LINK, userName, emailAddress, mobileNumber, dialCode, companyIdent);
    }

    public static void resetUserPasswordByCode(Context context, String userName, String companyIdent,
                                               String resetCode, String password, String confirmPassword) {
        start(context, Request.RESET_PASSWORD, userName, companyIdent, resetCode, password, confirmPassword);
    }

    public static void getUserInfo(Context context, String from, String authToken, String infoUserName) {
        // Passing null or "" as infoUserName asks for the logged-in user and also applies that
        // user's settings.
        start(context, Request.USER_INFO, from, authToken, infoUserName);
    }

    public static void updateUserInfo(Context context, String from, String authToken, String personalName,
                                      String email, String mobileNumber, String secondEmail, String infoUserName,
                                      String dialCode, String countryCodeISO) {
        // The nine values land at indexes 0 to 8 in this order. The case later reorders the mobile
        // number and the second email for the client.
        start(context, Request.UPDATE_USER_INFO, from, authToken, personalName, email, mobileNumber, secondEmail,
                infoUserName, dialCode, countryCodeISO);
    }

    public static void updateCompanyUsername(Context context, String from, String authToken,
                                             String oldCompanyUserName, String newCompanyUserName) {
        start(context, Request.UPDATE_USER_NAME, from, authToken, oldCompanyUserName, newCompanyUserName);
    }

    public static void updateUserPassword(Context context, String from, String authToken, String oldPwd,
                                          String newPwd, String editUserName) {
        start(context, Request.UPDATE_PASSWORD, from, authToken, oldPwd, newPwd, editUserName);
    }

    public static void addUser(Context context, String from, String authToken, String defRelationFlag,
                               String setUpUserRole, String newUserName, String userPwd1, String userPwd2,
                               String personalName, String email, String mobileNumber) {
        start(context, Request.ADD_USER, from, authToken, defRelationFlag, setUpUserRole, newUserName, userPwd1,
                userPwd2, personalName, email, mobileNumber);
    }

    public static void editUser(Context context, String from, String authToken, String editUserName, String email,
                                String mobileNumber, String personalName, String userRole,
                                HashSet<String> addedRelations, HashSet<String> removedRelations) {
        // The two HashSets are Serializable and sit at indexes 7 and 8. The case copies them into
        // lists.
        start(context, Request.EDIT_USER, from, authToken, editUserName, email, mobileNumber, personalName, userRole,
                addedRelations, removedRelations);
    }

    public static void deleteUser(Context context, String from, String authToken, String deleteUserName) {
        start(context, Request.DELETE_USER, from, authToken, deleteUserName);
    }

    public static void getUserRelations(Context context, String from, String authToken) {
        start(context, Request.USER_RELATIONS, from, authToken);
    }

    public static void getRelatedUsers(Context context, String from, String authToken) {
        start(context, Request.RELATED_USERS, from, authToken);
    }

    public static void getManagedUsers(Context context, String from, String authToken) {
        start(context, Request.MANAGED_USERS, from, authToken);
    }

    public static void getManagedRelations(Context context, String from, String authToken) {
        start(context, Request.MANAGED_RELATIONS, from, authToken);
    }

    public static void deleteRelationship(Context context, String from, String authToken, String relationId) {
        start(context, Request.DELETE_RELATIONSHIP, from, authToken, relationId);
    }

    public static void removeUserFromRelation(Context context, String from, String authToken,
                                              String removedUserName, String relationId) {
        start(context, Request.REMOVE_USER, from, authToken, removedUserName, relationId);
    }

    public static void blockUserFromRelation(Context context, String from, String authToken, String blockedUserName) {
        start(context, Request.BLOCK_USER, from, authToken, blockedUserName);
    }

    public static void justBlockUserFromRelation(Context context, String from, String authToken,
                                                 String blockedUserName, String relationId) {
        start(context, Request.JUST_BLOCK_USER, from, authToken, blockedUserName, relationId);
    }

    public static void unblockUserFromRelation(Context context, String from, String authToken, String userName) {
        start(context, Request.UNBLOCK_USER, from, authToken, userName);
    }

    public static void unblockDomainFromRelation(Context context, String from, String authToken, String domainName) {
        start(context, Request.UNBLOCK_DOMAIN, from, authToken, domainName);
    }

    public static void changeRelationshipFavouriteState(Context context, String from, String authToken,
                                                        String relationId, String favouriteInd) {
        start(context, Request.FAVOURITE_STATE, from, authToken, relationId, favouriteInd);
    }

    public static void getConverseHistory(Context context, String from, String authToken,
                                          FilterItemState filter, long afterTimestamp, long numEntries) {
        // The timestamp and the count are stored as Long values at indexes 3 and 4.
        start(context, Request.CONVERSE_HISTORY, from, authToken, filter, afterTimestamp, numEntries);
    }

    public static void getConverseHistoryItemData(Context context, String from, String authToken,
                                                  String converseType, String converseId) {
        start(context, Request.CONVERSE_ITEM_DATA, from, authToken, converseType, converseId);
    }

    public static void getMissedConverseHistoryTotal(Context context, String from, String authToken,
                                                     ArrayList<String> relationIds) {
        start(context, Request.MISSED_TOTALS, from, authToken, relationIds);
    }

    public static void updateItemIndex(Context context, String from, String authToken, String converseType,
                                       String converseId, String indicatorType, boolean value, String relationId) {
        start(context, Request.UPDATE_ITEM_INDEX, from, authToken, converseType, converseId, indicatorType, value);
    }

    public static void updateEventNote(Context context, String authToken, String from, ConverseEventType eventType,
                                       String typeOrMsgType, String hisId, String note, String relationId) {
        // The auth token comes before from, matching how UPDATE_EVENT_NOTE reads them.
        start(context, Request.UPDATE_EVENT_NOTE, authToken, from, eventType, typeOrMsgType, hisId, note);
    }

    public static void getVaultFileAccessHist(Context context, String from, String authToken, String relationId,
                                              String fileId) {
        start(context, Request.VAULT_FILE_ACCESS_HIST, from, authToken, relationId, fileId);
    }

    public static void getVaultFileList(Context context, String from, String authToken, String relationId,
                                        long parentFolder, boolean isNewVaultSession) {
        // parentFolder and isNewVaultSession are stored boxed at indexes 3 and 4. The case copies
        // the session flag onto the result.
        start(context, Request.VAULT_FILE_LIST, from, authToken, relationId, parentFolder, isNewVaultSession);
    }

    public static void getVaultFileListForDialog(Context context, String from, String authToken, String relationId,
                                                 long parentFolder, boolean isNewVaultSession) {
        start(context, Request.VAULT_FILE_LIST_DIALOG, from, authToken, relationId, parentFolder, isNewVaultSession);
    }

    public static void createVaultFileFolder(Context context, String from, String authToken, String relationId,
                                             String folderName, long parentFolder) {
        start(context, Request.CREATE_VAULT_FOLDER, from, authToken, relationId, folderName, parentFolder);
    }

    public static void uploadVaultFile(Context context, String from, String authToken, String relationId,
                                       long parentFolder, String fileLocation) {
        start(context, Request.UPLOAD_VAULT_FILE, from, authToken, relationId, parentFolder, fileLocation);
    }

    public static void deleteVaultFile(Context context, String from, String authToken, String relationId,
                                       ArrayList<String> fileIds) {
        start(context, Request.DELETE_VAULT_FILE, from, authToken, relationId, fileIds);
    }

    public static void moveVaultFileToNewFolder(Context context, String from, String authToken, String relationId,
                                                ArrayList<String> fileIds, String newFolderId,
                                                ArrayList<String> newRelationIds, String fileName,
                                                String newFolderPath) {
        // Both lists are ArrayLists, so they are Serializable.
        start(context, Request.MOVE_VAULT_FILE, from, authToken, relationId, fileIds, newFolderId, newRelationIds,
                fileName, newFolderPath);
    }

    public static void copyVaultFileToNewFolder(Context context, String from, String authToken, String relationId,
                                                String fileId, String newRelationId, String newFolderId,
                                                String fileName, String fileIds, String newRelationIds,
                                                String newFolderPath) {
        // Ten values at indexes 0 to 9. The COPY_VAULT_FILE case reorders them for the client.
        start(context, Request.COPY_VAULT_FILE, from, authToken, relationId, fileId, newRelationId, newFolderId,
                fileName, fileIds, newRelationIds, newFolderPath);
    }

    public static void editVaultFileDisplayName(Context context, String from, String authToken, String relationId,
                                                String fileId, String editName, String displayName,
                                                String editDesc, String displayDesc) {
        start(context, Request.EDIT_VAULT_FILE_NAME, from, authToken, relationId, fileId, editName, displayName,
                editDesc, displayDesc);
    }

    public static void transferConverseFileToVault(Context context, String from, String authToken,
                                                   String relationId, String converseType, String converseId,
                                                   String converseFileId, String vaultFolderId) {
        start(context, Request.TRANSFER_CONVERSE_FILE, from, authToken, relationId, converseType, converseId,
                converseFileId, vaultFolderId);
    }

    public static void getMediaStreamUrlForConverseFile(Context context, String from, String authToken,
                                                        String relationId, String converseType, String converseId,
                                                        String fileId, String fileName, String checkTimeReqFlag,
                                                        String mimeType) {
        // Nine values at indexes 0 to 8. The case sends only some of them and keeps 5, 6 and 8 for
        // the FileInfo.
        start(context, Request.MEDIA_URL_CONVERSE, from, authToken, relationId, converseType, converseId, fileId,
                fileName, checkTimeReqFlag, mimeType);
    }

    public static void getMediaStreamUrlForRecordingFile(Context context, String from, String authToken,
                                                         String relationId, String converseType, String converseId,
                                                         String fileId, String fileName, String checkTimeReqFlag,
                                                         String mimeType) {
        start(context, Request.MEDIA_URL_RECORDING, from, authToken, relationId, converseType, converseId, fileId,
                fileName, checkTimeReqFlag, mimeType);
    }

    public static void getMediaStreamUrlForVaultFile(Context context, String from, String authToken,
                                                     String relationId, String fileId, String fileName,
                                                     String checkTimeReqFlag, String mimeType) {
        start(context, Request.MEDIA_URL_VAULT, from, authToken, relationId, fileId, fileName, checkTimeReqFlag,
                mimeType);
    }

    public static void storeTextChatInfo(Context context, String from, String authToken, String relationId,
                                         String textInfoInd, String msgIdent, String msgText, String chatId,
                                         long timestamp, String senderName) {
        // The timestamp is stored as a Long at index 7 and echoed back in ChatInfoStoredEvent.
        start(context, Request.STORE_TEXT_CHAT_INFO, from, authToken, relationId, textInfoInd, msgIdent, msgText,
                chatId, timestamp, senderName);
    }

    public static void getMessageHist(Context context, String from, String authToken, String relationId,
                                      String messageType, String offsetMessageId, String offsetMessageType,
                                      String numberOfEntries) {
        start(context, Request.MESSAGE_HIST, from, authToken, relationId, messageType, offsetMessageId,
                offsetMessageType, numberOfEntries);
    }

    public static void updateChatMessagesReadIndex(Context context, String from, String authToken,
                                                   String singleMessageId, String messageIdsList) {
        start(context, Request.CHAT_READ_INDEX, from, authToken, singleMessageId, messageIdsList);
    }

    public static void uploadConverseFile(Context context, String from, String authToken, String relationId,
                                          String converseType, String converseId, ArrayList<String> filePaths,
                                          String eSignFlag) {
        // The path list sits at index 5. Each path leads to its own upload call, one after another
        // on the worker thread.
        start(context, Request.UPLOAD_CONVERSE_FILE, from, authToken, relationId, converseType, converseId,
                filePaths, eSignFlag);
    }

    public static void sendMessage(Context context, String from, String authToken, String relationId,
                                   String messageType, String subject, String messageBody, String messageId,
                                   boolean sendCopy) {
        // sendCopy is stored as a Boolean at index 7.
        start(context, Request.SEND_MESSAGE, from, authToken, relationId, messageType, subject, messageBody,
                messageId, sendCopy);
    }

    public static void sendDiaryMessage(Context context, String from, String authToken, String relationId,
                                        String messageType, String eventType, String messageBody,
                                        String startTimeUTC, String endTimeUTC, String eventSummary,
                                        String eventDesc) {
        // Ten values at indexes 0 to 9, written in this order.
        start(context, Request.SEND_DIARY_MESSAGE, from, authToken, relationId, messageType, eventType, messageBody,
                startTimeUTC, endTimeUTC, eventSummary, eventDesc);
    }

    public static void uploadLocalRecord(Context context, String from, String authToken, String relationId,
                                         String startTimeUTC, String recordingDuration, String filePath) {
        start(context, Request.UPLOAD_LOCAL_RECORD, from, authToken, relationId, startTimeUTC, recordingDuration,
                filePath);
    }

    public static void sendCommunicateInvitation(Context context, String authToken, String from, String commType,
                                                 String relDisplayName, String delaySendFlag,
                                                 Set<InvitedUserInfo> invitedUsers) {
        // Only five positional arguments are written. The invitees follow under their own key.
        Intent intent = intent(context, Request.SEND_INVITATION, authToken, from, commType, relDisplayName,
                delaySendFlag);
        // The set is copied into an ArrayList, because putParcelableArrayListExtra only accepts an
        // ArrayList.
        intent.putParcelableArrayListExtra(ARG_INVITED_USERS, new ArrayList<>(invitedUsers));
        performApiRequest(context, intent);
    }

    public static void storeUserAppSettings(Context context, String from, String authToken,
                                            HashMap<String, Boolean> settings, ArrayList<AppSetting> preferences) {
        // Both collections are Serializable. Only the map is sent to the server.
        start(context, Request.STORE_APP_SETTINGS, from, authToken, settings, preferences);
    }

    public static void getAppVersion(Context context, String from, String authToken) {
        start(context, Request.APP_VERSION, from, authToken);
    }

    public static void getContactDirectoryAvailability(Context context, String from, String authToken) {
        start(context, Request.CONTACT_DIRECTORY, from, authToken);
    }

    public static void getUserPhoneNumbers(Context context, String from, String authToken) {
        start(context, Request.USER_PHONE_NUMBERS, from, authToken);
    }

    public static void getCompanyTheme(Context context, String companyIdent) {
        // The only starter with a single argument. It needs no from and no auth token.
        start(context, Request.COMPANY_THEME, companyIdent);
    }

    public static void editCompanyTheme(Context context, String authToken, String userName, String companyIdent,
                                        String companyId) {
        // The auth token comes first here, and there is no from value.
        start(context, Request.EDIT_COMPANY_THEME, authToken, userName, companyIdent, companyId);
    }

    public static void resetCompanyThemeToDefault(Context context, String authToken, String userName,
                                                  String companyIdent) {
        start(context, Request.RESET_COMPANY_THEME, authToken, userName, companyIdent);
    }

    public static void getCompanyConfSettings(Context context, String authToken, String userName,
                                              String companyIdent, String companyId) {
        start(context, Request.COMPANY_CONF, authToken, userName, companyIdent, companyId);
    }

    public static void uploadCompanyLogo(Context context, String authToken, String userName, String companyIdent,
                                         ThemeManager.LogoType logoType, String fileLocation) {
        // The logo type enum is stored at index 3 and turned into a string only when the request
        // runs.
        start(context, Request.UPLOAD_COMPANY_LOGO, authToken, userName, companyIdent, logoType, fileLocation);
    }
}
