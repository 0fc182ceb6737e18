/*
 * Holds the integer codes and string keys that the app's screens share, plus static helpers that
 * turn an Intent into an argument Bundle and show or hide the soft keyboard.
 * intentToFragmentArguments copies an Intent's data Uri into a fresh Bundle under the same "_uri"
 * text that ARG_URI holds, then copies in every extra. Each keyboard helper first gets the
 * InputMethodManager from a Context. It then either asks it to show input for a view or hides
 * input for a window token. That token comes from an Activity's focused view, from a dialog
 * window's focused view or from a view the caller supplies. No instance state exists: every field
 * is a static final constant and every method is static, so calls need no set-up order.
 */
package com.fenvonia.ao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

/**
 * Every constant here is a compile-time constant (a static final primitive or String with a
 * literal value), so Java inlines its value into each class that reads it; after changing a value,
 * the classes that read it must be recompiled as well, or they keep the old number or text.
 */
public class ActivityUtils {

    /**
     * Both values are negative, while every request and notification code in this class is
     * positive, so these two can never compare equal to any of them.
     */
    public static final int LOADER_CHAT_EVENTS = -3;
    public static final int LOADER_VAULT_EVENTS = -4;

    /**
     * Request codes are plain ints compared by value, so only the number matters at runtime, not
     * the field name. If one is passed to startActivityForResult from a FragmentActivity, it must
     * fit in the low 16 bits; every value declared in this class does, the largest being 212.
     */
    public static final int REQUEST_CODE_LAUNCH_INVITE = 1;
    public static final int REQUEST_CODE_LAUNCH_RESET_CODE = 2;

    /**
     * These transfer and file-change codes are not numbered in declaration order (7, 8, 14, 11,
     * 13), so read the whole list before choosing a value for a new code.
     */
    public static final int REQUEST_CODE_FILE_TRANSFER_TO_VAULT = 7;
    public static final int REQUEST_CODE_FILE_TRANSFER_TO_ANOTHER_GROUP_VAULT = 8;
    public static final int REQUEST_CODE_FILE_COPY_TO_ANOTHER_GROUP_VAULT = 14;
    public static final int REQUEST_CODE_FILE_CHANGED = 11;
    public static final int REQUEST_CODE_FILE_COPIED = 13;

    /**
     * Capture and selection codes for media. AUDIO_RECORD is 4 and FILE_SELECT is 3, so their
     * numbers do not follow their order in the source.
     */
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    public static final int REQUEST_CODE_VIDEO_RECORD = 2;
    public static final int REQUEST_CODE_AUDIO_RECORD = 4;
    public static final int REQUEST_CODE_FILE_SELECT = 3;

    /**
     * Dialog codes start at 5 and mostly run up to 26, but CAN_NOT_EXIT takes 72, which sits with
     * the memo codes further down numerically.
     */
    public static final int REQUEST_CODE_DIALOG_NEW_RELATION = 5;
    public static final int REQUEST_CODE_DIALOG_PREVIEW_ACTION = 6;
    public static final int REQUEST_CODE_DIALOG_CHAT_MESSAGE_LONG_CLICK_ACTION = 12;
    public static final int REQUEST_CODE_DIALOG_FORGOTTEN_PIN = 25;
    public static final int REQUEST_CODE_DIALOG_INVITE_HELP = 26;
    public static final int REQUEST_CODE_DIALOG_FILE_NEW_FOLDER_PATH = 9;
    public static final int REQUEST_CODE_DIALOG_FILE_NEW_FOLDER = 10;
    public static final int REQUEST_CODE_DIALOG_SAVE_DRAFT = 20;
    public static final int REQUEST_CODE_DIALOG_DELETE_DRAFT = 19;
    public static final int REQUEST_CODE_DIALOG_CAN_NOT_EXIT = 72;

