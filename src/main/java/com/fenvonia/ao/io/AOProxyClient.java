/*
 * Turns each backend endpoint into a blocking Java call that builds a request, sends it and
 * returns either a parsed model or the raw reply text. A GET method fills a HashMap that
 * AOProxyUrl.buildProxyUrl turns into a URL with query parameters. A POST method fills an OkHttp
 * multipart form, wrapped in a ProgressRequestBody when a file is attached, and hands it to the
 * single RestHttpClient together with the caller's enumId. Replies are read by Jackson through one
 * of three mappers: the shared field, the application-wide parser from AOApplication, or a mapper
 * requested from JacksonNonBlockingObjectMapperFactory on each call. Shared state is the client,
 * the mapper, a device identifier fixed at construction, and the client timeout, which the
 * media-URL calls raise and then restore.
 */
package com.fenvonia.ao.io;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallInitInfo;
import com.fenvonia.ao.clean_architecture.data.net.entity.ApiResultSuccess;
import com.fenvonia.ao.clean_architecture.data.theme.entities.ApiGetCompanyTheme;
import com.fenvonia.ao.clean_architecture.data.theme.entities.ApiThemeBugReport;
import com.fenvonia.ao.clean_architecture.data.theme.entities.ApiThemeRequestParameters;
import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiCopyVaultFileToNewFolder;
import com.fenvonia.ao.clean_architecture.domain.exceptions.DefaultException;
import com.fenvonia.ao.clean_architecture.presentation.di.CompatDIModule;
import com.fenvonia.ao.eventbus.msgevents.MessagePreparedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyConfResult;
import com.fenvonia.ao.io.models.ApiContactDirectoryAvailability;
import com.fenvonia.ao.io.models.ApiDeployBaseUrlResult;
import com.fenvonia.ao.io.models.ApiInviteResultSuccess;
import com.fenvonia.ao.io.models.AppVersionInfo;
import com.fenvonia.ao.io.models.InvitedUserInfo;
import com.fenvonia.ao.io.models.PrivateContactList;
import com.fenvonia.ao.io.models.ResultSuccess;
import com.fenvonia.ao.io.models.converse.CallInfo;
import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.io.models.converse.ConverseHistory;
import com.fenvonia.ao.io.models.converse.ConverseItem;
import com.fenvonia.ao.io.models.converse.FileAccessHistList;
import com.fenvonia.ao.io.models.converse.FilterItemState;
import com.fenvonia.ao.io.models.converse.MessageHistory;
import com.fenvonia.ao.io.models.converse.OutgoingMessage;
import com.fenvonia.ao.io.models.converse.RelStatsItemTotalList;
import com.fenvonia.ao.io.models.meeting.ApiMeetingList;
import com.fenvonia.ao.io.models.relations.ApiRelationshipGroupAddedResult;
import com.fenvonia.ao.io.models.relations.ChangedRelList;
import com.fenvonia.ao.io.models.relations.ManagedRelations;
import com.fenvonia.ao.io.models.relations.ManagedUsers;
import com.fenvonia.ao.io.models.relations.RelUserList;
import com.fenvonia.ao.io.models.relations.RelationshipGroupEditedResult;
import com.fenvonia.ao.io.models.relations.UserRelations;
import com.fenvonia.ao.io.models.textchat.ChatMessagesReadIndexUpdate;
import com.fenvonia.ao.io.models.textchat.TextChatInfo;
import com.fenvonia.ao.io.models.user.ApiUserEdit;
import com.fenvonia.ao.io.models.user.CheckPasswordResetCode;
import com.fenvonia.ao.io.models.user.CompanyPreloadResult;
import com.fenvonia.ao.io.models.user.ManagedRoles;
import com.fenvonia.ao.io.models.user.UserAddedSuccess;
import com.fenvonia.ao.io.models.user.UserInfo;
import com.fenvonia.ao.io.models.user.UserLogin;
import com.fenvonia.ao.io.models.user.UserPhoneNumbers;
import com.fenvonia.ao.io.models.user.UserUndoDeleteSuccess;
import com.fenvonia.ao.io.models.vault.MediaStreamInfo;
import com.fenvonia.ao.io.models.vault.NewVaultItem;
import com.fenvonia.ao.io.models.vault.VaultFileList;
import com.fenvonia.ao.io.models.vault.VaultOperationResult;
import com.fenvonia.ao.io.rest.ProgressRequestBody;
import com.fenvonia.ao.io.rest.RestHttpClient;
import com.fenvonia.ao.io.rest.exception.BaseRequestException;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AOProxyClient {

    private static final String TAG = AOProxyClient.class.getSimpleName();
    /**
     * Apart from construction, the context is read only by editCompanyTheme, which uses it to
     * reach the application's ThemeManager for the colour values it posts.
     */
    private final Context mContext;
    /**
     * Mapper taken from the dependency module. The constructor also passes it into RestHttpClient,
     * and most methods parse their reply with it. updateUserName, the three media-URL methods and
     * composeThemeReport use AOApplication.getJsonParser() instead. The converse-history, totals,
     * item-data, call-info and message-history methods use a mapper from
     * JacksonNonBlockingObjectMapperFactory, so a change to this field does not affect how those
     * replies are read.
     */
    private final ObjectMapper objectMapper;
    /**
     * One RestHttpClient exists per AOProxyClient, built around the OkHttpClient from the
     * dependency module. Every GET and POST in this class, both cancel methods and the timeout
     * changes go through this instance. A timeout set here by one method therefore stays in place
     * for the next call on the same object until it is changed back.
     */
    private final RestHttpClient mRestHttpClient;
    /**
     * Resolved once in the constructor and reused. Login sends it as DeviceIdentifier, and
     * processCompanyPreload passes it to AOProxyUrl.buildCompanyPreloadUrl. Both requests
     * therefore describe the same device for the lifetime of this client.
     */
    private final String mDeviceIdentifier;

    /**
     * This is the value the media-URL methods restore through changeTimeout after their longer
     * request. Its unit is whatever RestHttpClient.changeTimeout expects. It is separate from the
     * per-call enumId argument.
     */
    private static final int DEFAULT_TIMEOUT = 1;
    /**
     * Passed to changeTimeout just before each of the three media-stream URL requests.
     * DEFAULT_TIMEOUT replaces it in a finally block, so the raised value applies only to that one
     * getRequest call.
     */
    private static final int LOAD_MEDIA_URL_TIMEOUT = 5;

    /**
     * The constructor reads the ObjectMapper and OkHttpClient from the application's
     * CompatDIModule, so that module must be available through AOApplication.getApplication before
     * any client is created. The device identifier is resolved here once, because reading
     * Settings.Secure needs the context's ContentResolver.
     */
    public AOProxyClient(final Context context) {
        mContext = context;
        CompatDIModule compatModule = AOApplication.getApplication(mContext).getCompatDIModule();
        objectMapper = compatModule.getObjectMapper();
        mRestHttpClient = new RestHttpClient(compatModule.getOkHttpClient(), objectMapper);
        // The value is computed before any request method can run, so executeLogin and
        // processCompanyPreload never see an unset identifier.
        mDeviceIdentifier = getDeviceIdentifier(context);
    }

    /**
     * Holds the names of the form fields and query parameters that the methods below send,
     * gathered in one place so that the same key string is used for GET and POST alike. Some
     * constants share a string. PUBNUB_KEYS_FLAG and RETURN_KEYS_FLAG are both "ReturnKeysFlag",
     * and REL_DISPLAY_NAME and RELATION_DISPLAY_NAME are both "RelDisplayName". Renaming one value
     * therefore does not rename the other.
     */
    public interface Params {
        String ID = "id";
        String ACCESS_CODE = "ac";
        String TYPE = "type";
        String NATIVE = "native";

        /**
         * Besides naming the signed-in account, this key serves as a prefix in
         * sendCommunicateInvitation and sendMeetingInvitation. There a number is appended per
         * invitee, giving field names such as "UserName1" and "UserName2".
         */
        String USER_NAME = "UserName";                                  // String: Logged user's username
        String AUTH_TOKEN = "AuthToken";                                // String: Authentication token
        String INFO_USER_NAME = "InfoUserName";                         // String: A particular username
        String LOCAL_DETAILS = "AdditionalInfo";                        // String
        String USER_PASS = "UserPwd";                                   // String: Login password
        String PASSWORD = "Password";                                   // String
        String CREDENTIAL_IDENT = "CredentialIdent";                    // String
        String DEVICE_TYPE = "DeviceType";                              // String: Either "A" (Android) or "I" (iOS)
        String DEVICE_IDENTIFIER = "DeviceIdentifier";                  // String: DTM
        /**
         * This key has the same string as RETURN_KEYS_FLAG below. executeLogin and
         * resetUserPasswordByCode both send it with "Y".
         */
        String PUBNUB_KEYS_FLAG = "ReturnKeysFlag";                     // String: Either "Y" (yes) or "N" (no)
        String EMAIL_ADDRESS_TYPE = "EmailAddressType";                 // String: Either "S" or "O" (external)
        String PACKAGE_NAME = "PackageName";                            // String
        String ONLY_WHEN_IN_REL_FLAG = "OnlyWhenInRelFlag";             // String: Either "Y" (yes) or "N" (no)
        String REG_PRODUCT_CODE = "RegProductCode";                     // String
        String REG_USER_ID = "RegUserId";                               // String
        String PLATFORM_IND = "PlatformInd";                            // String: One character only, either "A" (Android) or "I" (iOS)
        String CAPABILITY_REQ_IND = "CapabilityReqInd";                 // String
        String DEF_RELATION_FLAG = "DefRelationFlag";                   // String
        String APP_IDENT = "AppIdent";                                  // String
        String DATA_COUNTRY_CODE = "DataCountryCode";                   // String: Country Code
        String APP_TYPE_IND = "AppTypeInd";                             // String: Either "A" (Android) or "I" (iOS)
        String APP_SUB_TYPE_IND = "AppSubTypeInd";                      // String
        String CONVERSE_FILE_ID = "ConverseFileId";                     // String
        String ASSIGNED_USER_NAME = "AssignedUserName";                 // String
        String ASSIGN_IND = "AssignInd";                                // String
        String MAKE_PRIMARY_CONTACT = "MakePrimaryContact";             // String
        String UNASSIGNED_USER_NAME = "UnassignedUserName";             // String
        String BLOCKED_USER_NAME = "BlockedUserName";                   // String: Username of the blocked user
        String UNBLOCKED_USER_NAME = "UnblockedUserName";               // String: Username of the unblocked user
        String UNBLOCKED_DOMAIN = "UnblockedDomainName";                // String
        String REL_ID_ADD_LIST = "RelIdAddList";                        // String: Ex: "C1;C2" (multiple names separated by semicolon)
        String REL_ID_REMOVE_LIST = "RelIdRemoveList";                  // String: Ex: "C3;C4" (multiple names separated by semicolon)
        String REL_DISPLAY_NAME = "RelDisplayName";                     // String: Shown to the user as the name of the newly created relation group
        String RELATION_USERS_LIST = "RelUserList";                     // String: ';' delimited list
        String SIGNING_REQUEST_FLAG = "AttachReqSignFlag";              // String: Either "Y" (yes) or "N" (no)
        String GROUP_NAME = "GroupName";                                // String: Name of the relation group
        String ADD_USER_LIST = "AddUserList";                           // String
        String REMOVE_USER_LIST = "RemoveUserList";                     // String
        String TRUSTED_DOMAIN_FWD_IND = "TrustedDomainFwdInd";          // String: Either "T" (trusted) or "I" (internal)
        String MSG_FIELD_CC_LIST = "MsgFieldCcList";
        String MSG_BODY = "MsgBody";                                    // String: Message content
        String MESSAGE_BODY = "MessageBody";                            // String
        String MSG_SUBJECT = "MsgSubject";                              // String: Topic of the message
        String REMOVED_USER_NAME = "RemovedUserName";                   // String
        String CHAT_ID = "ChatId";                                      // String
        String INTERNAL_ONLY_FLAG = "InternalOnlyFlag";                 // String: Either "Y" (yes) or "N" (no)
        String TERMS_ID = "TermsId";                                    // String
        String LOGOUT_TYPE = "SignOutType";                             // String: Either "O" (others) or "A" (all)
        String LOGOUT_REASON = "SignOutReasonInd";                      // String
        String MSG_IDENT = "MsgIdent";                                  // String
        String MSG_TEXT = "TextMsg";                                    // String: Message Text
        String MSG_ROLE_TIME = "MsgRoleTimeUTC";                        // String
        String MSG_SEND_COPY = "MsgSendCopy";                           // String
        String MSG_SENDER_NAME = "MsgSenderName";                       // String: username of the sender of the text chat message
        String NO_MSGS_ON_CONNECT_FLAG = "NoMsgsOnConnectFlag";         // String
        String COMPANY_ID = "CompanyId";                                // String: Very unique identifier of the company/organisation created when "signUp" functionality is used (e.g. c100)
        String COMPANY_IDENT = "CompanyIdent";                          // String: Identifies a company or organisation
        String JSON_CB = "cb";
        String JSON_COLOR = "color";
        String JSON_COLOR_DISABLED = "color-disabled";
        String JSON_COLOR_NAV_BTN = "color-nav-button";
        String JSON_COLOR_NAV_BTN_HIGHLIGHT = "color-nav-button-highlight";
        String JSON_BG_COLOR = "background-color";
        String JSON_SLIDER_RANGE_BG_COLOR = "slider-range-background-color";
        String JSON_WIDGET_ACTIVE_BG_COLOR = "widget-active-background-color";
        String JSON_WIDGET_HOVER_BG_COLOR = "widget-hover-background-color";
        String JSON_BORDER_COLOR = "border-color";
        String JSON_BORDER_DISABLED_COLOR = "border-color-disabled";
        String JSON_LOGO_ROOT = "logo-root";
        String JSON_LOGO_ALPHA = "logo-alpha";
        String LOGO_TYPE = "LogoType";                                  // String
        String REPORT = "report";                                       // String
        String MSG_NOTE = "MsgNotes";                                   // String
        String CHAT_NOTE = "ChatNotes";                                 // String
        String CALL_NOTE = "CallNotes";                                 // String
        String USER_NOTES = "UserNotes";                                // String
        String USER_EMAIL = "EmailAddress";                             // String: user email address
        String SECOND_EMAIL = "SecondEmailAddr";                        // String: user second email address
        String USER_PERSONAL_NAME = "PersonalName";                     // String: user personal name
        String EDIT_USER_NAME = "EditUserName";                         // String: Username of the user being edited
        String USER_PWD_OLD = "OldUserPwd";                             // String: current user password
        String USER_PWD_NEW = "NewUserPwd1";                            // String: new user password
        String USER_PWD_NEW_CONFIRM = "NewUserPwd2";                    // String: new password confirmation
        String SEND_EMAIL_ON_RESET_PASS = "SendEmailOnResetFlag";       // String: either "Y" (yes) or "N" (No)
        String OLD_COMPANY_USER_NAME = "OldCompanyUserName";            // String
        String NEW_COMPANY_USER_NAME = "NewCompanyUserName";            // String: New username based on CompanyIdent
        String NEW_USER_NAME = "NewUserName";                           // String: New added username based on CompanyIdent
        String NEW_USER_ROLE = "NewUserRole";                           // String
        String USER_PWD1 = "UserPwd1";                                  // String: user password
        String USER_PWD2 = "UserPwd2";                                  // String: user password
        String DELETE_USER_NAME = "DeleteUserName";                     // String: Specified username to delete
        String UNDO_DELETE_USER_NAME = "UndoUserName";                  // String: Specified username to restore
        String MSG_TYPE_FILTER = "MsgTypeFilter";                       // String: Ex: type = N,T,C,F,P
        String OFFSET_MSG_ID = "OffsetMsgId";                           // String: Message Id from the last item
        String OFFSET_MSG_TYPE = "OffsetMsgType";                       // String: Message Type from the last item
        String NUM_ENTRIES = "NumEntries";                              // String: value from 1-30
        String MSG_ID = "MsgId";                                        // String
        String MSG_IDS = "MsgIdList";                                   // String: T4;T5;T7 (multiple message IDs separated by semicolon)
        String CALL_ID = "CallId";                                      // String: Required to un/flag call
        String HIST_ID = "HistId";                                      // String: Represents the ID of an item to be updated
        String CALL_TYPE = "CallType";                                  // String: Either audioCall or videoCall
        String CALL_TYPE_BASIC = "BasicCallType";                       // String: Represents a Call Type, which can be either "C" for Call or "S" for SuperVible
        String CALL_INFO_IND = "CallInfoInd";                           // String: Either "S" (start), "R" (ringing), "A" (answered), or "E" (end)
        String CALL_METHOD = "CallMethod";                              // String: Either "W" (WebRTC) or "C (connecting using RealPresence calling engine)
        String RECORD_CALL_FLAG = "RecordCallFlag";                     // String: Either "Y" (yes) or "N" (No)
        String RECORD_METHOD_IND = "RecordMethodInd";                   // String
        String RECORD_DURATION = "RecordDuration";                      // String
        String CHECK_TIME_REQ_FLAG = "CheckTimeReqFlag";               // String: Either "Y" (yes"") or "N" (no)
        String RELATION_ID = "RelationId";                              // String: A unique ID used to represents a relationship between a staff user and a contact e.g. C122 (i.e. 'C' for contact, 1 for first staff user, 22 for specific contact)
        String RELATION_ID_LIST = "RelationIdList";                     // String: ';' delimited list
        String TEXT_INFO_IND = "TextInfoInd";                           // String (of 1 char): Text chat context
        String START_TIME_UTC = "StartTimeUTC";                         // String
        String END_TIME_UTC = "EndTimeUTC";                             // String
        String EVENT_SUMMARY = "EventSummary";                          // String
        String EVENT_DESCRIPTION = "EventDesc";                         // String
        String FILE_ID = "FileId";                                      // String: Valid File ID from a previous Vault file listing method (e.g. 3023-6785)
        String FILE_ID_LIST = "FileIdList";                             // String
        String FILE_NAME = "FileName";                                  // String
        String FOLDER_ID = "FolderId";                                  // String
        String FOLDER_ID_LIST = "FolderIdList";                         // String
        String FOLDER_NAME = "FolderName";                              // String
        String NEW_FILENAME = "NewFileName";                            // String
        String PARENT_FOLDER = "ParentFolderId";                        // String
        String RECORDING_ID = "RecordingId";                            // String
        String NEW_FOLDER_ID = "NewFolderId";                           // String
        String NEW_FOLDER_PATH = "NewFolderPath";                       // String
        String NEW_RELATION_ID = "NewRelationId";                       // String
        String NEW_DISPLAY_NAME = "NewDisplayName";                     // String
        String NEW_DESC_NAME = "NewDisplayDesc";                        // String
        String NEW_REL_ID_LIST = "NewRelIdList";                        // String
        String EDIT_NAME_FLAG = "EditNameFlag";                         // String: Either "Y" (yes) or "N" (No
        String EDIT_DESC_FLAG = "EditDescFlag";                         // String: Either "Y" or "N"
        String VAULT_FOLDER_ID = "VaultFolderId";                       // String
        String UPLOAD_FILE_IND = "UploadFileInd";                       // String: Part name of the uploaded file
        String CONVERSE_TYPE = "ConverseType";                          // String (of 1 or 2 characters): Converse type of either "A" (address book), "F" (vault), "P" (pending), "T" (text), "CT" (custom text), "CA" (custom audio), "CV" (custom visual), "CF" (custom file), "CM" (custom meeting)
        String CONVERSE_ID = "ConverseId";                              // String
        String CONV_FILTER_READ = "ReadConverseFilter";                 // String: Either "Y" (yes) or "N" (no)
        String CONV_FILTER_FLAGGED = "FlaggedConverseFilter";           // String
        String CONV_FILTER_MISSED = "MissedConverseFilter";             // String
        String ONLY_CURR_REL_FLAG = "OnlyCurrRelsFlag";                 // String
        String AFTER_TIMESTAMP_IND = "AfterTimestampInd";               // String (timestamp including date and time): either "1", "2", "3", "4", or "9" (see user personal preferences update method for more explanation)
        String AFTER_TIMESTAMP = "AfterTimestamp";                      // String
        String CONVERSE_TYPE_FILTER = "ConverseTypeFilter";             // String: munless defined or = "E" (emails), "S" or "I" (SMS/IMs), "R" (recordings), "C" (calls), "S" (supervible), "V" (vaults)
        String INC_IP_TEXT_CHAT_FLAG = "IncIPTextChatFlag";             // String
        String EXCL_EMPTY_TEXT_CHAT_FLAG = "ExclEmptyTextChatFlag";     // String
        String GROUP_TEXT_CHAT_MSGS_FLAG = "GroupTextChatMsgsFlag";     // String
        String ITEM_READ_IND = "ItemReadInd";                           // String: Specifies whether the item identified by "ConverseId" has been read or not
        String ITEM_FLAGGED_IND = "FlaggedInd";                         // String
        String GET_HIST_PER_REL_FLAG = "GetHistPerRelFlag";             // String
        String RETURN_TOTAL_NUM_FLAG = "ReturnTotalNumFlag";            // String
        String SEARCH_QUERY = "SearchFilterText";                       // String
        String MSG_TYPE = "MsgType";                                    // String: Either "N", "T", "I", "E" or "S"
        String RETURN_KEYS_FLAG = "ReturnKeysFlag";                     // String
        String EVENT_TYPE = "EventType";                                // String: Event Type value (e.g. "R" for reminder)
        /**
         * This key has the same string as REL_DISPLAY_NAME above. createRelationship,
         * sendCommunicateInvitation and sendMeetingInvitation use this constant.
         */
        String RELATION_DISPLAY_NAME = "RelDisplayName";                // String
        String CREATE_REL_AS_GROUP_FLAG = "CreateRelAsGroupFlag";       // String: Either "Y" (yes) or "N" (no)
        String DELAY_SEND_FLAG = "DelaySendFlag";                       // String: Either "Y" (yes) or "N" (no)"
        String COMM_TYPE = "CommType";                                  // String: Either "F" (1:1), "G" (many"), or "R" (relations)
        String INCLUDE_REL_USERS_FLAG = "InclRelUsersFlag";             // String
        String PREVIEW_TYPE = "PreviewType";                            // String
        String FROM_NUMBER = "FromNumber";                              // String: telephone number
        String TO_NUMBER = "ToNumber";                                  // String: telephone number to add to forwarding device
        String FWD_TO_REC_PERS_EMAIL_FLAG = "FwdToRecPersEmailFlag";    // String
        /**
         * This is a prefix, not a complete key. storeUserAppSettings concatenates each settings id
         * onto it, so id "7" becomes the field "AsId:7".
         */
        String NOTIFICATION_SETTING_PREFIX = "AsId:";                   // String
        String ONLY_DIRECT_CHILDREN_FLAG = "OnlyDirectChildrenFlag";    // String: Either "Y" (yes) or "N" (no)
        String INCLUDE_CURR_FOLDER_PATHS_FLAG = "InclCurrFolderPathsFlag";  //String:
        String USER_MOBILE = "MobileNumber";                            // String
        String USER_MOBILE_COUNTRY_CODE = "MobileCountryCode";          // String
        String USER_MOBILE_COUNTRY_CODE_ALPHA = "MobileCountryCodeAlpha";   // String
        String SUB_RECEIPT = "SubReceipt";                              // String
        String SUB_USER_ID = "SubUserId";                               // String
        String SUB_ACTION_IND = "SubActionInd";                         // String
        String PAY_RECEIPT = "PayReceipt";                              // String: Payment receipt
        String PROMO_CODE = "PromoCode";                                // String: Promo code if available
        String SUB_LEVEL_CODE = "SubLevelCode";                         // String
        String SIGN_UP_ID = "SignUpId";                                 // String
        String SIGN_UP_AUTH_CODE = "SignUpAuthCode";                    // String
        String INACTIVE_USER_IDENT = "InactUserIdent";                  // String
        String FAVOURITE_IND = "FavouriteInd";                          // String
        String RESET_CODE = "ResetCode";                                // String: Generated by admin
        String REQ_E_SIGN_FLAG = "ReqESignFlag";                        // String: Either "Y" (yes) or "N" (no)
        String SET_UP_USER_ROLE = "SetUpUserRole";                      // String: Either "A", "W", "M", "C" or "S" as the desired role identifier
        String USER_ROLE = "UserRole";                                  // String: Either "A", "W", "M", "C" or "S" as the desired role identifier
        String OPEN_INLINE_FLAG = "OpenInlineFlag";
    }


    /**
     * Prefers Build.SERIAL and falls back to the ANDROID_ID secure setting only when the serial
     * equals Build.UNKNOWN. The result is sent unchanged to the backend as DeviceIdentifier.
     */
    private static String getDeviceIdentifier(final Context context) {
        String secureDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String serial = Build.SERIAL;
        // The check compares against Build.UNKNOWN only. Any other serial string is used as is,
        // even if the secure setting holds a different value.
        return serial.equals(Build.UNKNOWN) ? secureDeviceId : serial;
    }

    /**
     * Delegates to the shared RestHttpClient. The tag is passed through unchanged, and this class
     * does not interpret it.
     */
    public void cancel(Object tag) {
        mRestHttpClient.cancel(tag);
    }

    /**
     * Cancels through the same shared client. Requests from any method of this instance that are
     * still running go through that client.
     */
    public void cancelAll() {
        mRestHttpClient.cancelAll();
    }

    /**
     * Posts the login form and parses the reply into UserLogin. DeviceType is fixed to "A", the
     * keys flag is fixed to "Y", and the identifier resolved in the constructor is attached.
     * Network and HTTP failures surface as the declared exceptions from RestHttpClient. Malformed
     * JSON surfaces as an IOException from Jackson.
     */
    public UserLogin executeLogin(final String userName, String companyIdent,
                                  String password, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("authUserLogin.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, userName)
            .addFormDataPart(Params.USER_PASS, password)
            .addFormDataPart(Params.PUBNUB_KEYS_FLAG, "Y")
            .addFormDataPart(Params.DEVICE_IDENTIFIER, mDeviceIdentifier)
            .addFormDataPart(Params.DEVICE_TYPE, "A");

        // companyIdent must not be null, because isEmpty() is called on it directly. An empty
        // string means that no CompanyIdent part is sent.
        if (!companyIdent.isEmpty()) {
            builder.addFormDataPart(Params.COMPANY_IDENT, companyIdent);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        // The reply is parsed with the shared objectMapper. A body that does not match UserLogin
        // makes readValue throw an IOException.
        return objectMapper.readValue(result, UserLogin.class);
    }

    /**
     * termsId is an int and is sent as its decimal string. For example, 12 is posted as "12".
     */
    public ResultSuccess acceptTermsAndConditions(String from, String authToken, int termsId, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("setUserAcceptTerms.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.TERMS_ID, String.valueOf(termsId))
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * Both indicator strings are posted exactly as given. The method does not check them against
     * the "O"/"A" values listed on Params.LOGOUT_TYPE.
     */
    public ResultSuccess logoutElsewhere(String from, String authToken, String logoutType, String loginOutReasonInd, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("signOutElsewhere.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.LOGOUT_TYPE, logoutType)
            .addFormDataPart(Params.LOGOUT_REASON, loginOutReasonInd)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * Sends only the account name and token, then parses the ResultSuccess reply. No device data
     * is included, unlike in executeLogin.
     */
    public ResultSuccess executeLogout(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("recordUserLogOut.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * Posts to the same deleteUser.php endpoint with the same three fields as deleteUser below.
     * Only the order in which the form parts are added differs: here DeleteUserName comes before
     * AuthToken.
     */
    public ResultSuccess executeDelete(String from, String deleteUserName, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("deleteUser.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.DELETE_USER_NAME, deleteUserName)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * Builds a GET with PlatformInd fixed to "A". When infoUserName is null or empty,
     * TextUtils.isEmpty treats both cases alike and the query carries no InfoUserName.
     */
    public UserInfo getUserInfo(String from, String authToken, String infoUserName, int enumId) throws IOException, BaseRequestException, DefaultException {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.PLATFORM_IND, "A");

        if (!TextUtils.isEmpty(infoUserName)) {
            params.put(Params.INFO_USER_NAME, infoUserName);
        }

        String requestUrl = AOProxyUrl.buildProxyUrl("getUserInfo.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        return objectMapper.readValue(result, UserInfo.class);

    }

    /**
     * Posts to editUser.php. UserName, AuthToken and PersonalName are always sent. The account
     * being edited is named by infoUserName, sent as EditUserName, and the dial code and ISO
     * country code go out as separate optional fields.
     */
    public ApiUserEdit updateUserAccountInfo(String from, String authToken,
                                             String personalName, String email,
                                             String secondEmail, String mobileNumber,
                                             String infoUserName, String dialCode,
                                             String countryCodeISO, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("editUser.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.USER_PERSONAL_NAME, personalName);

        // Only add things we want to update to multipartbody.
        if (!TextUtils.isEmpty(email)) {
            builder.addFormDataPart(Params.USER_EMAIL, email);
        }
        if (!TextUtils.isEmpty(secondEmail)) {
            builder.addFormDataPart(Params.SECOND_EMAIL, secondEmail);
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            builder.addFormDataPart(Params.USER_MOBILE, mobileNumber);
        }
        if (!TextUtils.isEmpty(dialCode)) {
            builder.addFormDataPart(Params.USER_MOBILE_COUNTRY_CODE, dialCode);
        }
        if (!TextUtils.isEmpty(countryCodeISO)) {
            builder.addFormDataPart(Params.USER_MOBILE_COUNTRY_CODE_ALPHA, countryCodeISO);
        }
        if (!TextUtils.isEmpty(infoUserName)) {
            builder.addFormDataPart(Params.EDIT_USER_NAME, infoUserName);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, ApiUserEdit.class);

    }

    /**
     * The reply is parsed with AOApplication.getJsonParser() rather than the objectMapper field.
     * Any configuration difference between the two mappers applies to this call.
     */
    public ResultSuccess updateUserName(String from, String authToken, String oldCompanyUserName, String newCompanyUserName, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("editCompanyUserName.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.OLD_COMPANY_USER_NAME, oldCompanyUserName)
            .addFormDataPart(Params.NEW_COMPANY_USER_NAME, newCompanyUserName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return AOApplication.getJsonParser().readValue(result, ResultSuccess.class);
    }

    /**
     * newPwd fills both the new-password field and its confirmation, so the two always match in
     * the form. The old password and EditUserName are added only when they are non-empty, and the
     * reset-email flag is fixed to "Y".
     */
    public ResultSuccess updateUserPassword(String from, String authToken, String oldPwd, String newPwd, String editUserName, int enumId) throws IOException, BaseRequestException, DefaultException {
        String baseUrl = AOProxyUrl.buildProxyUrl("editUserPwd.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.USER_PWD_NEW, newPwd)
            .addFormDataPart(Params.USER_PWD_NEW_CONFIRM, newPwd)
            .addFormDataPart(Params.SEND_EMAIL_ON_RESET_PASS, "Y");

        if (!TextUtils.isEmpty(oldPwd)) {
            builder.addFormDataPart(Params.USER_PWD_OLD, oldPwd);
        }
        if (!TextUtils.isEmpty(editUserName)) {
            builder.addFormDataPart(Params.EDIT_USER_NAME, editUserName);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * Registers a new account. The role is sent as NewUserRole, and both password fields are
     * passed through separately so that the caller's confirmation reaches the backend unchanged.
     */
    public UserAddedSuccess addUser(String from, String authToken,
                                    String defRelationFlag, String setUpUserRole,
                                    String newUserName, String userPwd1, String userPwd2,
                                    String personalName, String email, String mobileNumber,
                                    int enumId) throws IOException, BaseRequestException, DefaultException {

        String baseUrl = AOProxyUrl.buildProxyUrl("addUser.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.DEF_RELATION_FLAG, defRelationFlag)
            .addFormDataPart(Params.NEW_USER_ROLE, setUpUserRole)
            .addFormDataPart(Params.NEW_USER_NAME, newUserName)
            .addFormDataPart(Params.USER_PWD1, userPwd1)
            .addFormDataPart(Params.USER_PWD2, userPwd2)
            .addFormDataPart(Params.USER_PERSONAL_NAME, personalName);

        // Only add optional params
        if (email != null) {
            builder.addFormDataPart(Params.USER_EMAIL, email);
        }
        if (mobileNumber != null) {
            builder.addFormDataPart(Params.USER_MOBILE, mobileNumber);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
        return objectMapper.readValue(result, UserAddedSuccess.class);
    }

    /**
     * The field set is the same as in executeDelete. This method adds AuthToken before
     * DeleteUserName.
     */
    public ResultSuccess deleteUser(String from, String authToken, String deleteUserName, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("deleteUser.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.DELETE_USER_NAME, deleteUserName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * The parameter named deleteUserName is sent under UndoUserName, the field that names the
     * account to restore. The reply is parsed into UserUndoDeleteSuccess.
     */
    public UserUndoDeleteSuccess undoDeleteUser(String from, String authToken, String deleteUserName, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("undoUserDeletion.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.UNDO_DELETE_USER_NAME, deleteUserName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, UserUndoDeleteSuccess.class);
    }

    /**
     * A plain GET with only the two credential parameters. The reply is parsed into UserRelations.
     */
    public UserRelations getUserRelations(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        String requestUrl = AOProxyUrl.buildProxyUrl("getUserRelations.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        return objectMapper.readValue(result, UserRelations.class);
    }

    /**
     * Same shape as getUserRelations, but it calls getRelatedUsers.php and parses the reply into
     * RelUserList.
     */
    public RelUserList getRelatedUsers(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        String requestUrl = AOProxyUrl.buildProxyUrl("getRelatedUsers.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        return objectMapper.readValue(result, RelUserList.class);
    }

    /**
     * Builds the history query from the filter state, an optional lower time bound and an optional
     * page size. The reply is parsed with a factory mapper rather than the shared one.
     */
    public ConverseHistory getConverseHistory(String from,
                                              String authToken,
                                              FilterItemState messageIndicator,
                                              long afterTimestamp,
                                              String timestampIndicator,
                                              long numEntries,
                                              int enumId) throws IOException, BaseRequestException, DefaultException {

        HashMap<String, Object> params = new HashMap<>();

        // Username and authtoken
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        // Which filter should be used: read, flagged or missed items
        switch (messageIndicator) {
            case READ:
                params.put(Params.CONV_FILTER_READ, "Y");
                break;
            case FLAGGED:
                params.put(Params.CONV_FILTER_FLAGGED, "Y");
                break;
            case MISSED:
                params.put(Params.CONV_FILTER_MISSED, "Y");
                break;
            default:
                break;
        }

        // Only include current relations
        params.put(Params.ONLY_CURR_REL_FLAG, "Y");

        // The four parameters in this block travel together. For example, afterTimestamp 0 with
        // numEntries 20 sends no timestamp fields and NumEntries "20". afterTimestamp 1700 with
        // numEntries 0 sends AfterTimestamp "1700", the caller's indicator, and "Y" for both
        // InclActionMsgItemsFlag and ReturnTotalNumFlag, but no NumEntries.
        if (afterTimestamp > 0) {
            params.put(Params.AFTER_TIMESTAMP, String.valueOf(afterTimestamp));
            params.put(Params.AFTER_TIMESTAMP_IND, timestampIndicator);
            params.put("InclActionMsgItemsFlag", "Y");
            params.put(Params.RETURN_TOTAL_NUM_FLAG, "Y");
        }
        if (numEntries > 0) {
            params.put(Params.NUM_ENTRIES, numEntries + "");
        }

        String requestUrl = AOProxyUrl.buildProxyUrl("getConverseHist.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        // The mapper is requested from the factory on each call instead of using the objectMapper
        // field, so ConverseHistory is read under whatever settings that factory applies.
        ObjectMapper historyObjectMapper = JacksonNonBlockingObjectMapperFactory.getFactory().createObjectMapper();
        return historyObjectMapper.readValue(result, ConverseHistory.class);
    }

    /**
     * Requests unread totals per relation for the listed relations. Seven flags are fixed:
     * GetHistPerRelFlag, OnlyCurrRelsFlag, ReturnTotalNumFlag, GroupTextChatMsgsFlag,
     * IncIPTextChatFlag and ExclEmptyTextChatFlag are "Y", and ReadConverseFilter is "N".
     */
    public RelStatsItemTotalList getMissedConverseHistoryTotals(String from, String authToken, ArrayList<String> relationIds, int enumId) throws IOException, BaseRequestException, DefaultException {

        HashMap<String, Object> params = new HashMap<>();

        // Username and authtoken
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.GET_HIST_PER_REL_FLAG, "Y");
        params.put(Params.ONLY_CURR_REL_FLAG, "Y");
        params.put(Params.RETURN_TOTAL_NUM_FLAG, "Y");
        params.put(Params.CONV_FILTER_READ, "N");
        params.put(Params.GROUP_TEXT_CHAT_MSGS_FLAG, "Y");
        params.put(Params.INC_IP_TEXT_CHAT_FLAG, "Y");
        params.put(Params.EXCL_EMPTY_TEXT_CHAT_FLAG, "Y");

        // Joins the ids by hand with ';'. For example, ["C1", "C2", "C3"] becomes "C1;C2;C3", and
        // a single id is sent with no separator. relationIds must hold at least one element,
        // because get(0) throws IndexOutOfBoundsException on an empty list.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(relationIds.get(0));
        for (int i = 1; i < relationIds.size(); i++) { // Start from index 1 to append the rest
            stringBuilder.append(";").append(relationIds.get(i));
        }
        String relIdList = stringBuilder.toString();

        params.put(Params.RELATION_ID_LIST, relIdList);

        String requestUrl = AOProxyUrl.buildProxyUrl("getConverseHistTotals.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        ObjectMapper historyObjectMapper = JacksonNonBlockingObjectMapperFactory.getFactory().createObjectMapper();
        return historyObjectMapper.readValue(result, RelStatsItemTotalList.class);
    }

    /**
     * Uses the same endpoint and filter switch as getConverseHistory. It sends no
     * OnlyCurrRelsFlag, timestamp or page size, and adds only the search text.
     */
    public ConverseHistory getFilteredConverseHistory(String from,
                                                      String authToken,
                                                      FilterItemState messageIndicator,
                                                      String queryString,
                                                      int enumId) throws IOException, BaseRequestException, DefaultException {

        HashMap<String, Object> params = new HashMap<>();

        // Username and authtoken
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        // Which filter should be used: read, flagged or missed items
        switch (messageIndicator) {
            case READ:
                params.put(Params.CONV_FILTER_READ, "Y");
                break;
            case FLAGGED:
                params.put(Params.CONV_FILTER_FLAGGED, "Y");
                break;
            case MISSED:
                params.put(Params.CONV_FILTER_MISSED, "Y");
                break;
            default:
                break;
        }

        // Query for the searched item
        if (queryString != null && !queryString.equals("")) {
            params.put(Params.SEARCH_QUERY, queryString);
        }


        String requestUrl = AOProxyUrl.buildProxyUrl("getConverseHist.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        ObjectMapper historyObjectMapper = JacksonNonBlockingObjectMapperFactory.getFactory().createObjectMapper();
        return historyObjectMapper.readValue(result, ConverseHistory.class);
    }

    /**
     * Fetches one conversation item by type and id through a GET. The reply is parsed with a
     * factory mapper, as the history methods do.
     */
    public ConverseItem getConverseItemData(String from, String authToken, String converseType, String converseId, int enumId) throws IOException, BaseRequestException, DefaultException {

        HashMap<String, Object> params = new HashMap<>();

        // Username and authtoken
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.CONVERSE_TYPE, converseType);
        params.put(Params.CONVERSE_ID, converseId);


        String requestUrl = AOProxyUrl.buildProxyUrl("getConverseItemData.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        ObjectMapper historyObjectMapper = JacksonNonBlockingObjectMapperFactory.getFactory().createObjectMapper();
        return historyObjectMapper.readValue(result, ConverseItem.class);
    }


    /**
     * Sets or clears the read or flagged marker of one history item. The endpoint and the id field
     * depend on the item type. The raw reply text is returned without parsing.
     */
    public String updateItemIndex(String from,
                                  String authToken,
                                  String converseType,
                                  String converseId,
                                  String indicatorType,
                                  boolean value,
                                  int enumId) throws IOException, BaseRequestException, DefaultException {

        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken);

        // Any indicatorType other than exactly "read", including null, selects the flagged
        // indicator. For example, indicatorType "read" with value true adds ItemReadInd "Y", while
        // "flag" with value false adds FlaggedInd "N".
        String paramInd = "FlaggedInd";
        String urlAPI;
        if ("read".equals(indicatorType)) {
            paramInd = "ItemReadInd";
        }
        builder.addFormDataPart(paramInd, value ? "Y" : "N");

        // converseType must not be null, because a switch on a null String throws a
        // NullPointerException. Matching is exact and case-sensitive.
        switch (converseType) {
            // CALL
            case "C": {
                if ("read".equals(indicatorType)) {
                    urlAPI = "updCallItemReadInd.php";
                }

                else {
                    urlAPI = "updCallFlaggedInd.php";
                }
                // Call items carry the type itself as BasicCallType and the id as CallId. For
                // example, ("C", "read", true) posts ItemReadInd Y, BasicCallType C and CallId to
                // updCallItemReadInd.php.
                MultipartBody multipartBody = builder
                    .addFormDataPart(Params.CALL_TYPE_BASIC, converseType)
                    .addFormDataPart(Params.CALL_ID, converseId)
                    .build();

                String baseUrl = AOProxyUrl.buildProxyUrl(urlAPI);
                return mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
            }

            // MESSAGES
            // Email Message
            case "E":
            // Individual People Text Message (Live Chat)
            case "S":
            {
                if ("read".equals(indicatorType)) {
                    urlAPI = "updTextMsgItemReadInd.php";
                }

                else {
                    urlAPI = "updTextMsgFlaggedInd.php";
                }
                // Email ("E") and live-chat ("S") items share one branch. The letter is passed on
                // as MsgType, so one endpoint serves both.
                MultipartBody multipartBody = builder
                    .addFormDataPart(Params.MSG_TYPE, converseType)
                    .addFormDataPart(Params.MSG_ID, converseId)
                    .build();

                String baseUrl = AOProxyUrl.buildProxyUrl(urlAPI);
                return mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
            }

            // VAULT
            case "F": {
                if ("read".equals(indicatorType)) {
                    urlAPI = "updVaultFileAccessItemReadInd.php";
                }

                else {
                    urlAPI = "updVaultFileAccessFlaggedInd.php";
                }
                // Vault file-access items send the id as HistId with no type field. The "AM" and
                // "CFA" branches below do the same, each with its own endpoint.
                MultipartBody multipartBody = builder
                    .addFormDataPart(Params.HIST_ID, converseId)
                    .build();

                String baseUrl = AOProxyUrl.buildProxyUrl(urlAPI);
                return mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
            }

            // RECORDINGS
            case "R": {
                if ("read".equals(indicatorType)) {
                    urlAPI = "updRecordMsgItemReadInd.php";
                }

                else {
                    urlAPI = "updRecordMsgFlaggedInd.php";
                }
                // Recording items send the id as MsgId but, unlike the text-message branch, add no
                // MsgType.
                MultipartBody multipartBody = builder
                    .addFormDataPart(Params.MSG_ID, converseId)
                    .build();

                String baseUrl = AOProxyUrl.buildProxyUrl(urlAPI);
                return mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
            }

            // TEXT CHAT
            case "T": {
                if ("read".equals(indicatorType)) {
                    urlAPI = "updTextChatItemReadInd.php";
                }

                else {
                    urlAPI = "updTextChatFlaggedInd.php";
                }
                // Text-chat items are addressed by ChatId. This is a different endpoint from
                // updateChatMessagesReadIndex, which marks individual chat messages.
                MultipartBody multipartBody = builder
                    .addFormDataPart(Params.CHAT_ID, converseId)
                    .build();

                String baseUrl = AOProxyUrl.buildProxyUrl(urlAPI);
                return mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
            }

            // ACCOUNT MANAGE
            case "AM": {
                if ("read".equals(indicatorType)) {
                    urlAPI = "updAccountManageItemReadInd.php";
                }

                else {
                    urlAPI = "updAccountManageFlaggedInd.php";
                }
                MultipartBody multipartBody = builder
                    .addFormDataPart(Params.HIST_ID, converseId)
                    .build();

                String baseUrl = AOProxyUrl.buildProxyUrl(urlAPI);
                return mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
            }

            // Conversational FILE UPLOADS
            case "CFA": {
                if ("read".equals(indicatorType)) {
                    urlAPI = "updConverseFileAccessItemReadInd.php";
                }

                else {
                    urlAPI = "updConverseFileAccessFlaggedInd.php";
                }
                MultipartBody multipartBody = builder
                    .addFormDataPart(Params.HIST_ID, converseId)
                    .build();

                String baseUrl = AOProxyUrl.buildProxyUrl(urlAPI);
                return mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
            }

            // For an unknown type, only a warning is logged and "" is returned without any
            // request, so a caller cannot tell this from an empty server reply by the return value
            // alone.
            default:
                Log.w(TAG, "Cannot update item's index. Unknown item type = " + converseType);
                return "";
        }
    }

    /**
     * Lists the contents of one vault folder for a relation through a GET.
     * ONLY_DIRECT_CHILDREN_FLAG and INCLUDE_CURR_FOLDER_PATHS_FLAG are always "Y", so the reply
     * holds one folder level plus the current folder paths.
     */
    public VaultFileList getVaultFileList(String from, String authToken, String relationId, long parentFolder, int enumId) throws IOException, BaseRequestException, DefaultException {
        // List contents of the Vault folder
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.RELATION_ID, relationId);
        // -1 is the marker for "no folder given". For example, 42 sends FolderId "42", while -1
        // sends no FolderId.
        if (parentFolder != -1) {
            params.put(Params.FOLDER_ID, String.valueOf(parentFolder));
        }

        params.put(Params.ONLY_DIRECT_CHILDREN_FLAG, "Y");
        params.put(Params.INCLUDE_CURR_FOLDER_PATHS_FLAG, "Y");
        String baseUrl = AOProxyUrl.buildProxyUrl("getVaultFileList.php", params);

        String result = mRestHttpClient.getRequest(baseUrl, enumId);

        // Parse the returned json
        return objectMapper.readValue(result, VaultFileList.class);
    }

    /**
     * Asks for a stream URL for a recording file. All three converse fields and the check flag are
     * passed through unvalidated, and the reply is parsed into MediaStreamInfo.
     */
    public MediaStreamInfo getMediaStreamUrlForRecordingFile(String from, String authToken, String relationId,
                                                         String converseType, String converseId, String fileName,
                                                                String checkTimeReqFlag, int enumId) throws IOException, BaseRequestException, DefaultException {
        // TODO Check parameter values for "ConverseType", "ConverseId", and "FileName" ?

        HashMap<String, Object> params = new HashMap<>();

        // Username and authtoken
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        // Relation id
        params.put(Params.RELATION_ID, relationId);

        // Converse Type, Id, and File Name
        params.put(Params.CONVERSE_TYPE, converseType);
        params.put(Params.CONVERSE_ID, converseId);
        params.put(Params.FILE_NAME, fileName);

        // Check time request flag; either Y, N, or just true or false
        params.put(Params.CHECK_TIME_REQ_FLAG, checkTimeReqFlag);

        String requestUrl = AOProxyUrl.buildProxyUrl("getMediaStreamUrlForRecordingFile.php", params);

        // Use a longer timeout while loading the media URL
        mRestHttpClient.changeTimeout(LOAD_MEDIA_URL_TIMEOUT);
        String result;
        try {
            result = mRestHttpClient.getRequest(requestUrl, enumId);
        } finally {
            mRestHttpClient.changeTimeout(DEFAULT_TIMEOUT);
        }
        // Parsing uses the application parser, so a JSON error surfaces only after the timeout has
        // already been reset.
        return AOApplication.getJsonParser().readValue(result, MediaStreamInfo.class);
    }

    /**
     * Same timeout pattern as the recording variant, but the vault file is addressed by RelationId
     * and FileId alone, with no converse fields.
     */
    public MediaStreamInfo getMediaStreamUrlForVaultFile(String from, String authToken,
                                                          String relationId,
                                                          String fileId,
                                                          String checkTimeReqFlag,
                                                          int enumId) throws IOException, BaseRequestException, DefaultException  {

        HashMap<String, Object> params = new HashMap<>();

        // Username and authtoken
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        // Relation id
        params.put(Params.RELATION_ID, relationId);

        //  File Id
        params.put(Params.FILE_ID, fileId);

        // Check time request flag; either Y, N, or just true or false
        params.put(Params.CHECK_TIME_REQ_FLAG, checkTimeReqFlag);

        String requestUrl = AOProxyUrl.buildProxyUrl("getMediaStreamUrlForVaultFile.php", params);

        // Use a longer timeout while loading the media URL
        mRestHttpClient.changeTimeout(LOAD_MEDIA_URL_TIMEOUT);
        String result;
        try {
            result = mRestHttpClient.getRequest(requestUrl, enumId);
        } finally {
            mRestHttpClient.changeTimeout(DEFAULT_TIMEOUT);
        }
        return AOApplication.getJsonParser().readValue(result, MediaStreamInfo.class);
    }

    /**
     * Same timeout pattern again, but the file attached to a conversation item is addressed by
     * ConverseType, ConverseId and FileId.
     */
    public MediaStreamInfo getMediaStreamUrlForConverseFile(String from, String authToken,
                                                         String relationId,
                                                         String converseType, String converseId, String fileId,
                                                         String checkTimeReqFlag,
                                                         int enumId) throws IOException, BaseRequestException, DefaultException {
        // TODO Check parameter values for "ConverseType", "ConverseId", and "FileName" ?

        HashMap<String, Object> params = new HashMap<>();

        // Username and authtoken
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        // Relation id
        params.put(Params.RELATION_ID, relationId);

        // Converse Type, Id, and File Id
        params.put(Params.CONVERSE_TYPE, converseType);
        params.put(Params.CONVERSE_ID, converseId);
        params.put(Params.FILE_ID, fileId);

        // Check time request flag; either Y, N, or just true or false
        params.put(Params.CHECK_TIME_REQ_FLAG, checkTimeReqFlag);

        String requestUrl = AOProxyUrl.buildProxyUrl("getMediaStreamUrlForConverseFile.php", params);

        // Use a longer timeout while loading the media URL
        mRestHttpClient.changeTimeout(LOAD_MEDIA_URL_TIMEOUT);
        String result;
        try {
            result = mRestHttpClient.getRequest(requestUrl, enumId);
        } finally {
            mRestHttpClient.changeTimeout(DEFAULT_TIMEOUT);
        }
        return AOApplication.getJsonParser().readValue(result, MediaStreamInfo.class);
    }

    /**
     * Creates a folder under a relation's vault. The folder name is always sent. The returned
     * NewVaultItem is parsed from the reply with the shared mapper.
     */
    public NewVaultItem createNewVaultFolder(String from, String authToken, String relationId, String folderName, long parentFolder, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Create a new Vault folder as a child of any existing folder
        String url = AOProxyUrl.buildProxyUrl("createVaultFileFolder.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.FOLDER_NAME, folderName);

        // As in getVaultFileList, -1 means "no parent given". Here the parent is sent as
        // ParentFolderId rather than FolderId.
        if (parentFolder != -1) {
            builder.addFormDataPart(Params.PARENT_FOLDER, String.valueOf(parentFolder));
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        // Parse the returned json
        return objectMapper.readValue(result, NewVaultItem.class);
    }

    /**
     * Uploads a local file to a relation's vault. The file is read from fileLocation when the body
     * is written, not when this method builds it, so the path must still exist at send time.
     */
    public NewVaultItem uploadVaultFile(String from, String authToken,
                                        String relationId, long parentFolder,
                                        String fileLocation, int enumId) throws IOException, BaseRequestException, DefaultException {
        //Uploads a file to the Vault section associated with a specified relationship
        String url = AOProxyUrl.buildProxyUrl("uploadVaultFile.php");

        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId);

        // The same -1 marker as the other vault calls. A real id places the upload in that folder,
        // sent as FolderId.
        if (parentFolder != -1) {
            builder.addFormDataPart(Params.FOLDER_ID, String.valueOf(parentFolder));
        }

        // Add file
        File uploadFile = new File(fileLocation);
        // The MIME type is chosen from the file name alone, with category "F", and not from the
        // file contents. The form part is named UploadFileInd and carries the file's base name.
        MimeType fileMimeType = MimeTypeResolver.getInstance().resolveMimeType(uploadFile.getName(), "F");
        RequestBody reqFile = RequestBody.create(MediaType.parse(fileMimeType.getNativeMimeType()), uploadFile);
        builder.addFormDataPart(Params.UPLOAD_FILE_IND, uploadFile.getName(), reqFile);

        MultipartBody multipartBody = builder.build();
        // The multipart body is wrapped so that RestHttpClient receives a ProgressRequestBody. The
        // other three upload methods use the same wrapping.
        ProgressRequestBody requestBody = new ProgressRequestBody(multipartBody);

        String result = mRestHttpClient.postRequest(url, requestBody, enumId);
        // Parse the returned json
        return objectMapper.readValue(result, NewVaultItem.class);
    }

    /**
     * from is the logged-in account sent as UserName. senderName is the sender name sent as
     * MsgSenderName. A timestamp of 0 means no MsgRoleTimeUTC, and a null noMsgsOnConnectFlag
     * means no NoMsgsOnConnectFlag.
     */
    public TextChatInfo storeTextChatInfo(String from, String authToken, String relationId,
                                          String textInfoInd, String msgIdent, String msgText, String chatId,
                                          long timestamp, String senderName, String noMsgsOnConnectFlag, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Store text chat message that has either been sent or is due to be sent
        String url = AOProxyUrl.buildProxyUrl("storeTextChatInfo.php");
        // Posts one text-chat record for a relation. The indicator is always sent. The message
        // fields, time, sender and connect flag are added according to the null and zero rules in
        // the comment above the method.
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.TEXT_INFO_IND, textInfoInd); // R: message received or marked as read

        // Message id and text are sent only as a pair. If either is null, neither is sent, and
        // neither is chatId, which is added inside the same block.
        if (msgIdent != null && msgText != null) {
            builder.addFormDataPart(Params.MSG_IDENT, msgIdent);
            builder.addFormDataPart(Params.MSG_TEXT, msgText);
            builder.addFormDataPart(Params.CHAT_ID, chatId);
        }

        // The timestamp goes out as its decimal string. For example, 1700000000 becomes
        // "1700000000", and 0 sends nothing.
        if (timestamp != 0) {
            builder.addFormDataPart(Params.MSG_ROLE_TIME, String.valueOf(timestamp));
        }

        if (senderName != null) {
            builder.addFormDataPart(Params.MSG_SENDER_NAME, senderName);
        }

        if (noMsgsOnConnectFlag != null) {
            builder.addFormDataPart(Params.NO_MSGS_ON_CONNECT_FLAG, noMsgsOnConnectFlag);
        }
        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        // Parse the returned json
        return objectMapper.readValue(result, TextChatInfo.class);
    }

    /**
     * The flag strings internalOnly, signingRequest and trustedDomainFwdInd are posted unchanged,
     * with no Y/N check. The reply is parsed into OutgoingMessage.
     */
    public OutgoingMessage sendMessage(String usernameLogged, String authToken, String relationId,
                                       String messageType, String subject,
                                       String messageBody, String messageId, String internalOnly,
                                       String signingRequest, String trustedDomainFwdInd,
                                       boolean sendCopy, int enumId) throws IOException, BaseRequestException, DefaultException{
        // Send a message to a specified relationship
        String url = AOProxyUrl.buildProxyUrl("sendMessage.php");
        // MsgSendCopy is sent as String.valueOf(boolean), which gives "true" or "false" rather
        // than the Y/N used by most flags. Subject, body and message ID are left out when null or
        // empty.
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, usernameLogged)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.MSG_TYPE, messageType)
            .addFormDataPart(Params.MSG_SEND_COPY, String.valueOf(sendCopy))
            .addFormDataPart(Params.INTERNAL_ONLY_FLAG, internalOnly)
            .addFormDataPart(Params.SIGNING_REQUEST_FLAG, signingRequest)
            .addFormDataPart(Params.TRUSTED_DOMAIN_FWD_IND, trustedDomainFwdInd);

        if (!TextUtils.isEmpty(subject)) {
            builder.addFormDataPart(Params.MSG_SUBJECT, subject);
        }

        if (!TextUtils.isEmpty(messageBody)) {
            builder.addFormDataPart(Params.MSG_BODY, messageBody);
        }

        if (!TextUtils.isEmpty(messageId)) {
            builder.addFormDataPart(Params.MSG_ID, messageId);
        }
        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        // Parse the returned json
        return objectMapper.readValue(result, OutgoingMessage.class);
    }

    /**
     * Uses the same optional subject and body rules as sendMessage, but sends no copy, signing or
     * domain flags. The reply is parsed straight into a MessagePreparedEvent.
     */
    public MessagePreparedEvent prepareMessage(String usernameLogged, String authToken, String relationId,
                                        String messageType, String subject,
                                        String messageBody, int enumId) throws IOException, BaseRequestException, DefaultException {

        // Prepare a message for a specified relationship; message can then be sent later
        String url = AOProxyUrl.buildProxyUrl("prepareMessage.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, usernameLogged)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.MSG_TYPE, messageType);

        if (!TextUtils.isEmpty(subject)) {
            builder.addFormDataPart(Params.MSG_SUBJECT, subject);
        }

        if (!TextUtils.isEmpty(messageBody)) {
            builder.addFormDataPart(Params.MSG_BODY, messageBody);
        }
        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        // Parse the returned json
        return objectMapper.readValue(result, MessagePreparedEvent.class);
    }

    /**
     * Attaches a local file to a conversation item. It uses the same MIME-by-name and
     * ProgressRequestBody steps as uploadVaultFile, and the reply is parsed into NewVaultItem.
     */
    public NewVaultItem uploadConverseFile(String from, String authToken,
                                           String relationId,
                                           String converseType,
                                           String converseId,
                                           String fileLocation,
                                           String eSignFlag,
                                           int enumId) throws IOException, BaseRequestException, DefaultException {
        //Uploads a file to a specified conversation
        String url = AOProxyUrl.buildProxyUrl("uploadConverseFile.php");

        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.CONVERSE_TYPE, converseType)
            .addFormDataPart(Params.CONVERSE_ID, converseId);

        // RelationId is optional here, unlike the vault upload, where it is always sent.
        if (relationId != null) {
            builder.addFormDataPart(Params.RELATION_ID, relationId);
        }

        // The e-sign flag is sent only when it is exactly "Y". Passing "N" or null leaves
        // ReqESignFlag out altogether, so no "N" value ever reaches the backend.
        if (eSignFlag != null && eSignFlag.equals("Y")) {
            builder.addFormDataPart(Params.REQ_E_SIGN_FLAG, eSignFlag);
        }

        // Add file
        File uploadFile = new File(fileLocation);
        MimeType fileMimeType = MimeTypeResolver.getInstance().resolveMimeType(uploadFile.getName(), "F");
        RequestBody reqFile = RequestBody.create(MediaType.parse(fileMimeType.getNativeMimeType()), uploadFile);
        builder.addFormDataPart(Params.UPLOAD_FILE_IND, uploadFile.getName(), reqFile);
        MultipartBody multipartBody = builder.build();
        ProgressRequestBody requestBody = new ProgressRequestBody(multipartBody);
        String result = mRestHttpClient.postRequest(url, requestBody, enumId);

        // Parse the returned json
        return objectMapper.readValue(result, NewVaultItem.class);
    }

    /**
     * Uploads a recording file together with its start time and duration, both sent as strings.
     * The reply is parsed into OutgoingMessage rather than NewVaultItem.
     */
    public OutgoingMessage uploadLocalRecording(String from, String authToken,
                                                String relationId,
                                                String startTimeUTC,
                                                String recordingDuration,
                                                String filePath,
                                                int enumId) throws IOException, BaseRequestException, DefaultException {
        //Upload a local recording
        String url = AOProxyUrl.buildProxyUrl("uploadLocalMsgRecording.php");

        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.START_TIME_UTC, startTimeUTC)
            .addFormDataPart(Params.RECORD_DURATION, recordingDuration);

        // Add file
        File uploadFile = new File(filePath);
        MimeType fileMimeType = MimeTypeResolver.getInstance().resolveMimeType(uploadFile.getName(), "F");
        RequestBody reqFile = RequestBody.create(MediaType.parse(fileMimeType.getNativeMimeType()), uploadFile);
        builder.addFormDataPart(Params.UPLOAD_FILE_IND, uploadFile.getName(), reqFile);
        MultipartBody multipartBody = builder.build();
        ProgressRequestBody requestBody = new ProgressRequestBody(multipartBody);
        String result = mRestHttpClient.postRequest(url, requestBody, enumId);

        // Parse the returned json
        return objectMapper.readValue(result, OutgoingMessage.class);
    }

    /**
     * GET with the credentials only. The reply is parsed into ManagedRoles.
     */
    public ManagedRoles getManagedRoles(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Retrieve user role information that can be managed
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        String url = AOProxyUrl.buildProxyUrl("getManagedRoles.php", params);

        String result = mRestHttpClient.getRequest(url, enumId);
        // Parse the returned json
        return objectMapper.readValue(result, ManagedRoles.class);
    }

    /**
     * Same pattern as getManagedRoles. It calls getManagedUsers.php and parses the reply into
     * ManagedUsers.
     */
    public ManagedUsers getManagedUsers(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Retrieve a list of users that can be managed
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        String url = AOProxyUrl.buildProxyUrl("getManagedUsers.php", params);

        String result = mRestHttpClient.getRequest(url, enumId);
        // Parse the returned json
        return objectMapper.readValue(result, ManagedUsers.class);
    }

    /**
     * InclRelUsersFlag is fixed to "Y", so the returned ManagedRelations include the users of each
     * relation.
     */
    public ManagedRelations getManagedRelations(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Retrieve manageable contact and/or staff user relationship information
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.INCLUDE_REL_USERS_FLAG, "Y");
        String url = AOProxyUrl.buildProxyUrl("getManagedRelations.php", params);

        String result = mRestHttpClient.getRequest(url, enumId);
        // Parse the returned json
        return objectMapper.readValue(result, ManagedRelations.class);
    }

    /**
     * Sends the role as SetUpUserRole and parses the field metadata reply into the same
     * ManagedRoles type that getManagedRoles uses.
     */
    public ManagedRoles getUserFiledMetaData(String from, String authToken, String setUpUserRole, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Retrieve user field meta information
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.SET_UP_USER_ROLE,setUpUserRole);
        String url = AOProxyUrl.buildProxyUrl("getUserFieldMetaData.php", params);

        String result = mRestHttpClient.getRequest(url, enumId);
        // Parse the returned json
        return objectMapper.readValue(result, ManagedRoles.class);
    }
    //General API used for creating relationship with either one user (direct relationship) or multiples users (relationship group)
    public ApiRelationshipGroupAddedResult createRelationship(String from, String authToken, String relDisplayName, ArrayList<String> relUsers, int enumId) throws IOException, BaseRequestException, DefaultException {
        // The user list is joined by Utils.getSemicolonString before the form is built. relUsers
        // must not be null.
        String usersToAdd = Utils.getSemicolonString(relUsers);
        String url = AOProxyUrl.buildProxyUrl("createRelationship.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_USERS_LIST, usersToAdd);
        // The display name is optional. Null or "" leaves RelDisplayName out.
        if (!TextUtils.isEmpty(relDisplayName)) {
            builder.addFormDataPart(Params.RELATION_DISPLAY_NAME, relDisplayName);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, ApiRelationshipGroupAddedResult.class);
    }

    /**
     * Edits a relation group. The group is named by RelationId, and the name and the member
     * changes are optional.
     */
    public RelationshipGroupEditedResult editRelationshipGroup(String from, String authToken, String relId, String groupName, ArrayList<String> usersToAdd, ArrayList<String> usersToRemove, int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("editRelationGroup.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relId);
        if (!TextUtils.isEmpty(groupName)) {
            builder.addFormDataPart(Params.GROUP_NAME, groupName);
        }
        // Both lists must be non-null, because size() is called on them. An empty list leaves its
        // field out, so passing two empty lists and an empty name posts only the credentials and
        // RelationId.
        if (usersToAdd.size() > 0) {
            String usersToAddString = Utils.getSemicolonString(usersToAdd);
            builder.addFormDataPart(Params.ADD_USER_LIST, usersToAddString);
        }

        if (usersToRemove.size() > 0) {
            String usersToRemoveString = Utils.getSemicolonString(usersToRemove);
            builder.addFormDataPart(Params.REMOVE_USER_LIST, usersToRemoveString);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, RelationshipGroupEditedResult.class);
    }

    /**
     * All four relation fields are posted unchanged. assignType goes out as AssignInd and
     * makePrimaryContact as MakePrimaryContact.
     */
    public ResultSuccess assignUserToRelation(String from, String authToken, String assignedUserName, String relationId, String assignType, String makePrimaryContact, int enumId) throws IOException, BaseRequestException, DefaultException {
        //Assign a user to a contact or staff user relationship
        String url = AOProxyUrl.buildProxyUrl("assignUserToRelation.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.ASSIGNED_USER_NAME, assignedUserName)
            .addFormDataPart(Params.ASSIGN_IND, assignType)
            .addFormDataPart(Params.MAKE_PRIMARY_CONTACT, makePrimaryContact)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * The assignedUserName argument is sent under UnassignedUserName, the field that names the
     * user being removed from the relation.
     */
    public ResultSuccess unassignUserToRelation(String from, String authToken, String assignedUserName, String relationId, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("unassignUserFromRelation.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.UNASSIGNED_USER_NAME, assignedUserName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * Deletes a relation by id. undoRelationDeletion below posts the same three fields to its own
     * endpoint.
     */
    public ResultSuccess deleteRelationship(String from, String authToken, String relationId, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("deleteRelationship.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    public ResultSuccess undoRelationDeletion(String from, String authToken, String relationId, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("undoRelationDeletion.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * The reply is parsed into ChangedRelList, the type the block and unblock calls below also
     * return.
     */
    public ChangedRelList removeUserFromRelation(String from, String authToken, String removedUserName, String relationId, int enumId) throws IOException, BaseRequestException, DefaultException {
        //removes user from a relationship
        String url = AOProxyUrl.buildProxyUrl("removeUserFromRelationship.php");
        MultipartBody multipartBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.REMOVED_USER_NAME, removedUserName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ChangedRelList.class);
    }

    public ChangedRelList blockUserFromRelation(String from, String authToken, String blockedUserName, String relationId, int enumId) throws IOException, BaseRequestException, DefaultException {
        //blocks user from interacting with specified contact
        String url = AOProxyUrl.buildProxyUrl("addSPMailBlock.php");
        MultipartBody multipartBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.BLOCKED_USER_NAME, blockedUserName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ChangedRelList.class);
    }

    /**
     * Posts to the same addSPMailBlock.php endpoint as blockUserFromRelation, but includes
     * RelationId alongside BlockedUserName.
     */
    public ChangedRelList justBlockUserFromRelation(String from, String authToken, String blockedUserName, String relationId, int enumId) throws IOException, BaseRequestException, DefaultException {
        //blocks user from interacting with specified contact
        String url = AOProxyUrl.buildProxyUrl("addSPMailBlock.php");
        MultipartBody multipartBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.BLOCKED_USER_NAME, blockedUserName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ChangedRelList.class);
    }

    /**
     * The unblock-user and unblock-domain calls share removeSPMailBlock.php. Which kind is removed
     * depends only on whether UnblockedUserName or UnblockedDomainName is in the form.
     */
    public ChangedRelList unblockUserFromRelation(String from, String authToken, String unblockedUserName, int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("removeSPMailBlock.php");
        MultipartBody multipartBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.UNBLOCKED_USER_NAME, unblockedUserName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ChangedRelList.class);
    }

    public ChangedRelList unblockDomainFromRelation(String from, String authToken, String unblockedDomainName, int enumId) throws IOException, BaseRequestException, DefaultException {
        // unblock domain name
        String url = AOProxyUrl.buildProxyUrl("removeSPMailBlock.php");
        MultipartBody multipartBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.UNBLOCKED_DOMAIN, unblockedDomainName)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ChangedRelList.class);
    }

    /**
     * Fetches call-setup data for a relation through a GET. The reply is parsed into
     * ApiCallInitInfo with the shared mapper.
     */
    public ApiCallInitInfo getAddLiveInitInfo(final String from, final String authToken, final String relationId, int enumId) throws IOException, BaseRequestException, DefaultException {
        final HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.RELATION_ID, relationId);

        final String requestURL = AOProxyUrl.buildProxyUrl("getAddLiveInitInfo.php", params);
        final String result = mRestHttpClient.getRequest(requestURL, enumId);

        return objectMapper.readValue(result, ApiCallInitInfo.class);
    }

    /**
     * Records a call event for a relation. The boolean recording state is sent as "Y" or "N". Call
     * method, record method and call id are added only when non-empty, so the first event of a
     * call can be sent without an id.
     */
    public CallInfo storeCallInfo(String from, String authToken,
                                             String relationId,
                                             String callInfoInd,
                                             String callType,
                                             String callMethod,
                                             boolean isCallRecorded,
                                             String recordMethodInd,
                                             String callId,
                                             int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("storeCallInfo.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.CALL_INFO_IND, callInfoInd)
            .addFormDataPart(Params.CALL_TYPE, callType)
            .addFormDataPart(Params.RECORD_CALL_FLAG, isCallRecorded ? "Y" : "N");

        if (!TextUtils.isEmpty(callMethod)) {
            builder.addFormDataPart(Params.CALL_METHOD, callMethod);
        }
        if (!TextUtils.isEmpty(recordMethodInd)) {
            builder.addFormDataPart(Params.RECORD_METHOD_IND, recordMethodInd);
        }
        if (!TextUtils.isEmpty(callId)) {
            builder.addFormDataPart(Params.CALL_ID, callId);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        // CallInfo is parsed with a factory mapper, like the history replies, rather than with the
        // shared field.
        ObjectMapper historyObjectMapper = JacksonNonBlockingObjectMapperFactory.getFactory().createObjectMapper();
        return historyObjectMapper.readValue(result, CallInfo.class);
    }

    /**
     * eventSummary is sent twice, as EventSummary and as MsgSubject, and eventDesc is sent as
     * MsgBody. RelationId is added only when non-empty, so an event can be posted without a
     * relation.
     */
    public OutgoingMessage sendDiaryMessage(String from, String authToken,
                                                   String relationId,
                                                   String messageType,
                                                   String eventType,
                                                   String startTimeUTC,
                                                   String endTimeUTC,
                                                   String eventSummary,
                                                   String eventDesc,
                                                   int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("sendDiaryMessage.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.MSG_TYPE, messageType)
            .addFormDataPart(Params.EVENT_TYPE, eventType)
            .addFormDataPart(Params.START_TIME_UTC, startTimeUTC)
            .addFormDataPart(Params.END_TIME_UTC, endTimeUTC)
            .addFormDataPart(Params.EVENT_SUMMARY, eventSummary)
            .addFormDataPart(Params.MSG_BODY, eventDesc)
            .addFormDataPart(Params.MSG_SUBJECT, eventSummary);

        if (!TextUtils.isEmpty(relationId)) {
            builder.addFormDataPart(Params.RELATION_ID, relationId);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, OutgoingMessage.class);
    }


    /**
     * Deletes vault files. The id list must not be null, because size() is called on it.
     */
    public VaultOperationResult deleteVaultFile(String from, String authToken, String relationId, ArrayList<String> fileIds, int enumId) throws IOException, BaseRequestException, DefaultException {
        //Deletes one or more files from the Vault section associated with a specified relationship
        String url = AOProxyUrl.buildProxyUrl("deleteVaultFile.php");
        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId);

        // The field depends on the list size. For example, ["12"] sends FileId "12", while ["12",
        // "13"] sends FileIdList built by Utils.getSemicolonString. An empty list also takes the
        // list branch.
        if(fileIds.size() == 1) {
            builder.addFormDataPart(Params.FILE_ID, fileIds.get(0));
        }
        else{
            String listInString = Utils.getSemicolonString(fileIds);
            builder.addFormDataPart(Params.FILE_ID_LIST, listInString);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        VaultOperationResult vaultFileOp = objectMapper.readValue(result, VaultOperationResult.class);
        // The parsed result gets the caller's own list object, not a copy, so later changes to
        // that list are visible through vaultFileOp.fileIds.
        vaultFileOp.fileIds = fileIds;
        return vaultFileOp;
    }

    /**
     * The single folder id is sent under FolderIdList. The result is then given a new one-element
     * list holding that id, so callers read it through fileIds just as they do for file deletes.
     */
    public VaultOperationResult deleteVaultFolder(String from, String authToken, String relationId, String folderId, int enumId) throws IOException, BaseRequestException, DefaultException {
        //Deletes a folder from the Vault section associated with a specified relationship
        String url = AOProxyUrl.buildProxyUrl("deleteVaultFileFolder.php");
        MultipartBody multipartBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.FOLDER_ID_LIST, folderId)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        VaultOperationResult vaultFileOp = objectMapper.readValue(result, VaultOperationResult.class);
        ArrayList<String> list = new ArrayList<String>();
        list.add(folderId);
        vaultFileOp.fileIds = list;
        return vaultFileOp;
    }

    /**
     * Moves vault files and can also rename or re-home them. Every optional argument is checked
     * for null and left out when absent.
     */
    public VaultOperationResult moveVaultFileToNewFolder(String from, String authToken, String relationId,
                                                          ArrayList<String> fileIds, String newFolderId, String filename,
                                                          ArrayList<String> newRelationId, String newFolderPath, int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("moveVaultFileToNewFolder.php");

        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId);

        if (newFolderPath != null) {
            builder.addFormDataPart(Params.NEW_FOLDER_PATH, newFolderPath);
        }

        // Uses the same size rule as deleteVaultFile: one id goes as FileId, more as FileIdList. A
        // null list sends neither.
        if(fileIds != null) {
            if(fileIds.size() == 1) {
                builder.addFormDataPart(Params.FILE_ID, fileIds.get(0));
            }
            else {
                String listInString = Utils.getSemicolonString(fileIds);
                builder.addFormDataPart(Params.FILE_ID_LIST, listInString);
            }
        }

        if(newFolderId != null) {
            builder.addFormDataPart(Params.NEW_FOLDER_ID, newFolderId);
        }

        if(filename != null) {
            builder.addFormDataPart(Params.NEW_FILENAME, filename);
        }

        // The target relations follow the same rule. One id goes as NewRelationId, and several go
        // as NewRelIdList.
        if(newRelationId != null) {
            if (newRelationId.size() == 1) {
                builder.addFormDataPart(Params.NEW_RELATION_ID, newRelationId.get(0));
            } else {
                String listInString = Utils.getSemicolonString(newRelationId);
                builder.addFormDataPart(Params.NEW_REL_ID_LIST, listInString);
            }
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        VaultOperationResult vaultFileOp = objectMapper.readValue(result, VaultOperationResult.class);
        // The caller's list is attached even when it is null, so fileIds on the result can be
        // null.
        vaultFileOp.fileIds = fileIds;
        return vaultFileOp;
    }


    /**
     * Unlike moveVaultFileToNewFolder, the caller passes ready-made id strings. Each non-null one
     * is added as is, so both FileId and FileIdList, or both NewRelationId and NewRelIdList, can
     * go out in one request.
     */
    public ApiCopyVaultFileToNewFolder copyVaultFileToNewFolder(String from, String authToken, String relationId,
                                                                String fileId, String fileIds, String newFolderId,
                                                                String filename, String newRelationId,
                                                                String newRelationIds, String newFolderPath, int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("copyVaultFileToNewFolder.php");

        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId);

        if(fileIds != null) {
            builder.addFormDataPart(Params.FILE_ID_LIST, fileIds);
        }

        if(fileId != null) {
            builder.addFormDataPart(Params.FILE_ID, fileId);
        }

        if(newFolderId != null) {
            builder.addFormDataPart(Params.NEW_FOLDER_ID, newFolderId);
        }

        if(filename != null) {
            builder.addFormDataPart(Params.NEW_FILENAME, filename);
        }

        if(newRelationId != null) {
            builder.addFormDataPart(Params.NEW_RELATION_ID, newRelationId);
        }

        if (newRelationIds != null) {
            builder.addFormDataPart(Params.NEW_REL_ID_LIST, newRelationIds);
        }

        if (newFolderPath != null) {
            builder.addFormDataPart(Params.NEW_FOLDER_PATH, newFolderPath);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, ApiCopyVaultFileToNewFolder.class);
    }

    /**
     * EditNameFlag, NewDisplayName and EditDescFlag are always sent, even when a flag says no
     * edit. Only the new description is optional and is dropped when null.
     */
    public ResultSuccess editVaultFileDisplayName(String from, String authToken, String relationId,
                                                  String fileId, String editName, String displayName,
                                                  String editDesc, String displayDesc, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("editVaultFileDisplayInfo.php");

        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.FILE_ID, fileId)
            .addFormDataPart(Params.EDIT_NAME_FLAG, editName)
            .addFormDataPart(Params.NEW_DISPLAY_NAME,displayName)
            .addFormDataPart(Params.EDIT_DESC_FLAG, editDesc);

        if(displayDesc != null){
            builder.addFormDataPart(Params.NEW_DESC_NAME, displayDesc);
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * Copies a file attached to a conversation into the vault of the given relation. The file is
     * addressed by converse type, converse id and converse file id.
     */
    public NewVaultItem transferConverseFileToVault(final String from, final String authToken,
                                                    final String relationId,
                                                    final String converseType, final String converseId,
                                                    final String converseFileId, final String vaultFolderId,
                                                    final int enumId) throws IOException, BaseRequestException, DefaultException {
        final String url = AOProxyUrl.buildProxyUrl("transferConverseFileToVault.php");

        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.CONVERSE_TYPE, converseType)
            .addFormDataPart(Params.CONVERSE_ID, converseId)
            .addFormDataPart(Params.CONVERSE_FILE_ID, converseFileId);

        // A null vaultFolderId leaves VaultFolderId out of the form, so no target folder is named.
        if (vaultFolderId != null) {
            builder.addFormDataPart(Params.VAULT_FOLDER_ID, vaultFolderId);
        }

        final MultipartBody multipartBody = builder.build();
        final String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, NewVaultItem.class);
    }

    /**
     * Unlike updateUserAccountInfo, only null skips a field, so "" is sent as an empty value. The
     * role goes out as UserRole rather than NewUserRole.
     */
    public ResultSuccess editUser(String authToken, String from, String editUserName, String emailAddress, String mobileNumber, String personalName, String setUpUserRole, ArrayList<String> addedRelations, ArrayList<String> removedRelations, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("editUser.php");
        MultipartBody.Builder builder =new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.EDIT_USER_NAME, editUserName);

        //Add only the fields you want to edit
        if(emailAddress != null){
            builder.addFormDataPart(Params.USER_EMAIL, emailAddress);
        }
        if(mobileNumber != null){
            builder.addFormDataPart(Params.USER_MOBILE, mobileNumber);
        }
        if(personalName != null){
            builder.addFormDataPart(Params.USER_PERSONAL_NAME, personalName);
        }
        if(setUpUserRole != null){
            builder.addFormDataPart(Params.USER_ROLE, setUpUserRole);
        }
        // Both relation lists must be non-null. An empty list sends no field, and a non-empty one
        // is joined with Utils.getSemicolonString.
        if(!addedRelations.isEmpty()){
            String relIdAddList = Utils.getSemicolonString(addedRelations);
            builder.addFormDataPart(Params.REL_ID_ADD_LIST, relIdAddList);
        }
        if(!removedRelations.isEmpty()){
            String relIdRemoveList = Utils.getSemicolonString(removedRelations);
            builder.addFormDataPart(Params.REL_ID_REMOVE_LIST, relIdRemoveList);
        }
        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * The URL comes from AOProxyUrl.buildCompanyPreloadUrl with the company code and the device
     * identifier, not from buildProxyUrl, and no credentials are sent.
     */
    public CompanyPreloadResult processCompanyPreload(String companyCode, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildCompanyPreloadUrl(companyCode, mDeviceIdentifier);
        String result = mRestHttpClient.getRequest(url, enumId);
        return objectMapper.readValue(result, CompanyPreloadResult.class);
    }

    /**
     * Invites existing or new users. The per-user fields carry a 1-based index suffix taken from
     * the list position.
     */
    public ApiInviteResultSuccess sendCommunicateInvitation(String authToken, String from, String commType,
                                                      String relDisplayName,
                                                      String delaySendFlag,
                                                      ArrayList<InvitedUserInfo> invitedUserInfos,
                                                      int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("sendCommunicateInvitation.php");
        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.COMM_TYPE, commType)
            .addFormDataPart(Params.DELAY_SEND_FLAG, delaySendFlag);

        if (!TextUtils.isEmpty(relDisplayName)) {
            builder.addFormDataPart(Params.RELATION_DISPLAY_NAME, relDisplayName);
        }
        // commType must not be null. CreateRelAsGroupFlag "Y" is added only for "G" with exactly
        // one invitee. For example, "G" with two invitees sends no flag.
        if (commType.equals("G") && invitedUserInfos.size() == 1) {
            builder.addFormDataPart(Params.CREATE_REL_AS_GROUP_FLAG, "Y");
        }

        // For example, with [existing user, new user who has only an email], the form gets
        // UserName1 with the existing username and EmailAddress2 with the email. Indices follow
        // list positions even when fields are skipped, so numbers can have gaps.
        for(int i = 0; i < invitedUserInfos.size(); i++) {
            InvitedUserInfo infoUser = invitedUserInfos.get(i);
            if (infoUser.isNewUser()) {
                if (!TextUtils.isEmpty(infoUser.getChatFossId())) {
                    builder.addFormDataPart(Params.USER_NAME + (i + 1), infoUser.getChatFossId());
                }
                if (!TextUtils.isEmpty(infoUser.getEmail())) {
                    builder.addFormDataPart(Params.USER_EMAIL + (i + 1), infoUser.getEmail());
                }
                if (!TextUtils.isEmpty(infoUser.getMobileNumber())) {
                    // All spaces are stripped from the mobile number before sending. For example,
                    // "12 34 56" becomes "123456". Other separators stay as they are.
                    builder.addFormDataPart(Params.USER_MOBILE + (i + 1), infoUser.getMobileNumber().replaceAll(" ", ""));
                }
                if (!TextUtils.isEmpty(infoUser.getPersonalName())) {
                    builder.addFormDataPart(Params.USER_PERSONAL_NAME + (i + 1), infoUser.getPersonalName());
                }

            } else {
                builder.addFormDataPart(Params.USER_NAME + (i + 1), infoUser.getUserName());
            }
        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, ApiInviteResultSuccess.class);
    }

    /**
     * The theme URL comes from AOProxyUrl.buildGetThemeUrl, and no credentials are sent.
     */
    public ApiGetCompanyTheme getCompanyTheme(String companyCode, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildGetThemeUrl(companyCode);
        String result = mRestHttpClient.getRequest(url, enumId);
        return objectMapper.readValue(result, ApiGetCompanyTheme.class);
    }

    /**
     * The report text is the JSON built by composeThemeReport. TYPE is "general", and the raw
     * reply is returned unparsed.
     */
    public String postThemeBugReport(String authToken, String userName, String messageBody, int enumId, ApiGetCompanyTheme themeModel) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("bugReport.php");
        MultipartBody multipartBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.USER_NAME, userName)
            .addFormDataPart(Params.TYPE, "general")
            .addFormDataPart(Params.REPORT, composeThemeReport(messageBody, themeModel))
            .build();
        return mRestHttpClient.postRequest(url, multipartBody, enumId);
    }

    /**
     * Fills an ApiThemeBugReport with fixed report values, the theme request URL from AOProxyUrl
     * and the theme model that was received. The result is serialised with the application parser,
     * and serialisation failures surface as IOException.
     */
    private String composeThemeReport(String messageBody, ApiGetCompanyTheme model) throws IOException {
        ApiThemeBugReport bugReport = new ApiThemeBugReport();
        bugReport.type = "ThemeReport";
        bugReport.appType = null;
        bugReport.appVersion = "8.3.6";
        bugReport.cause = "customer.php response with null values";
        bugReport.requestURL = AOProxyUrl.getThemeUrl();

        ApiThemeRequestParameters params = new ApiThemeRequestParameters();
        params.companyType = "stayprivatemail";
        params.nativeParam = "y";
        bugReport.requestParameters = params;

        bugReport.response = model;

        return AOApplication.getJsonParser().writeValueAsString(bugReport);
    }

    /**
     * Sends the current theme from ThemeManager, read at call time, so the values posted are
     * whatever the manager holds when this method runs.
     */
    public String editCompanyTheme(String authToken, String userName, String companyIdent, String companyId, int enumId) throws IOException, BaseRequestException, DefaultException {
        ThemeManager themeManager = AOApplication.getApplication(mContext).getThemeManager();
        String url = AOProxyUrl.buildProxyUrl("editCompanyTheme.php");

        // The logo alpha is a float multiplied by 10000f and sent via String.valueOf. For example,
        // 0.5 becomes "5000.0", with a decimal part.
        MultipartBody.Builder builder = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, userName)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.JSON_BG_COLOR, themeManager.getRawBgColor())
            .addFormDataPart(Params.JSON_BORDER_COLOR, themeManager.getRawBorderColor())
            .addFormDataPart(Params.JSON_BORDER_DISABLED_COLOR, themeManager.getRawBorderDisabledColor())
            .addFormDataPart(Params.JSON_COLOR, themeManager.getRawColor())
            .addFormDataPart(Params.JSON_COLOR_DISABLED, themeManager.getRawColorDisabled())
            .addFormDataPart(Params.JSON_COLOR_NAV_BTN, themeManager.getColorRawNavBtn())
            .addFormDataPart(Params.JSON_COLOR_NAV_BTN_HIGHLIGHT, themeManager.getRawColorNavBtnHighlight())
            .addFormDataPart(Params.JSON_SLIDER_RANGE_BG_COLOR, themeManager.getRawSliderRangeBgColor())
            .addFormDataPart(Params.JSON_WIDGET_ACTIVE_BG_COLOR, themeManager.getRawWidgetActiveBgColor())
            .addFormDataPart(Params.JSON_WIDGET_HOVER_BG_COLOR, themeManager.getRawWidgetHoverBgColor())
            .addFormDataPart(Params.JSON_LOGO_ROOT, themeManager.getLogoRoot())
            .addFormDataPart(Params.JSON_LOGO_ALPHA, String.valueOf(themeManager.getLogoAlpha() * 10000f));

        // The company ident and id are each optional, and any combination of the two can be sent.
        if (companyIdent != null) {
            builder.addFormDataPart(Params.COMPANY_IDENT, companyIdent);
        }

        if (companyId != null) {
            builder.addFormDataPart(Params.COMPANY_ID, companyId);
        }

        MultipartBody multipartBody = builder.build();
        return mRestHttpClient.postRequest(url, multipartBody, enumId);

    }

    public String resetCompanyThemeToDefault(String authToken, String userName, String companyIdent, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("resetCompanyThemeToDefault.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, userName)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.COMPANY_IDENT, companyIdent)
            .build();
        return mRestHttpClient.postRequest(url, multipartBody, enumId);
    }


    /**
     * GET where CompanyIdent and CompanyId are added only when non-null. The reply is parsed into
     * GetCompanyConfResult.
     */
    public GetCompanyConfResult getCompanyConfSettings(String authToken, String userName, String companyIdent, String companyId, int enumId) throws IOException, BaseRequestException, DefaultException {

        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, userName);
        params.put(Params.AUTH_TOKEN, authToken);
        if (companyIdent != null) {
            params.put(Params.COMPANY_IDENT, companyIdent);
        }

        if (companyId != null) {
            params.put(Params.COMPANY_ID, companyId);
        }

        String url = AOProxyUrl.buildProxyUrl("getCompanyConfSettings.php", params);

        String result = mRestHttpClient.getRequest(url, enumId);
        return objectMapper.readValue(result, GetCompanyConfResult.class);

    }

    /**
     * Posts the credentials and CompanyIdent and returns the raw reply text without parsing.
     */
    public String editCompanyConfSettings(String authToken, String userName, String companyIdent, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("editCompanyConfSettings.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, userName)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.COMPANY_IDENT, companyIdent)
            .build();
        return mRestHttpClient.postRequest(url, multipartBody, enumId);
    }

    /**
     * Same form as editCompanyConfSettings, but posted to the reset endpoint. The raw reply is
     * returned.
     */
    public String resetCompanyConfToDefault(String authToken, String userName, String companyIdent, int enumId) throws IOException, BaseRequestException, DefaultException {

        String url = AOProxyUrl.buildProxyUrl("resetCompanyConfToDefault.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, userName)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.COMPANY_IDENT, companyIdent)
            .build();
        return mRestHttpClient.postRequest(url, multipartBody, enumId);
    }

    /**
     * Uploads a logo file with the shared upload steps. The MIME type comes from the file name
     * with category "F", and the ProgressRequestBody wrapper is used. The raw reply text is
     * returned.
     */
    public String uploadCompanyLogo(String authToken, String userName, String companyIdent, String logoType,  String fileLocation, int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("uploadCompanyLogo.php");

        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, userName)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.COMPANY_IDENT, companyIdent)
            .addFormDataPart(Params.LOGO_TYPE, logoType);

        File uploadFile = new File(fileLocation);
        MimeType fileMimeType = MimeTypeResolver.getInstance().resolveMimeType(uploadFile.getName(), "F");
        RequestBody reqFile = RequestBody.create(MediaType.parse(fileMimeType.getNativeMimeType()), uploadFile);
        builder.addFormDataPart(Params.UPLOAD_FILE_IND, uploadFile.getName(), reqFile);

        MultipartBody multipartBody = builder.build();
        ProgressRequestBody requestBody = new ProgressRequestBody(multipartBody);
        return mRestHttpClient.postRequest(url, requestBody, enumId);
    }

    /**
     * Sends a meeting invitation. Times, summary, description and display name are always posted,
     * and message body and subject only when non-null.
     */
    public ResultSuccess sendMeetingInvitation(String authToken, String from,
                                               String msgBody,
                                               String msgSubject,
                                               String startTime, String endTime,
                                               String eventSummary, String eventDesc,
                                               String relDisplayName,
                                               ArrayList<InvitedUserInfo> invitedUserList,
                                               int enumId) throws IOException, BaseRequestException, DefaultException {
        String url = AOProxyUrl.buildProxyUrl("sendMeetingInvitation.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.START_TIME_UTC, startTime)
            .addFormDataPart(Params.END_TIME_UTC, endTime)
            .addFormDataPart(Params.EVENT_SUMMARY, eventSummary)
            .addFormDataPart(Params.EVENT_DESCRIPTION, eventDesc)
            .addFormDataPart(Params.RELATION_DISPLAY_NAME, relDisplayName);

        if (msgBody != null) {
            builder.addFormDataPart(Params.MSG_BODY, msgBody);
        }

        if (msgSubject != null) {
            builder.addFormDataPart(Params.MSG_SUBJECT, msgSubject);
        }

        // Uses the same 1-based numbering as sendCommunicateInvitation. New users contribute only
        // email and personal name here, with no username or mobile. For example, a new user at
        // index 0 with only a name sends PersonalName1.
        for(int i = 0; i < invitedUserList.size(); i++) {
            InvitedUserInfo infoUser = invitedUserList.get(i);
            if (infoUser.isNewUser()) {
                if (!TextUtils.isEmpty(infoUser.getEmail())) {
                    builder.addFormDataPart(Params.USER_EMAIL + (i + 1), infoUser.getEmail());
                }

                if (!TextUtils.isEmpty(infoUser.getPersonalName())) {
                    builder.addFormDataPart(Params.USER_PERSONAL_NAME + (i + 1), infoUser.getPersonalName());
                }
            }
            else {
                builder.addFormDataPart(Params.USER_NAME + (i + 1), infoUser.getUserName());
            }

        }

        MultipartBody multipartBody = builder.build();
        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, ResultSuccess.class);
    }

    public UserPhoneNumbers getUserPhoneNumbers(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        String requestUrl = AOProxyUrl.buildProxyUrl("getUserPhoneNumbers.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);
        return objectMapper.readValue(result, UserPhoneNumbers.class);
    }

    /**
     * Saves a note on one history item. The event type chooses the endpoint, the id field and the
     * note field, and the raw reply text is returned.
     */
    public String updEventNotes(String authToken, String from, ConverseEventType converseEventType, String typeOrMsgType, String hisId, String note, int enumId) throws IOException, BaseRequestException, DefaultException {
        final String baseUrl;
        MultipartBody.Builder multipartBuilder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken);

        // converseEventType must not be null. typeOrMsgType is sent only for CallItem, as
        // BasicCallType, and for MsgItem, as MsgType.
        switch (converseEventType) {
            case FileAccessItem:
                baseUrl = AOProxyUrl.buildProxyUrl("updVaultFileAccessNotes.php");
                multipartBuilder.addFormDataPart(Params.HIST_ID, hisId);
                multipartBuilder.addFormDataPart(Params.USER_NOTES, note);
                break;
            case ConvFileAccessItem:
                baseUrl = AOProxyUrl.buildProxyUrl("updConverseFileAccessNotes.php");
                multipartBuilder.addFormDataPart(Params.HIST_ID, hisId);
                multipartBuilder.addFormDataPart(Params.USER_NOTES, note);
                break;
            case CallItem:
                baseUrl = AOProxyUrl.buildProxyUrl("updCallNotes.php");
                multipartBuilder.addFormDataPart(Params.CALL_TYPE_BASIC, typeOrMsgType);
                multipartBuilder.addFormDataPart(Params.CALL_ID, hisId);
                multipartBuilder.addFormDataPart(Params.CALL_NOTE, note);
                break;
            case MsgItem:
                baseUrl = AOProxyUrl.buildProxyUrl("updTextMsgNotes.php");
                multipartBuilder.addFormDataPart(Params.MSG_TYPE, typeOrMsgType);
                multipartBuilder.addFormDataPart(Params.MSG_ID, hisId);
                multipartBuilder.addFormDataPart(Params.MSG_NOTE, note);
                break;
            case RecordMsgItem:
                baseUrl = AOProxyUrl.buildProxyUrl("updRecordMsgNotes.php");
                multipartBuilder.addFormDataPart(Params.MSG_ID, hisId);
                multipartBuilder.addFormDataPart(Params.MSG_NOTE, note);
                break;
            case TextChatItem:
                baseUrl = AOProxyUrl.buildProxyUrl("updTextChatNotes.php");
                multipartBuilder.addFormDataPart(Params.CHAT_ID, hisId);
                multipartBuilder.addFormDataPart(Params.CHAT_NOTE, note);
                break;
            case AccountManageItem:
                baseUrl = AOProxyUrl.buildProxyUrl("updAccountManageNotes.php");
                multipartBuilder.addFormDataPart(Params.HIST_ID, hisId);
                multipartBuilder.addFormDataPart(Params.USER_NOTES, note);
                break;
            // Other event types return "" without sending anything. This return also leaves the
            // final baseUrl assigned on every path that reaches the build.
            default:
                return "";
        }

        MultipartBody multipartBody = multipartBuilder.build();
        return mRestHttpClient.postRequest(baseUrl, multipartBody,enumId);
    }

    public String getConverseFilePreview(String from, String authToken, String relationId, String converseType, String converseId, String fileId, String openInlineFlag, int enumId) throws IOException, BaseRequestException, DefaultException {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.RELATION_ID, relationId);
        params.put(Params.CONVERSE_TYPE, converseType);
        params.put(Params.CONVERSE_ID, converseId);
        params.put(Params.FILE_ID, fileId);

        // openInlineFlag is left out when null. The raw response is returned without parsing.
        if (openInlineFlag != null) {
            params.put(Params.OPEN_INLINE_FLAG, openInlineFlag);
        }

        String baseUrl = AOProxyUrl.buildProxyUrl("getConverseFilePreview.php", params);
        return mRestHttpClient.getRequest(baseUrl, enumId);
    }

    /**
     * Sends no AuthToken. CompanyIdent is always included, and each identifier (username, email,
     * mobile) is added when present, so several can go out together.
     */
    public String genUserPasswordResetLink(String userName, String emailAddress, String mobileNumber, String dialCode, String companyIdent, int enumId) throws IOException, BaseRequestException, DefaultException {
        String baseUrl = AOProxyUrl.buildProxyUrl("genUserPasswordResetLink.php");
        MultipartBody.Builder multipartBuilder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.COMPANY_IDENT, companyIdent);

        if (userName != null) {
            // username based
            multipartBuilder.addFormDataPart(Params.USER_NAME, userName);
        }
        if (emailAddress != null) {
            // email based
            multipartBuilder.addFormDataPart(Params.USER_EMAIL, emailAddress);
        }

        // The mobile is sent only when the dial code is also given. The alpha code is derived from
        // the dial code. For example, "+44" adds MobileCountryCodeAlpha "GB".
        if (mobileNumber != null && dialCode != null) {
            // Mobile based
            multipartBuilder.addFormDataPart(Params.USER_MOBILE, mobileNumber);
            multipartBuilder.addFormDataPart(Params.USER_MOBILE_COUNTRY_CODE, dialCode);
            multipartBuilder.addFormDataPart(Params.USER_MOBILE_COUNTRY_CODE_ALPHA, getCountryCodeAlpha(dialCode));
        }

        MultipartBody multipartBody = multipartBuilder.build();
        return mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);
    }

    /**
     * Turns a calling code into a region code with libphonenumber. For example, "+44" and "44"
     * both give "GB". A non-numeric or empty code gives "Invalid Code", and dialCode must not be
     * null.
     */
    public String getCountryCodeAlpha(String dialCode) {
        // Only one leading '+' is removed. Spaces or other characters make parseInt throw, which
        // the catch turns into "Invalid Code".
        String numericDialCode = dialCode.startsWith("+") ? dialCode.substring(1) : dialCode;
        try {
            int countryCodeInt = Integer.parseInt(numericDialCode);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // libphonenumber returns "ZZ" for a calling code it does not map, and that string is
            // returned unchanged.
            String regionCode = phoneUtil.getRegionCodeForCountryCode(countryCodeInt);
            return regionCode != null ? regionCode : "Unknown";
        } catch (NumberFormatException e) {
            return "Invalid Code";
        }
    }

    /**
     * GET with no credentials. ResetCode is always sent, and CompanyIdent only when non-empty. The
     * reply is parsed into CheckPasswordResetCode.
     */
    public CheckPasswordResetCode checkUserPasswordResetCode(
        String companyIdent,
        String resetCode,
        int enumId)
        throws IOException, BaseRequestException, DefaultException {
        HashMap<String, Object> queryParameter = new HashMap<>();
        queryParameter.put(Params.RESET_CODE, resetCode);
        if (!TextUtils.isEmpty(companyIdent)) {
            queryParameter.put(Params.COMPANY_IDENT, companyIdent);
        }
        String url = AOProxyUrl.buildProxyUrl("checkUserPasswordResetCode.php", queryParameter);
        String result = mRestHttpClient.getRequest(url, enumId);
        return objectMapper.readValue(result, CheckPasswordResetCode.class);
    }

    /**
     * Sends the code with both password fields unchanged and the keys flag "Y", as login does. The
     * reply is parsed into CompanyPreloadResult, not ResultSuccess.
     */
    public CompanyPreloadResult resetUserPasswordByCode(String username, String companyIdent, String resetCode, String password, String confirmPassword, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Allows user to be assigned a new password using a previously generated code
        String url = AOProxyUrl.buildProxyUrl("resetUserPasswordByCode.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, username)
            .addFormDataPart(Params.RESET_CODE, resetCode)
            .addFormDataPart(Params.COMPANY_IDENT, companyIdent)
            .addFormDataPart(Params.USER_PWD1, password)
            .addFormDataPart(Params.USER_PWD2, confirmPassword)
            .addFormDataPart(Params.PUBNUB_KEYS_FLAG, "Y")
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);
        return objectMapper.readValue(result, CompanyPreloadResult.class);
    }

    /**
     * Posts each setting as its own form part and returns the raw reply text.
     */
    public String storeUserAppSettings(String from, String authToken, HashMap<String, Boolean> notifSettings, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Store user app settings id/value pair(s)
        String url = AOProxyUrl.buildProxyUrl("storeUserAppSettings.php");
        MultipartBody.Builder builder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken);

        // Add notif settings to the request
        for(Map.Entry<String, Boolean> entry : notifSettings.entrySet()) {
            builder.addFormDataPart(Params.NOTIFICATION_SETTING_PREFIX.concat(entry.getKey()), entry.getValue().toString());
        }

        MultipartBody multipartBody = builder.build();
        return mRestHttpClient.postRequest(url, multipartBody, enumId);
    }

    /**
     * GET addressed by relation and file id. The reply is parsed into FileAccessHistList.
     */
    public FileAccessHistList getVaultFileAccessHist(String from, String authToken,
                                                     String relId, String fileId,
                                                     int enumId) throws IOException, BaseRequestException, DefaultException {
        // Retrieve Vault file access information pertaining to user X related to Vault file Y
        HashMap<String, Object> params = new HashMap<>();
        // Add authtoken and username for validation
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.RELATION_ID, relId);
        params.put(Params.FILE_ID, fileId);
        String requestUrl = AOProxyUrl.buildProxyUrl("getVaultFileAccessHist.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);
        return objectMapper.readValue(result, FileAccessHistList.class);
    }

    /**
     * Sends AppTypeInd "A" and AppSubTypeInd "PL". The reply is parsed into AppVersionInfo.
     */
    public AppVersionInfo getAppVersion(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Retrieve API information pertaining to an App
        HashMap<String, Object> params = new HashMap<>();

        // Add authtoken, username to the request
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.APP_TYPE_IND, "A");
        params.put(Params.APP_SUB_TYPE_IND, "PL");

        String requestUrl = AOProxyUrl.buildProxyUrl("getAppVersion.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);
        return objectMapper.readValue(result, AppVersionInfo.class);
    }

    /**
     * Calls getContactDirectory.php with the credentials only and parses the reply into
     * PrivateContactList.
     */
    public PrivateContactList getPrivateContactList(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        HashMap<String, Object> params = new HashMap<>();

        // Add authtoken, username to the request
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        String requestUrl = AOProxyUrl.buildProxyUrl("getContactDirectory.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);
        return objectMapper.readValue(result, PrivateContactList.class);
    }

    /**
     * GET with the credentials only. The reply is parsed into ApiMeetingList.
     */
    public ApiMeetingList getMeetingsInProgress(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Check if any meetings are in progress
        HashMap<String, Object> params = new HashMap<>();

        // Add authtoken, username to the request
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        String requestUrl = AOProxyUrl.buildProxyUrl("getMeetingsInProgress.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);
        return objectMapper.readValue(result, ApiMeetingList.class);
    }


    /**
     * Pages through a relation's message history. The type filter is always sent, and the offsets
     * and page size are optional.
     */
    public MessageHistory getMessageHist(String from,
                                         String authToken,
                                         String relationId,
                                         String messageType,
                                         String offsetMessageId,
                                         String offsetMessageType,
                                         String numberOfEntries,
                                         int enumId) throws IOException, BaseRequestException, DefaultException {
        // Retrieve the message history of a specified relationship

        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);
        params.put(Params.RELATION_ID, relationId);
        params.put(Params.MSG_TYPE_FILTER, messageType);

        // These two requires to be supplied together (optionals)
        if (offsetMessageId != null && offsetMessageType != null) {
            params.put(Params.OFFSET_MSG_ID, offsetMessageId);
            params.put(Params.OFFSET_MSG_TYPE, offsetMessageType);
        }
        // optional numEntries:
        if (numberOfEntries != null) {
            params.put(Params.NUM_ENTRIES, numberOfEntries);
        }

        String requestUrl = AOProxyUrl.buildProxyUrl("getMessageHist.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        // MessageHistory is parsed with a factory mapper, like the other history replies.
        ObjectMapper messageObjectMapper = JacksonNonBlockingObjectMapperFactory.getFactory().createObjectMapper();
        return messageObjectMapper.readValue(result, MessageHistory.class);
    }

    /**
     * Marks chat messages as read by posting MsgType "T" and ItemReadInd "Y" to the same endpoint
     * that updateItemIndex uses for read messages.
     */
    public ChatMessagesReadIndexUpdate updateChatMessagesReadIndex(String from,
                                                                   String authToken,
                                                                   String singleMessageId,
                                                                   String messageIdsList, // Ex: T4;T5;T7 (multiple message IDs separated by semicolon)
                                                                   int enumId) throws IOException, BaseRequestException, DefaultException {
        // Flag a chat message item in a contact's history as being read (using its associated MsgId value)

        MultipartBody.Builder multipartBuilder = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.MSG_TYPE, "T") // "T" since this is only for text chat
            .addFormDataPart(Params.ITEM_READ_IND, "Y"); // Y = read, N = unread
        // A non-null list wins over the single id. If both are null, neither field is sent.
        if (messageIdsList != null) {
            // Multiple IDs
            multipartBuilder.addFormDataPart(Params.MSG_IDS, messageIdsList);
        } else if (singleMessageId != null) {
            // Single ID
            multipartBuilder.addFormDataPart(Params.MSG_ID, singleMessageId);
        }

        MultipartBody multipartBody = multipartBuilder.build();
        String baseUrl = AOProxyUrl.buildProxyUrl("updTextMsgItemReadInd.php");
        String result = mRestHttpClient.postRequest(baseUrl, multipartBody, enumId);

        return objectMapper.readValue(result, ChatMessagesReadIndexUpdate.class);
    }

    /**
     * GET with CompanyIdent only and no credentials. The reply is parsed into
     * ApiDeployBaseUrlResult.
     */
    public ApiDeployBaseUrlResult getApiDeployBaseUrl(String companyIdent, int enumId) throws IOException, BaseRequestException, DefaultException {
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.COMPANY_IDENT, companyIdent);

        String requestUrl = AOProxyUrl.buildProxyUrl("getCompanyDeployBaseUrls.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        return objectMapper.readValue(result, ApiDeployBaseUrlResult.class);
    }

    /**
     * favouriteInd is posted exactly as given, and the reply is parsed into ResultSuccess.
     */
    public ResultSuccess updateRelationshipFavoriteIndex(String from, String authToken, String relationId, String favouriteInd, int enumId) throws IOException, BaseRequestException, DefaultException {
        //Updates relationship favourites index for a user.
        String url = AOProxyUrl.buildProxyUrl("updRelationFavouriteInd.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.FAVOURITE_IND, favouriteInd)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ResultSuccess.class);
    }

    /**
     * GET with the credentials only. The reply is parsed into ApiContactDirectoryAvailability.
     */
    public ApiContactDirectoryAvailability getApiContactDirectoryAvailability(String from, String authToken, int enumId) throws IOException, BaseRequestException, DefaultException {
        // retrieves JSon response of contact data availability information, including the availability of API method calls.
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.USER_NAME, from);
        params.put(Params.AUTH_TOKEN, authToken);

        String requestUrl = AOProxyUrl.buildProxyUrl("isContactDirectoryAvailable.php", params);
        String result = mRestHttpClient.getRequest(requestUrl, enumId);

        return objectMapper.readValue(result, ApiContactDirectoryAvailability.class);
    }

    /**
     * All six fields are required, with no null checks. The reply is parsed into ApiResultSuccess.
     */
    public ApiResultSuccess deleteConverseFile(String from, String authToken, String relationId, String converseType, String converseId, String fileId, int enumId) throws IOException, BaseRequestException, DefaultException {
        // Delete a file attached to a conversation item (indicated by ConverseId)
        String url = AOProxyUrl.buildProxyUrl("deleteConverseFile.php");
        MultipartBody multipartBody = new MultipartBody
            .Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(Params.USER_NAME, from)
            .addFormDataPart(Params.AUTH_TOKEN, authToken)
            .addFormDataPart(Params.RELATION_ID, relationId)
            .addFormDataPart(Params.CONVERSE_TYPE, converseType)
            .addFormDataPart(Params.CONVERSE_ID, converseId)
            .addFormDataPart(Params.FILE_ID, fileId)
            .build();

        String result = mRestHttpClient.postRequest(url, multipartBody, enumId);

        return objectMapper.readValue(result, ApiResultSuccess.class);
    }

    public String addPromotions(final String from, String authToken, String hyperlink, String promoCode, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String editPromotion(final String from, String authToken, String promoId, String hyperlink, String promoCode, String promoDesc, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String uploadPromotionFile(final String from, String authToken, String promoId, String fullPathUploadFile, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String deletePromotionFile(final String from, String authToken, String promoId, String fileId, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String downloadPromotionFile(final String from, String authToken, String promoId, String fileId, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String assignPromotionToRelation(final String from, String authToken, String promoId, String relId, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String removePromotionFromRelation(final String from, String authToken, String promoId, String relId, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String updPromotionLinkClickedInd(final String from, String authToken, String promoId, String relId, String ind, int enumId) throws IOException, BaseRequestException, DefaultException {
        throw new IllegalStateException("Not implemented");
    }

    public String updPromotionViewCount(final String from, String authToken, String promoId, String relId, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String deactivatePromotion(final String from, String authToken, String promoId, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String reactivatePromotion(final String from, String authToken, String promoId, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String deletePromotion(final String from, String authToken, String promoId, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String getPromotionList(final String from, String authToken, String promoId, String query, int enumId) {
        throw new IllegalStateException("Not implemented");
    }

    public String getPromotionInfo(final String from, String authToken, String promoId, String relId, String query, int enumId) {
        throw new IllegalStateException("Not implemented");
    }
}