    /**
     * This block runs from 15 to 48. It overlaps in number range with the block above, so a
     * number's position in the source says nothing about whether it is free.
     */
    public static final int REQUEST_CODE_DIALOG_LEAVE_GROUP = 15;
    public static final int REQUEST_CODE_DIALOG_CONFIRM_LEAVE_GROUP = 16;
    public static final int REQUEST_CODE_DIALOG_DELETE_CONTACTS = 17;
    public static final int REQUEST_CODE_DIALOG_DELETE_FILE = 18;
    public static final int REQUEST_CODE_DIALOG_LOGOUT = 21;
    public static final int REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE = 22;
    public static final int REQUEST_CODE_DIALOG_SAVE = 23;
    public static final int REQUEST_CODE_DIALOG_UPDATE_APP = 24;
    public static final int REQUEST_CODE_DIALOG_SAVE_FILE_LOCALLY = 27;
    public static final int REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE_INFO = 28;
    public static final int REQUEST_CODE_DIALOG_VAULT_ACTION = 29;
    public static final int REQUEST_CODE_ACTION_REMOVE = 30;
    public static final int REQUEST_CODE_ACTION_SAVE = 31;
    public static final int REQUEST_CODE_ACTION_RENAME = 32;
    public static final int REQUEST_CODE_DIALOG_ATTACH = 33;
    public static final int REQUEST_CODE_DIALOG_CREATE_FOLDER = 34;
    public static final int REQUEST_CODE_DIALOG_UPLOAD_FILE = 35;
    public static final int REQUEST_CODE_DIALOG_VAULT_SORT = 36;
    public static final int REQUEST_CODE_DIALOG_INVITE_CONTACT_USER_TYPE = 37;
    public static final int REQUEST_CODE_DIALOG_SEND_MESSAGE_SELECT = 38;
    public static final int REQUEST_CODE_DIALOG_DELETE_MANAGED_ELEMENT = 39;
    public static final int REQUEST_CODE_RELATIONSHIP_SETTINGS_ADD_USERS = 40;
    public static final int REQUEST_CODE_DIALOG_INVITE_SUMMARY = 41;
    public static final int REQUEST_CODE_TUTORIAL_ACTIVITY = 42;
    public static final int REQUEST_CODE_SECURITY_CODE = 43;
    public static final int REQUEST_CODE_TERMS_AND_CONDITION = 44;
    public static final int REQUEST_CODE_DIALOG_CODE_SENT_TO = 45;
    public static final int REQUEST_CODE_DIALOG_CODE_USER_SUSPENDED = 46;
    public static final int REQUEST_CODE_DIALOG_CODE_SECURITY_CODE_ACCEPTED = 47;
    public static final int REQUEST_CODE_DIALOG_LOGOUT_ELSEWHERE_SOFT = 48;

    /**
     * Codes in the low fifties. SHARE is 51 while DIALOG_OPEN_FILE, declared after it, is 50.
     */
    public static final int REQUEST_CODE_SHARE = 51;
    public static final int REQUEST_CODE_DIALOG_OPEN_FILE = 50;
    public static final int REQUEST_CODE_DIALOG_SHARE = 52;
    public static final int REQUEST_CODE_DIALOG_PUBNUB_REMOVE_USER = 53;
    public static final int REQUEST_CODE_FEEDBACK_SUBMITTING = 53;
    public static final int REQUEST_CODE_ADD_CONTACTS = 54;
    public static final int REQUEST_CODE_ERROR_FEEDBACK_SUBMITTING = 54;
    public static final int REQUEST_CODE_ADD_NEW_USER = 55;
    public static final int REQUEST_CODE_QUICK_EMAIL_SENT = 56;
    public static final int REQUEST_CODE_DIALOG_DELETE_EMAIL = 57;
    public static final int REQUEST_CODE_DIALOG_EMAIL_NO_LONGER_AVAILABLE = 58;

    /**
     * ITEM_DETAILS takes 59, just below the versioned-file codes that start at 60.
     */
    public static final int REQUEST_CODE_ITEM_DETAILS = 59;

    /**
     * Versioned-file and preview codes from 60 upward. The number 62 is declared separately as
     * REQUEST_CODE_VAULT_VERSIONED_CREATE near the end of the int constants.
     */
    public static final int REQUEST_CODE_DIALOG_VAULT_VERSIONED_CREATE = 60;
    public static final int REQUEST_CODE_DIALOG_VAULT_VERSIONED_NON_MATCHING_FILENAME = 61;
    public static final int REQUEST_CODE_DIALOG_DELETE_CURRENT_VERSIONED_FILE_ACTION_SHEET = 63;
    public static final int REQUEST_CODE_PREVIEW_CLOSED = 64;
    public static final int REQUEST_CODE_DIALOG_ATTACHMENT_TYPE = 65;
    public static final int REQUEST_CODE_DIALOG_E_SIGN_REQUEST_DOWNLOAD = 66;
    public static final int REQUEST_CODE_DIALOG_E_SIGN_CONFIRM = 67;
    public static final int REQUEST_CODE_DIALOG_REPLY_EMAIL_ACTION_SHEET = 68;
    public static final int REQUEST_CODE_DIALOG_PIN_CODE_CANCEL = 69;
    public static final int REQUEST_CODE_DIALOG_PIN_CODE_INVALID_ENTRY = 70;
    public static final int REQUEST_CODE_MEMO = 71;
    public static final int REQUEST_CODE_DIALOG_MEMO_SAVE_CHANGES = 73;

    /**
     * MOVE_TO_VAULT continues the sequence at 74, right after the memo save-changes dialog at 73.
     */
    public static final int REQUEST_CODE_MOVE_TO_VAULT = 74;

    public static final int REQUEST_CODE_HISTORY = 75;

    /**
     * This block runs 76 through 99. The NOTIFICATION_REQUEST_CODE_* values start at 100, so none
     * of them equals any REQUEST_CODE_* value.
     */
    public static final int REQUEST_CODE_PREVIEW = 76;
    public static final int REQUEST_CODE_DIALOG_DELETE_MEMO = 77;
    public static final int REQUEST_CODE_DIALOG_MEMO_NO_LONGER_AVAILABLE = 78;
    public static final int REQUEST_CODE_DIALOG_NOTIFICATION_INFO_IS_OUTDATED = 79;
    public static final int REQUEST_CODE_EMAIL_ENCRYPTION = 80;
    public static final int REQUEST_CODE_DIALOG_UPLOAD_INTERRUPTED = 81;
    public static final int REQUEST_CODE_DIALOG_FILE_SIZE_LIMITATION_IS_EXCEEDED = 82;
    public static final int REQUEST_CODE_DIALOG_ACCOUNT_INACTIVE = 83;
    public static final int REQUEST_CODE_DIALOG_SUBSCRIPTION_LIMIT = 84;
    public static final int REQUEST_CODE_SIGN_UP_SUCCESS = 85;
    public static final int REQUEST_CODE_DIALOG_DOWNGRADE_TO_FREE = 86;
    public static final int REQUEST_CODE_DIALOG_SESSION_EXPIRED = 86;
    public static final int REQUEST_CODE_DIALOG_CHANGE_SUBSCRIPTION = 87;
    public static final int REQUEST_CODE_DIALOG_SUPPORT_USER = 88;
    public static final int REQUEST_CODE_DIALOG_SELECT_AS_ATTACHMENT = 89;
    public static final int REQUEST_CODE_SELECT_RELATION = 90;
    public static final int REQUEST_CODE_SELECT_ATTACHMENT = 91;
    public static final int REQUEST_CODE_DIALOG_INPUT_DIALOG = 92;
    public static final int REQUEST_CODE_DIALOG_INPUT_DIALOG_CONFIRMATION = 93;
    public static final int REQUEST_CODE_QUICK_EMAIL = 94;
    public static final int REQUEST_CODE_SEND_MESSAGE = 95;
    public static final int REQUEST_CODE_DIALOG_PIN_NOT_MATCH = 96;
    public static final int REQUEST_CODE_INVITE = 97;
    public static final int REQUEST_CODE_DIALOG_USER_BIOMETRIC_AUTHENTICATION = 98;
    public static final int REQUEST_CODE_CANCEL_UPLOAD = 99;

    /**
     * A separate range from 200 to 212. It sits above the notification codes 100 to 104, so new
     * codes added here stay clear of them.
     */
    public static final int REQUEST_CODE_REGISTRATION_NOW = 200;
    public static final int REQUEST_CODE_DIALOG_REGISTRATION_NOW = 201;
    public static final int REQUEST_CODE_VAULT = 202;
    public static final int REQUEST_RESIZE_IMAGE = 203;
    public static final int REQUEST_CODE_DIALOG_DELETE_ACCOUNT = 204;
    public static final int REQUEST_CODE_DIALOG_DELETE_ACCOUNT_CONFIRMATION = 205;
    public static final int REQUEST_CODE_DIALOG_REMOVE_CONTACT = 206;
    public static final int REQUEST_CODE_DIALOG_CONFIRM_BLOCK_CONTACT = 207;
    public static final int REQUEST_CODE_DIALOG_CONFIRM_BLOCK_DELETE_CONTACT = 208;
    public static final int REQUEST_CODE_DIALOG_GOTO = 210;
    public static final int REQUEST_CODE_ACTION_GALLERY = 211;
    public static final int REQUEST_CODE_DIALOG_NEW_EMAIL = 212;

    /**
     * 62 is the value missing between REQUEST_CODE_DIALOG_VAULT_VERSIONED_NON_MATCHING_FILENAME
     * (61) and REQUEST_CODE_DIALOG_DELETE_CURRENT_VERSIONED_FILE_ACTION_SHEET (63) above.
     */
    public static final int REQUEST_CODE_VAULT_VERSIONED_CREATE = 62;

    /**
     * String keys. Most have a value equal to their own field name, but several below use shorter
     * lowercase text. Anything that reads or writes an entry with a string literal must match the
     * value, not the field name.
     */
    public static final String ARG_PREVIEW_LIST = "ARG_PREVIEW_LIST";

    public static final String ARG_LAYOUT_MANAGER_TYPE = "ARG_LAYOUT_MANAGER_TYPE";

    public static final String ARG_FILE_INFO = "ARG_FILE_INFO";

    public static final String ARG_FROM_VERSIONED_CREATE = "ARG_FROM_VERSIONED_CREATE";
    public static final String ARG_VAULT_VERSIONED_CREATE_ARGUMENTS = "ARG_VAULT_VERSIONED_CREATE_ARGUMENTS";

    public static final String ARG_NOTE = "ARG_NOTE";
    public static final String ARG_MEMO = "ARG_MEMO";

    public static final String ARG_PREVIEW_ITEM = "ARG_PREVIEW_ITEM";
    public static final String ARG_PREVIEW_EDIT_MADE = "ARG_PREVIEW_EDIT_MADE";

    public static final String ARG_FROM_VAULT = "ARG_FROM_VAULT";
    public static final String ARG_FROM_EMAIL = "ARG_FROM_EMAIL";
    public static final String ARG_FROM_MEMO = "ARG_FROM_MEMO";
    public static final String ARG_FROM_CHAT = "ARG_FROM_CHAT";

    public static final String ARG_ESTIMATED_LOAD_URL_TIME = "ARG_ESTIMATED_LOAD_URL_TIME";

    public static final String ARG_NAME = "ARG_NAME";

    /**
     * Its value is the same "_uri" that intentToFragmentArguments writes the Intent's data Uri
     * under. Reading that Uri back through this constant therefore finds it.
     */
    public static final String ARG_URI = "_uri";
    public static final String ARG_DATA = "ARG_DATA";
    public static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final String ARG_RESULT_MESSAGE = "ARG_RESULT_MESSAGE";
    public static final String ARG_TYPE = "ARG_TYPE";
    public static final String ARG_EDIT_MODE = "ARG_EDIT_MODE";
    public static final String ARG_ID = "ARG_ID";

    public static final String ARG_REL_SELECTED_IDS = "ARG_REL_SELECTED_IDS";
    public static final String ARG_SHOW_SHARE_BUTTON = "ARG_SHOW_SHARE_BUTTON";

    /**
     * Lowercase keys with different wording from their field names. ARG_CALL_TYPE's text is
     * "call_Type", with a capital T, and keys compare case-sensitively.
     */
    public static final String ARG_NEED_RECORDING = "need_recording";
    public static final String ARG_CALL_TYPE = "call_Type";

    public static final String ARG_FILE_MIME_TYPE = "ARG_FILE_MIME_TYPE";

    public static final String ARG_COUNTRY_CODE = "ARG_COUNTRY_CODE";
    public static final String ARG_PHONE = "ARG_PHONE";
    public static final String ARG_NEW_INVITED_USER_INFO = "ARG_NEW_INVITED_USER_INFO";

    public static final String ARG_IMAGES_SIZE = "ARG_IMAGES_SIZE";
    public static final String ARG_PREVIEW_CHOSEN_POSITION = "ARG_PREVIEW_CHOSEN_POSITION";

    public static final String ARG_CHOSEN_REL_ID = "ARG_CHOSEN_REL_ID";
    public static final String ARG_COMPANY_IDENT = "ARG_COMPANY_IDENT";
    public static final String ARG_USERNAME = "ARG_USERNAME";
    /**
     * The stored key text is "ARG_TEMP_CREDENTIALS", not the field name. Code that uses a literal
     * instead of this constant must spell it that way.
     */
    public static final String ARG_TEMP_TOKEN = "ARG_TEMP_CREDENTIALS";

    public static final String ARG_RELATIONSHIP_ID = "ARG_RELATIONSHIP_ID";

    public static final String ARG_EMAIL = "ARG_EMAIL";

    public static final String ARG_CURRENT_ITEM_POSITION = "ARG_CURRENT_ITEM_POSITION";

    public static final String ARG_TUTORIAL_TITLE = "ARG_TUTORIAL_TITLE";
    public static final String ARG_TUTORIAL_DESCRIPTION = "ARG_TUTORIAL_DESCRIPTION";
    public static final String ARG_TUTORIAL_IMAGE = "ARG_TUTORIAL_IMAGE";
    public static final String ARG_TUTORIAL_IMAGE_LANDSCAPE = "ARG_TUTORIAL_IMAGE_LANDSCAPE";

    /**
     * Button keys for several different dialogs. Each value is distinct, so one Bundle can carry
     * more than one of them without collision.
     */
    public static final String ARG_PREVIEW_DIALOG_BUTTON = "ARG_PREVIEW_DIALOG_BUTTON";
    public static final String ARG_LOGOUT_DIALOG_BUTTON = "ARG_LOGOUT_DIALOG_BUTTON";
    public static final String ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON = "ARG_DELETE_VERSIONED_FILE_DIALOG_BUTTON";
    public static final String ARG_DELETE_CURRENT_VERSIONED_FILE_ARGUMENTS = "ARG_DELETE_CURRENT_VERSIONED_FILE_ARGUMENTS";
    public static final String ARG_CANCEL_EMAIL_DIALOG_BUTTON = "ARG_CANCEL_EMAIL_DIALOG_BUTTON";
    public static final String ARG_REPLY_EMAIL_DIALOG_BUTTON = "ARG_REPLY_EMAIL_DIALOG_BUTTON";
    public static final String ARG_VAULT_DIALOG_BUTTON = "ARG_VAULT_DIALOG_BUTTON";
    public static final String ARG_POSITIVE_BUTTON_MESSAGE = "ARG_POSITIVE_BUTTON_MESSAGE";
    public static final String ARG_NEGATIVE_BUTTON_MESSAGE = "ARG_NEGATIVE_BUTTON_MESSAGE";

    public static final String ARG_DIALOG_TITLE = "ARG_DIALOG_TITLE";
    public static final String ARG_DIALOG_MESSAGE = "ARG_DIALOG_MESSAGE";
    public static final String ARG_DIALOG_FOLDER_ID = "ARG_DIALOG_FOLDER_ID";

    public static final String ARG_DIALOG_CAUSE_APPEARANCE = "ARG_DIALOG_CAUSE_APPEARANCE";
    public static final String ARG_DIALOG_OLD_MESSAGE = "ARG_DIALOG_OLD_MESSAGE";
    public static final String ARG_DIALOG_EDIT_MESSAGE = "ARG_DIALOG_EDIT_MESSAGE";

    public static final String ARG_CLICKED_ATTACHMENT = "ARG_CLICKED_ATTACHMENT";
    public static final String ARG_ATTACHMENT_TYPE = "ARG_ATTACHMENT_TYPE";
    public static final String ARG_IS_SELECT_ATTACHMENT_MODE = "ARG_IS_SELECT_ATTACHMENT_MODE";

    public static final String ARG_DIALOG_INVITE_SUMMARY = "ARG_DIALOG_INVITE_SUMMARY";

    public static final String ARG_INVITE_USER_TYPE = "ARG_INVITE_USER_TYPE";

    public static final String ARG_INVITE_TYPE = "ARG_INVITE_TYPE";
    public static final String ARG_RELATIONSHIP_SETTINGS_EXCLUDE_USER_INFO = "ARG_RELATIONSHIP_SETTINGS_EXCLUDE_USER_INFO";
    public static final String ARG_RELATIONSHIP_STATUS = "ARG_RELATIONSHIP_STATUS";
    public static final String ARG_RELATIONSHIP_SETTINGS = "ARG_RELATIONSHIP_SETTINGS";
    public static final String ARG_RELATION_NAME = "ARG_RELATION_NAME";
    public static final String ARG_CURRENT_RELATIONSHIP_TYPE = "ARG_CURRENT_RELATIONSHIP_TYPE";
    public static final String ARG_DEFAULT_RELATIONSHIP_TYPE = "ARG_DEFAULT_RELATIONSHIP_TYPE";
    public static final String ARG_RELATIONSHIP_NAME_ENTERED = "ARG_RELATIONSHIP_NAME_ENTERED";

    public static final String ARG_MSG_BODY = "ARG_MSG_BODY";
    public static final String ARG_MSG_SUBJECT = "ARG_MSG_SUBJECT";
    public static final String ARG_MSG_TYPE = "ARG_MSG_TYPE";
    public static final String ARG_WITH_RECIPIENT = "ARG_WITH_RECIPIENT";
    public static final String ARG_SELECTED_FILES = "ARG_SELECTED_FILES";
    public static final String ARG_SELECTED_FILE = "ARG_SELECTED_FILE";
    public static final String ARG_FORWARD = "ARG_FORWARD";

    /**
     * The folder id and name keys use lowercase values ("folder_id", "folder_name"), unlike the
     * ARG_FILE_* keys around them.
     */
    public static final String ARG_FOLDER_ID = "folder_id";
    public static final String ARG_FOLDER_NAME = "folder_name";
    public static final String ARG_FOLDER_DESTINATION_NAME = "ARG_FOLDER_DESTINATION_NAME";
    public static final String ARG_FILE_ID = "ARG_FILE_ID";
    public static final String ARG_FILE_NAME = "ARG_FILE_NAME";
    public static final String ARG_FILE_PATH = "ARG_FILE_PATH";
    public static final String ARG_FILE_NEW_FOLDER_PATH = "ARG_FILE_NEW_FOLDER_PATH";
    public static final String ARG_FILE_NEW_FOLDER_NAME = "ARG_FILE_NEW_FOLDER_NAME";
    public static final String ARG_FILE_TRANSFER_OPERATION = "ARG_FILE_TRANSFER_OPERATION";
    public static final String ARG_FILE_SELECT_DESTINATION_FOLDER = "ARG_FILE_SELECT_DESTINATION_FOLDER";

    public static final String ARG_OPENED_FOR_REPLY = "ARG_OPENED_FOR_REPLY";
    public static final String ARG_OPEN_FROM_SHARE = "ARG_OPEN_FROM_SHARE";
    public static final String ARG_OPEN_FROM_SHARE_AS_QUICK_EMAIL = "ARG_OPEN_FROM_SHARE_AS_QUICK_EMAIL";

    /**
     * Notification codes 100 to 104. EMAIL is 104 and VAULT is 103, so their order in the source
     * differs from their numeric order.
     */
    public static final int NOTIFICATION_REQUEST_CODE_CALL = 100;
    public static final int NOTIFICATION_REQUEST_CODE_MESG = 101;
    public static final int NOTIFICATION_REQUEST_CODE_CHAT = 102;
    public static final int NOTIFICATION_REQUEST_CODE_EMAIL = 104;
    public static final int NOTIFICATION_REQUEST_CODE_VAULT = 103;

    /**
     * Lowercase key whose text differs from the field name.
     */
    public static final String ARG_NOTIFICATION_REQUEST_CODE = "notification_request_code";

    /**
     * These keys all use short lowercase values rather than their field names.
     */
    public static final String ARG_RELATION_TYPE = "relation_type";
    public static final String ARG_REL_ID = "rel_id";
    public static final String ARG_REL_NAME = "rel_name";
    public static final String ARG_REL_DN = "rel_dn";
    public static final String ARG_SENDER_DN = "sender_dn";
    public static final String ARG_ROLE = "role";
    public static final String ARG_INVITED_USERS = "invited_users";
    public static final String ARG_INVITED_USER_INFO = "invited_user_info";
    public static final String ARG_IS_MYSELF = "is_myself";
    public static final String ARG_FILE_UPLOAD_COUNT = "ARG_FILE_UPLOAD_COUNT";
    public static final String ARG_FILE_UPLOAD_FIRST_FILENAME = "ARG_FILE_UPLOAD_FIRST_FILENAME";
    public static final String ARG_ONE_INVITEE = "ARG_ONE_INVITEE";

    /**
     * Unlike the other keys, this value carries the app's package-style prefix, as Android action
     * strings conventionally do. It is compared by exact string match.
     */
    public static final String ACTION_INCOMING_CALL = "com.fenvonia.action.INCOMING_CALL";
    /**
     * ACTION_CLASS_NAME and ARG_ACTION have different values, so a Bundle can hold both entries at
     * once.
     */
    public static final String ACTION_CLASS_NAME = "ACTION_CLASS_NAME";

    public static final String ARG_ACTION = "ARG_ACTION";

    public static final String ARG_BUNDLE = "ARG_BUNDLE";
    public static final String ARG_CALL_AUTH_DETAILS = "ARG_CALL_AUTH_DETAILS";
    /**
     * "call_id" is lowercase, while ARG_CALL_AUTH_DETAILS next to it keeps its field name as its
     * value.
     */
    public static final String ARG_CALL_ID = "call_id";

    /**
     * The message keys use a "message_" prefix in their values, not the MESG_ prefix of their
     * names.
     */
    public static final String MESG_SUBJECT = "message_subject";
    public static final String MESG_REPLY_BODY = "message_reply_body";
    public static final String MESG_TYPE = "message_type";

    public static final String ARG_IS_CALL_ACTION = "ARG_IS_CALL_ACTION";

    public static final String SHOW_BACK_BTN = "SHOW_BACK_BTN";
    public static final String OPEN_FROM_NOTIFICATION = "OPEN_FROM_NOTIFICATION";

    public static final String ARG_IS_GROUP_RELATION = "ARG_IS_GROUP_RELATION";
    public static final String ARG_IS_FAVORITE = "ARG_IS_FAVORITE";
    public static final String ARG_IS_MY_AREA = "ARG_IS_MY_AREA";
    public static final String ARG_IS_LOGIN_FLOW = "ARG_IS_LOGIN_FLOW";
    public static final String ARG_IS_SHARE_FLOW = "ARG_IS_SHARE_FLOW";
    public static final String ARG_BACK_TO_HISTORY = "ARG_BACK_TO_HISTORY";

    public static final String ARG_FORWARD_FILES = "ARG_FORWARD_FILES";

    public static final String ARG_TOKEN = "ARG_TOKEN";
    public static final String ARG_PROMO_CODE = "ARG_PROMO_CODE";
    public static final String ARG_TERMS_AND_CONDITIONS_ID = "ARG_TERMS_AND_CONDITIONS_ID";

    public static final String ARG_UPLOAD_TYPE = "ARG_UPLOAD_TYPE";

    public static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
    public static final String ARG_DIALOG_GALLERY_NAME = "ARG_DIALOG_GALLERY_NAME";
    public static final String ARG_DIALOG_GALLERY_TIME = "ARG_DIALOG_GALLERY_TIME";

    /**
     * The stored text is "item_type", which does not contain the word in the field name.
     */
    public static final String ARG_CONVERSE_ITEM_TYPE = "item_type";
    public static final String ARG_CONVERSE_ID = "ARG_CONVERSE_ID";

    public static final String ARG_OPEN_FROM_LOGIN = "ARG_OPEN_FROM_LOGIN";
    public static final String ARG_OPEN_FROM_SETTINGS = "ARG_OPEN_FROM_SETTINGS";
    public static final String ARG_OPEN_FROM_EMAIL = "ARG_OPEN_FROM_EMAIL";
    public static final String ARG_OPEN_FROM_GALLERY = "ARG_OPEN_FROM_GALLERY";
    public static final String ARG_CONFIRMED_ACTION_DIALOG_SELECTION = "ARG_CONFIRMED_ACTION_DIALOG_SELECTION";
    public static final String ARG_SHARE_INFO = "ARG_SHARE_INFO";
    public static final String ARG_SHARE_BY = "ARG_SHARE_BY";
    public static final String ARG_SELECTED_SHARE_TYPE = "ARG_SELECTED_SHARE_TYPE";
    public static final String ARG_UPLOAD_FILE_INFO = "ARG_UPLOAD_FILE_INFO";
    public static final String ARG_OLD_PICKED_RELATION_ID = "ARG_OLD_PICKED_RELATION_ID";
    public static final String ARG_INVITE_CONTACT_TYPE = "ARG_INVITE_CONTACT_TYPE";
    public static final String ARG_INVITE_CONTACTS_RESULT = "ARG_INVITE_CONTACTS_RESULT";
    public static final String ARG_RESIZE_IMAGE_VALUE_BUTTON = "ARG_RESIZE_IMAGE_VALUE_BUTTON";
    public static final String ARG_DIALOG_SORT_TYPE = "ARG_DIALOG_SORT_TYPE";
    public static final String ARG_SAVE_DIALOG_PATH = "ARG_SAVE_DIALOG_PATH";
    public static final String ARG_FROM_MANAGED_OFFLINE_FILES = "ARG_FROM_MANAGED_OFFLINE_FILES";
    public static final String ARG_FROM_VERSION_HISTORY = "ARG_FROM_VERSION_HISTORY";
    /**
     * Lowercase value "shared_text". ARG_SHARED_FILE_PATHS and ARG_SHARED_OBJECT, right below it,
     * keep their field names as values.
     */
    public static final String ARG_SHARED_TEXT = "shared_text";
    public static final String ARG_SHARED_FILE_PATHS = "ARG_SHARED_FILE_PATHS";
    public static final String ARG_SHARED_OBJECT = "ARG_SHARED_OBJECT";
    public static final String ARG_FROM_DASHBOARD = "ARG_FROM_DASHBOARD";
    public static final String ARG_FROM_QUICK_EMAIL = "ARG_FROM_QUICK_EMAIL";
    /**
     * The launch-code, login-event, logout-event and meeting-type keys in this stretch use
     * lowercase values.
     */
    public static final String ARG_LAUNCH_REQUEST_CODE = "launch_request_code";
    public static final String ARG_FROM_FILE_INFO = "ARG_FROM_FILE_INFO";
    public static final String ARG_USER_LOGIN_EVENT = "user_login_event";
    public static final String ARG_USER_LOGOUT_EVENT = "user_logout_event";
    public static final String ARG_MEETING_TYPE = "meeting_type";
    public static final String ARG_TELEPORT_LINK = "ARG_TELEPORT_LINK";
    public static final String ARG_TEXT_CHAT_FLAG = "ARG_TEXT_CHAT_FLAG";
    public static final String ARG_SIGN_UP_SECURE_CODE = "ARG_SIGN_UP_SECURE_CODE";
    public static final String ARG_SET_PIN_REQ_FLAG = "ARG_SET_PIN_REQ_FLAG";
    public static final String ARG_SET_NEW_PIN_FLAG = "ARG_SET_NEW_PIN_FLAG";
    public static final String ARG_PIN_AFTER_401 = "ARG_PIN_AFTER_401";
    public static final String ARG_IS_AUDIO_FILE = "ARG_IS_AUDIO_FILE";

    public static Bundle intentToFragmentArguments(Intent intent) {
        Bundle arguments = new Bundle();
        // A null Intent gives an empty, non-null Bundle, so callers can pass the result on without
        // a null check.
        if (intent == null) {
            return arguments;
        }

        // Copy the intent data Uri
        Uri data = intent.getData();
        // The Uri is stored only when present. With no data the "_uri" entry is absent, not null.
        if (data != null) {
            arguments.putParcelable("_uri", data);
        }

        // Copy any intent data extras
        if (intent.getExtras() != null) {
            // Extras are copied after the Uri, so an extra whose key is also "_uri" replaces the
            // Uri written above.
            arguments.putAll(intent.getExtras());
        }

        // The caller receives a Bundle separate from the Intent; putting entries into it
        // afterwards does not add them to the Intent.
        return arguments;
    }

    /**
     * Asks the input method to show the keyboard for the given view. The view should hold input
     * focus, since the input method serves the focused view.
     */
    public static void showKeyboard(Context context, View view) {
        // No null check here: a null context throws, and a null service result fails on the next
        // line.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The boolean result of showSoftInput is ignored, so a refused request goes unreported to
        // the caller.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard for whichever view has focus in the activity's window. It returns quietly
     * when there is nothing to act on.
     */
    public static void hideKeyboard(Activity activity) {
        // A null activity returns quietly, so callers may pass an activity that may already be
        // gone.
        if (activity == null) {
            return;
        }
        // INPUT_METHOD_SERVICE is the same Context constant reached through Activity.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The service lookup is checked because getSystemService may return null; the other
        // overloads do not check it.
        if (imm == null) {
            return;
        }

        // The window token comes from the focused view. If no view has focus, the method does
        // nothing.
        View view = activity.getCurrentFocus();

        if (view != null) {
            // With HIDE_NOT_ALWAYS the keyboard is not hidden if the user forced it open
            // explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A dialog has its own window, so focus is looked up on the dialog's window rather than the
     * activity's. The fragment must be attached and its dialog created; otherwise getActivity or
     * getDialog returns null and these chained calls throw NullPointerException.
     */
    public static void hideKeyboard(DialogFragment fragment){
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A null focused view means nothing in the dialog can hold keyboard input, so the method
        // returns without hiding.
        View view = fragment.getDialog().getWindow().getCurrentFocus();
        if(view == null){
            return;
        }
        // HIDE_NOT_ALWAYS behaves as in the Activity overload and leaves a keyboard the user
        // opened explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uses the caller's view directly instead of searching for focus, so it works even when that
     * view is not focused, as long as it is attached to the window.
     */
    public static void hideKeyboard(Context context, View view) {
        // No null checks: a null context or view throws.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Any view in the window yields the same token, so the keyboard for that whole window is
        // hidden, not just for this view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
