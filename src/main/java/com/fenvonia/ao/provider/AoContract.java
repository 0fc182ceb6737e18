/*
 * Defines the URIs and column names that a content provider and its callers share: one authority,
 * a private base URI, path-segment names, column-name interfaces, and one contract class per data
 * set. Each contract derives its CONTENT_URI from the base URI. Its builders append path segments,
 * and its getters read those segments back by position from Uri.getPathSegments(). That list
 * leaves out the authority, so index 0 is always the data-set segment. A builder and its getter
 * must agree on segment order: if one changes without the other, the getter returns the wrong
 * segment or List.get throws IndexOutOfBoundsException.
 */
package com.fenvonia.ao.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Map;

/**
 * Holds only constants and static helpers. Every Uri here is built once, when the class
 * initializes, from BASE_CONTENT_URI. The nested column interfaces that are not public are
 * package-private, so code in other packages reaches their constants through the public contract
 * classes that implement them.
 */
public class AoContract {

    /**
     * Column names that six log-style column interfaces (text chat, call, account management,
     * message, conversation history and file access) inherit through extends. Renaming a value
     * here renames that column in all of them at once.
     */
    public interface BaseLogColumns {
        public static final String FLAGGED = "flagged";
        public static final String NOTES = "notes";
        public static final String KEYWORDS = "keywords";
        public static final String READ = "read";
        /**
         * Has the same text as RelationshipMembersColumns.RELATIONSHIP_ID, so a query that joins a
         * log with relationship members and refers to it unqualified may be ambiguous in SQL.
         */
        public static final String RELATIONSHIP_ID = "relationship_id";
    }

    /**
     * Every URI in this file starts with this authority. Android resolves the URIs only to a
     * provider registered under exactly this string, so changing it means changing that
     * registration too.
     */
    public static final String CONTENT_AUTHORITY = "com.alwaysorg.pl.provider";

    /**
     * Kept private so that callers always start from a contract's CONTENT_URI and not from the
     * bare authority. Each contract appends its own first segment to this value.
     */
    private static final Uri BASE_CONTENT_URI = Uri.parse( "content://" + CONTENT_AUTHORITY );

    public static final Uri FORCE_CLEAR_PENDING_URI = BASE_CONTENT_URI.buildUpon().appendPath( Path.PENDING_URI ).build();

    /**
     * Path-segment names used by the builders below. RELATIONSHIPS, RELATIONSHIPS_MEMBERS and
     * USERS also serve as table names in UsersContract.RELATIONSHIP_COUNT_BY_USERNAME, so renaming
     * them changes that SQL as well.
     */
    interface Path {
        String ALL_CONTACTS = "all_contacts";

        String ALL_RELATIONS = "all_relations";

        static final String RELATIONSHIPS = "relationships";

        static final String COLLEAGUES = "colleagues";
        static final String CLIENTS = "clients";
        static final String TEAMS = "teams";

        static final String RELATIONSHIP_TYPES = "rel_types";

        static final String USERS = "users";
        static final String SALES_AGENTS = "sales_agents";

        static final String USER = "user";
        static final String FILE_ACCESS_LOG = "file_access_log";
        static final String CONV_FILE_ACCESS_LOG = "conv_file_access_log";
        static final String ACCOUNT_MANAGE_LOG = "account_manage_log";
        static final String MESSAGE_LOG = "message_log";
        static final String CALL_LOG = "call_log";
        static final String TEXT_CHAT_LOG = "text_chat_log";
        static final String CONVERSE_HISTORY = "converse_hist_list";
        static final String CONVERSE_HISTORY_LOADING_STATE = "converse_history_loading_state";

        /**
         * Appended under the users URI to form UsersContract.CONTENT_DUMP_DATA_URI.
         */
        static final String DUMP_DATA = "dump_data";

        static final String EMAIL_FIELD_IND = "email_field_ind";

        static final String PENDING_URI = "pending_uri";

        /**
         * The constant's name differs from its segment text "text_chat".
         * TextChatLogContract.buildChatIdUri places this text at index 1.
         */
        static final String TEXT_CHAT_UPDATE = "text_chat";

        static final String USER_ROLES="user_roles";

        static final String MANAGED = "managed";

        static final String RELATIONSHIPS_MEMBERS = "relationships_members";

        static final String RELATION = "relation";

        /**
         * REL_ID, MESSAGE_ID and MSG_ID are three distinct segment texts. MessageLogContract uses
         * all three, each as the marker for a different route, so they must stay distinct.
         */
        static final String REL_ID = "rel_id";

        static final String MESSAGE_ID = "message_id";

        static final String DRAFT_MESSAGE = "draft_message";
        static final String DRAFT_ATTACHMENT = "draft_attachment";
        static final String DRAFT_CONTACT = "draft_contact";
        static final String DRAFT_MESSAGES = "draft_messages";

        static final String FILES_INFO = "files_info";
        static final String VERSIONED_FILES = "versioned_files";

        static final String LOCAL_FILE = "local_file";

        static final String PREVIEW_INFO = "preview_info";

        static final String FILE_ID = "file_id";

        static final String THEME_SETTINGS = "theme_settings";

        static final String VAULT_LOADED = "vault_loaded";

        static final String FAVORITE_INDEX = "favorite_index";

        static final String FOLDER = "folder";

        static final String MSG_ID = "msg_id";

        static final String PAGE = "page";
        static final String SEARCH_QUERY = "search_query";
        static final String RECIPIENT = "recipient";

        /**
         * Differs from RELATION only in segment text. ConverseHistoryListContract uses the two
         * markers to form two URI shapes that otherwise have the same layout.
         */
        static final String RELATION_SOLO = "solo_relation";

        static final String TEXT_MES_ID = "text_msg_id";

        static final String E_SIGN_RECIPIENT = "e_sign_recipient";

        static final String HAS_FULL_PDF_PREVIEW = "has_full_pdf_preview";
    }

    /**
     * The column values are "search_tag" and "query_text", not the constant names. Queries must
     * use the constants.
     */
    interface SearchQueriesColumns {
        String TYPE = "search_tag";
        String QUERY = "query_text";
    }

    /**
     * Saved search queries. HISTORY_SEARCH and CONTACTS_SEARCH are plain strings that a caller can
     * place in the URI through buildUri(String).
     */
    public static class SearchQueriesContract implements SearchQueriesColumns {
        public static final String HISTORY_SEARCH = "HISTORY_SEARCH";
        public static final String CONTACTS_SEARCH = "CONTACTS_SEARCH";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath(Path.SEARCH_QUERY)
                .build();

        /**
         * Produces search_query/<id>. String.valueOf on a long gives plain decimal text, so 7
         * becomes "7".
         */
        public static Uri buildUri(long id) {
            return CONTENT_URI.buildUpon()
                    .appendPath( String.valueOf(id) )
                    .build();
        }

        public static Uri buildUri(String id) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Returns whatever buildUri placed at index 1. For example, buildUri(HISTORY_SEARCH) gives
         * search_query/HISTORY_SEARCH, and this returns "HISTORY_SEARCH". On CONTENT_URI itself
         * there is only one segment, so get(1) throws.
         */
        public static String getSearchType(Uri uri){
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * ID matches BaseColumns._ID ("_id") even though this interface does not extend BaseColumns.
     * EMAIL_FIELD_IND has the same text as the Path segment of that name.
     */
    interface RecipientColumns{
        String ID = "_id";
        String MES_ID ="message_id";
        String EMAIL_FIELD_IND ="email_field_ind";
        String DISPLAY_NAME ="display_name";
        String EMAIL ="email";
        String PHONE_NUMBER = "phone_number";
        String USER_NAME = "user_name";

    }

    /**
     * Message recipients. Rows are addressed either by a single id or by the pair of message id
     * and email field indicator.
     */
    public static class RecipientContract implements RecipientColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath(Path.RECIPIENT)
                .build();

        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Layout is recipient/msg_id/<msgId>/email_field_ind/<emailFieldInd>. The two fixed
         * markers occupy indexes 1 and 3, which is why the getters below read indexes 2 and 4.
         */
        public static Uri buildUri( String msgId, String emailFieldInd ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Path.MSG_ID )
                    .appendPath( msgId )
                    .appendPath( Path.EMAIL_FIELD_IND )
                    .appendPath( emailFieldInd )
                    .build();
        }

        /**
         * Valid only for URIs from the two-argument buildUri. On recipient/<id> the list has two
         * elements, and get(2) throws.
         */
        public static String getMsgId(Uri uri){
            return uri.getPathSegments().get( 2 );
        }

        public static String getEmailFieldInd( Uri uri ) {
            return uri.getPathSegments().get( 4 );
        }
    }

    /**
     * User records. CONTENT_URI, CONTENT_USER_URI, CONTENT_MANAGED_URI and CONTENT_DUMP_DATA_URI
     * all start with the users segment. The segment at index 1 (user, managed, dump_data or a
     * numeric id) is what tells these shapes apart.
     */
    public static class UsersContract implements UserColumns, BaseColumns {
        /**
         * MIME types for a list of rows and for a single row, in the "vnd.android.cursor.dir/..."
         * and "vnd.android.cursor.item/..." form that Android expects from a provider's getType.
         */
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.fenvonia.ao.user";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.fenvonia.ao.user";

        /**
         * Orders users by personal name using SQLite's NOCASE collation, so "alice" and "Alice"
         * sort together. NOCASE folds only ASCII letters.
         */
        public static final String DEFAULT_SORT = UsersContract.PERSONAL_NAME+" COLLATE NOCASE ASC";

        /**
         * Scalar subquery that counts the relationships a user belongs to. It joins relationships
         * to relationship members on rel_id = relationship_id, then joins users on user_id =
         * user_name. The three ? placeholders bind, in order, the relationship type ident, the
         * status and the user name. Selection arguments must be given in exactly that order. Table
         * names come from Path constants and are single-quoted, and column names are unqualified,
         * so the names must stay unique across the joined tables.
         */
        public static final String RELATIONSHIP_COUNT_BY_USERNAME = "(SELECT COUNT (*) FROM '" + Path.RELATIONSHIPS + "'" +
                " JOIN '" + Path.RELATIONSHIPS_MEMBERS + "' ON " + RelationshipsContract.REL_ID + " = " + RelationshipMembersContract.RELATIONSHIP_ID + " " +
                "JOIN '" + Path.USERS + "' ON " + RelationshipMembersContract.USER_ID + " = " + UserColumns.USER_NAME + " " +
                "WHERE " + RelationshipsContract.TYPE_IDENT + " = ? AND " + RelationshipsContract.STATUS + " = ? " +
                "AND " + RelationshipMembersContract.USER_ID + " = ?)";
        public static final String COLUMN_RELATIONS_COUNT = "relations_count";
        public static final String USERS_ROLE_SALES="sales";
        public static final String USERS_ROLE_CLIENTS="clients";
        public static final String USERS_ROLE_ALL="all";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.USERS )
                .build();

        /**
         * users/user. It serves as the prefix for buildUserUri and is not meant to be queried as a
         * whole set.
         */
        public static final Uri CONTENT_USER_URI = CONTENT_URI
                .buildUpon()
                .appendPath( Path.USER )
                .build();

        /**
         * users/managed. buildManagedByRoleUri appends a role ident after it.
         */
        public static final Uri CONTENT_MANAGED_URI = CONTENT_URI
                .buildUpon()
                .appendPath( Path.MANAGED )
                .build();

        public static final Uri CONTENT_DUMP_DATA_URI = CONTENT_URI
                .buildUpon()
                .appendPath( Path.DUMP_DATA )
                .build();

        /**
         * Produces users/user/<user>. getUserName reads the name back at index 2.
         */
        public static Uri buildUserUri( String user )  {
            return CONTENT_USER_URI.buildUpon().appendPath( user ).build();
        }

        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }

        /**
         * Produces users/managed/<roleIdent>. For example, buildManagedByRoleUri("sales") gives
         * segments [users, managed, sales].
         */
        public static Uri buildManagedByRoleUri( String roleIdent ) {
            return CONTENT_MANAGED_URI.buildUpon().appendPath( roleIdent ).build();
        }

        /**
         * Reads index 2, the same position getUserName reads. Only the marker at index 1 (managed
         * or user) shows which meaning the value has.
         */
        public static String getManagedRoleIdent(Uri uri){
            return uri.getPathSegments().get(2);
        }

        /**
         * Works only on URIs from buildUserUri. On users/<id> the list has two elements, and
         * get(2) throws.
         */
        public static String getUserName( Uri uri ){
            return uri.getPathSegments().get(2);
        }
    }

    /**
     * Column names of the users table. Most values match their constant names. Where they differ,
     * such as REG_DEF_RELATION_IND and COMPANY_ID, the string value is what the database sees.
     */
    interface UserColumns {
        String USER_NAME        = "user_name";
        String COMPANY_ID             = "complany_id";
        String COMPANY_IDENT             = "company_ident";
        String COMPANY_NAME             = "company_name";
        String COMPANY_TYPE             = "company_type";
        String USER_ROLE        = "user_role";
        String USER_ROLE_NAME = "user_role_name";
        String PERSONAL_NAME    = "personal_name";
        String EMAIL            = "email";
        String SECOND_EMAIL = "second_email";
        String SYSTEM_EMAIL = "system_email";
        String PHONE_NUMBERS    = "phone_numbers";
        String ADDRESS          = "address";
        String CONTACT_HOURS    = "contact_hours";
        String REG_DEF_RELATION_IND = "req_def_relation_ind";
        String REG_CODE_NEW_DEVICE_FLAG ="req_code_new_device_flag";
        String USER_NON_EDIT_FIELDS = "user_non_edit_field_list";
        String USER_RIGHTS = "user_rights";
        String IS_ONLINE = "is_online";
        String COUNTRY_CODE = "country_code";
        String COUNTRY_CODE_ALPHA = "country_code_alpha";
        String ENCRYPT_OPTIONS_FLAG = "encrypt_options_flag";
        String SIGN_OPTIONS_FLAG = "sign_options_flag";
        String EDIT_NUMBER = "edit_number";
        String COMPANY_FLAG = "company_flag";
    }

    /**
     * Text chat messages. Rows are addressed by numeric id, message id, chat id, relation id or
     * message ident, each behind its own marker segment at index 1 except for the plain id.
     */
    public static class TextChatLogContract implements TextChatLogColumms, BaseColumns{
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.fenvonia.ao.text_chat_message_log";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.fenvonia.ao.text_chat_message_log";

        /**
         * Plain "time" with no direction, so SQL sorts it ascending, oldest first.
         * MessageLogContract.DEFAULT_SORT sorts newest first instead.
         */
        public static final String DEFAULT_SORT = TextChatLogColumms.TIME;
        public static final String DEFAULT_CHAT_SORT = TextChatLogColumms.TIME;
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.TEXT_CHAT_LOG )
                .build();

        public static Uri buildUri(long id) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }

        public static Uri buildUri(String id) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Produces text_chat_log/text_msg_id/<msgId>. No getter here reads index 2 under that
         * name; getRelId, getChatId and getTextChatIdent all read index 2 and return the same
         * segment.
         */
        public static Uri buildMsgIdUri( String msgId ) {
            return CONTENT_URI.buildUpon().appendPath( Path.TEXT_MES_ID ).appendPath( msgId ).build();
        }

        public static Uri buildChatIdUri( String chatId ) {
            return CONTENT_URI.buildUpon().appendPath( Path.TEXT_CHAT_UPDATE ).appendPath( chatId ).build();
        }

        public static Uri buildRelMessageUri( String relId ) {
            return CONTENT_URI.buildUpon().appendPath( Path.RELATION ).appendPath( relId ).build();
        }

        /**
         * Uses the column name MES_IDENT ("mes_ident") as the marker segment instead of a Path
         * constant. Renaming the column therefore also changes this URI.
         */
        public static Uri buildTextChatMsgIdentUri( String mesIdent ){
            return CONTENT_URI.buildUpon().appendPath( TextChatLogColumms.MES_IDENT ).appendPath( mesIdent ).build();
        }

        /**
         * Index 1 is the id appended by either buildUri overload. On the marker-based URIs it
         * returns the marker instead, for example "relation".
         */
        public static String getLogId( Uri uri ) {
            return uri.getPathSegments().get( 1 );
        }

        /**
         * Index 2 follows a marker at index 1. For buildRelMessageUri("5") the segments are
         * [text_chat_log, relation, 5], so this returns "5".
         */
        public static String getRelId( Uri uri ) {
            return uri.getPathSegments().get( 2 );
        }

        public static String getChatId( Uri uri ) {
            return uri.getPathSegments().get( 2 );
        }

        public static String getTextChatIdent(Uri uri) {
            return uri.getPathSegments().get( 2 );
        }
    }

    interface TextChatLogColumms extends BaseLogColumns{
        String TIME             = "time";
        String RECIPIENTS       = "recipients";
        String SENDER_USER_NAME = "sender_user_name";
        String SENDER_DISPLAY_NAME = "sender_display_name";
        String MES_BODY         = "mes_body";
        String MES_ID           = "mes_id";
        String MES_BODY_PREVIEW = "mes_body_preview";
        String ATTACHED_FILE_IDS= "attached_file_ids";
        String ATTACHED_FILE_NAMES = "attached_file_names";
        String MES_ROLE_IND     = "role_ind";
        String CHAT_ID          = "chat_id";
        String SENT_STATUS      = "sent_status";

        String LAST_UPDATE_ATTACHMENTS_DATE_IN_MILLIS = "last_update_attachments_date_in_millis";

        String MES_IDENT = "mes_ident";
    }

    /**
     * Call records. Only plain id URIs are built here: call_log/<id>.
     */
    public static class CallLogContract implements CallLogColumns, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.fenvonia.ao.calllog";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.fenvonia.ao.calllog";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.CALL_LOG )
                .build();

        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }

        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Returns segment 1. For buildUri(12L) that is "12", as text, not parsed.
         */
        public static String getLogId( Uri uri ) {
            return uri.getPathSegments().get( 1 );
        }
    }

    /**
     * RECORD_FILE_ID and RECORD_FILE_NAME store into "file_id" and "file_name". These values match
     * columns of the same text in MessageLogColumns.
     */
    interface CallLogColumns extends BaseLogColumns {
        String EVENT_ID = "event_id";
        String EVENT_TYPE = "event_type";
        String EVENT_ROLE = "event_role";
        String RECEIVERS = "receivers";
        String CONF_CALL_IND = "conf_call_ind";
        String INITIATOR_NAME = "initiator_name";
        String DURATION = "duration";
        String RECORD_FILE_ID = "file_id";
        String RECORD_FILE_NAME = "file_name";
        String RECORDED = "record_flag";

        String RECORD_FILE_ACCESSIBLE_IND = "accessible_ind";
        String STATUS = "status";
        String ANSWERED_IND = "answered_ind";
        String RECORD_FILE_STATE = "record_file_state";

        String MEDIA_TYPE = "media_type";

        String START_TIME = "start_time";
    }

    /**
     * Account management records, addressed only as account_manage_log/<id>.
     */
    public static class AccountManageLogContract implements AccountManageColumns, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.accountlog";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.accountlog";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.ACCOUNT_MANAGE_LOG )
                .build();

        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }

        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        public static String getLogId( Uri uri ) {
            return uri.getPathSegments().get( 1 );
        }
    }

    /**
     * Inherits the common flags and notes from BaseLogColumns. The *_DISPLAY_NAME columns hold
     * names beside the matching identifier columns (MANAGED_USER, MANAGED_BY, MANAGED_REL_ID).
     */
    interface AccountManageColumns extends BaseLogColumns {
        String MANAGED_BY = "managed_by";
        String MANAGE_IND = "manage_ind";
        String USER_ROLE_IND = "user_role_ind";
        String MANAGED_DATE = "managed_date";
        String HIST_ID      = "hist_id";
        String MANAGE_SUB_IND = "manage_sub_ind";
        String MANAGED_USER = "managed_user";
        String MANAGED_USER_DISPLAY_NAME = "managed_user_display_name";
        String MANAGED_USER_2_DISPLAY_NAME = "managed_user_2_display_name";
        String MANAGED_BY_DISPLAY_NAME = "managed_by_display_name";
        String MANAGED_REL_ID_NAME = "managed_rel_id_name";
        String MANAGED_REL_ID = "managed_rel_id";

    }

    /**
     * Message records. Besides plain ids, the builders encode filters, relation ids, message ids
     * and file ids as marker/value pairs after message_log. Each getter documents which layout it
     * expects.
     */
    public static class MessageLogContract implements MessageLogColumns, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.messagelog";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.messagelog";

        /**
         * Newest messages first, because TIME is sorted DESC.
         */
        public static final String DEFAULT_SORT = TIME+" DESC";
        /**
         * Filter codes that buildRelMessagesUri writes into the URI as decimal text, so
         * FILTER_MESSAGES_SENT becomes the segment "2".
         */
        public static final int FILTER_MESSAGES_ALL = 0;
        public static final int FILTER_MESSAGES_FLAGGED = 1;
        public static final int FILTER_MESSAGES_SENT = 2;

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.MESSAGE_LOG )
                .build();

        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }

        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Produces message_log/file_id/<fileId>, with the id at index 2.
         */
        public static Uri buildRecordFileIdUri( String fileId ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Path.FILE_ID )
                    .appendPath( fileId )
                    .build();
        }

        public static String getLogId( Uri uri ) {
            return uri.getPathSegments().get( 1 );
        }

        /**
         * Layout is message_log/<filter>/relation/<relId>. The filter comes first, at index 1, so
         * getFilter reads it there. For example, (relId "9", FILTER_MESSAGES_FLAGGED) gives
         * [message_log, 1, relation, 9].
         */
        public static Uri buildRelMessagesUri(String relId, int filter){
            return CONTENT_URI.buildUpon()
                    .appendPath( Integer.toString( filter ) )
                    .appendPath( Path.RELATION )
                    .appendPath( relId )
                    .build();
        }

        /**
         * Returns the filter as text. Callers must parse it. The same index holds the row id in
         * buildUri URIs.
         */
        public static String getFilter( Uri uri ) {
            return uri.getPathSegments().get( 1 );
        }

        public static String getRelId( Uri uri ) {
            return uri.getPathSegments().get( 2 );
        }

        /**
         * Uses the column name MES_ID ("mes_id") as the only segment after message_log.
         */
        public static Uri buildDeleteMessagedUri( ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( MES_ID )
                    .build();
        }

        /**
         * Produces message_log/message_id/<messageId>. getDeletedIdForLocalFiles reads the id back
         * at index 2.
         */
        public static Uri buildDeleteMessageLocalFilesUri( String messageId) {
            return CONTENT_URI.buildUpon().appendPath( Path.MESSAGE_ID ).appendPath( messageId ).build();
        }

        public static String getDeletedId(Uri uri) {
            return uri.getPathSegments().get( 2 );
        }

        public static String getDeletedIdForLocalFiles( Uri uri ) {
            return uri.getPathSegments().get( 2 );
        }

        /**
         * Produces message_log/msg_id/<msgId>. getMsgId reads index 2 and also works on
         * buildUpdateHasDownloadedFlag URIs, which share this prefix.
         */
        public static Uri buildMsgIdUri( String msgId) {
            return CONTENT_URI.buildUpon().appendPath( Path.MSG_ID ).appendPath( msgId ).build();
        }

        public static String getMsgId(Uri uri) {
            return uri.getPathSegments().get( 2 );
        }

        /**
         * The parameters come fileId first, but the path puts msgId first:
         * message_log/msg_id/<msgId>/file_id/<fileId>. Read them back with getMsgId (index 2) and
         * getFileId (index 4).
         */
        public static Uri buildUpdateHasDownloadedFlag(String fileId, String msgId) {
            return CONTENT_URI.buildUpon().appendPath( Path.MSG_ID )
                                          .appendPath( msgId )
                                          .appendPath( Path.FILE_ID )
                                          .appendPath( fileId )
                                          .build();
        }

        /**
         * Index 4 is the file id in both the msg_id/.../file_id/... and the rel_id/.../file_id/...
         * layouts.
         */
        public static String getFileId( Uri uri ) {
            return uri.getPathSegments().get( 4 );
        }

        /**
         * Produces message_log/rel_id/<relId>/file_id/<fileId>. The parameter order is reversed
         * relative to the path, just as in buildUpdateHasDownloadedFlag.
         */
        public static Uri buildLastUpdateDataInMillis( String fileId, String relId ) {
            return CONTENT_URI.buildUpon().appendPath( Path.REL_ID )
                    .appendPath( relId )
                    .appendPath( Path.FILE_ID )
                    .appendPath( fileId )
                    .build();
        }

        /**
         * Reads the relId placed at index 2 by buildLastUpdateDataInMillis and
         * buildUpdateHasFullPdfPreviewsFlag.
         */
        public static String getRelIdLastUpdateDataInMillis(Uri uri) {
            return uri.getPathSegments().get( 2 );
        }

        /**
         * Reads the fileId placed at index 4 by buildLastUpdateDataInMillis and
         * buildUpdateHasFullPdfPreviewsFlag.
         */
        public static String getFileIdLastUpdateDataInMillis(Uri uri) {
            return uri.getPathSegments().get( 4 );
        }

        /**
         * Same as buildLastUpdateDataInMillis plus a trailing has_full_pdf_preview marker at index
         * 5. The two shapes differ only in segment count, 6 versus 5, while the getters above read
         * the same indexes from both.
         */
        public static Uri buildUpdateHasFullPdfPreviewsFlag(String fileId, String relId) {
            return CONTENT_URI.buildUpon().appendPath( Path.REL_ID )
                    .appendPath( relId )
                    .appendPath( Path.FILE_ID )
                    .appendPath( fileId )
                    .appendPath( Path.HAS_FULL_PDF_PREVIEW )
                    .build();
        }
    }

    /**
     * Message columns. ATTACHED_* columns describe the files attached to a message, and RECORD_*
     * columns describe a recorded file. CHAT_MESSAGES_ID stores into "chat_messsages_id" with
     * three s's, and that text is what the database uses.
     */
    interface MessageLogColumns extends BaseLogColumns {
        String TIME             = "time";
        String RECIPIENTS       = "recipients";
        String SENDER_USER_NAME = "sender_user_name";
        String SENDER_DISPLAY_NAME = "sender_display_name";
        String MES_BODY         = "mes_body";
        String MES_SUBJECT      = "mes_subject";
        String MES_ID           = "mes_id";
        String MES_DURATION     = "mes_duration";
        String MES_TYPE         = "mes_type";
        String MES_STATUS       = "mes_status";
        String MES_BODY_PREVIEW = "mes_body_preview";
        String ATTACHED_FILE_IDS= "attached_file_ids";
        String CHAT_MESSAGES_ID = "chat_messsages_id";
        String CAN_DELETE_FLAG   = "can_delete_flag";
        String ATTACHED_FILE_NAMES = "attached_file_names";
        @Deprecated
        String REQ_ESIGN_FLAG = "req_esign_flag";
        String ATTACHED_VAULT_FILE_IDS = "attached_vault_file_ids";
        String ATTACHED_EDITED_IDS = "attached_edited_ids";
        String MES_ROLE_IND      = "role_ind";
        String SECURITY_IND      = "security_ind";
        String SENT_STATUS       = "sent_status";
        String ATTACHED_SIGN_REQ = "attached_sign_req";
        String FORWARD_EMAIL_IND = "forward_email_ind";
        String REPLAY_TO_EMAIL_IND= "reply_to_email_ind";
        String MES_IDENT = "mes_ident";
        String CHAT_ID          = "chat_id";
        String ATTACHED_FILES_E_SIGN_STATUS_IND = "attached_file_e_sign_status_ind";
        String ATTACHED_FILES_E_SIGN_STATUS_TIME_UTC = "attached_file_e_sign_status_time_utc";
        String ATTACHED_FILES_E_SIGN_ACCESS_DESC = "attached_file_e_sign_access_desc";
        String ATTACHED_FILES_E_SIGN_IP_ADDRESS = "attached_file_e_sign_ip_address";

        String ATTACHED_FILES_HAS_DOWNLOADED_FLAG = "attached_file_has_downloaded_flag";

        String ATTACHED_FILES_REQ_E_SIGN_FLAG = "attached_file_req_e_sign_flag";

        String RECORD_FILE_ID = "file_id";
        String RECORD_FILE_NAME = "file_name";
        String RECORD_FILE_STATE = "record_file_state";
        String RECORD_MES_TYPE = "record_mes_type";
        String ATTACHED_FILES_HAS_FULL_PDF_PREVIEW_FLAG = "attached_file_has_full_pdf_preview_flag";

        String LAST_UPDATE_ATTACHMENTS_DATE_IN_MILLIS = "last_update_attachments_date_in_millis";
    }

    /**
     * Maps a file id to a local path. EVENT_LOG_ID ties the file to a log row.
     */
    interface LocalFilesColumns{
        String FILE_ID = "file_id";
        String LOCAL_PATH = "local_path";
        String EVENT_LOG_ID = "event_log_id";
        String NAME = "name";
    }

    /**
     * Local copies of files, addressed as local_file/<id>.
     */
    public static class LocalFileInfoContract implements LocalFilesColumns{
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.LOCAL_FILE )
                .build();

        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Index 1 also holds "local_path" on buildDeletePathUri URIs, so this getter alone cannot
         * tell the two shapes apart.
         */
        public static String getId(Uri uri){
            return uri.getPathSegments().get( 1 );
        }

        /**
         * Uses the column name LOCAL_PATH as the marker segment, producing local_file/local_path.
         */
        public static Uri buildDeletePathUri() {
            return CONTENT_URI.buildUpon().appendPath( LocalFilesColumns.LOCAL_PATH).build();
        }
    }

    /**
     * No contract class in this file implements this interface, so its names are referenced
     * through the interface itself.
     */
    interface LocalPreviewsColumns{
        String LOCAL_PATH = "local_path";
        String FILE_ID = "file_id";
    }

    /**
     * FILE_ID stores into "file_info_id", not the "file_id" text used by the other column
     * interfaces, and FULL_NAME likewise has a distinct value. getFilesInfoContractId depends on
     * this FILE_ID value.
     */
    interface FilesInfoColumns {
        String FILE_ID        = "file_info_id";
        String NAME = "name";
        String FULL_NAME        = "file_info_full_name";

        String TYPE = "type";
        String SIZE_MB = "size_mb";
        String UPLOADED_DATE = "uploaded_date";
        String VERSIONED_IND = "versioned_ind";
        String VERSIONED_TEXT = "versioned_text";
        String VERSIONED_NO = "versioned_no";
        String LAST_UPDATE_DATE_IN_MILLIS = "last_update_date_in_millis";
        String PARENT_FOLDER_ID = "par_folder_id";
        String CURR_VERSIONED_FILE_ID = "curr_versioned_file_id";
        String ACCESS_RIGHT = "access_right";
        String MARK_AS_REMOVED = "mark_as_removed";
        String UPLOADED_DATE_IN_MILLIS = "uploaded_date_in_millis";
        String LOCAL_PATH = "local_path";
        String HAS_FULL_PDF_PREVIEW_FLAG = "has_full_pdf_preview_flag";
        String RELATION_ID = "relation_id";
        String PREVIEW_IND = "preview_ind";
    }

    interface PreviewInfoColumns {
        String FILE_ID        = "file_id";
        String IS_PREVIEW_DOWNLOADED_FIRST_TIME        = "is_preview_downloaded_first_time";
    }

    /**
     * Preview-download state per file, addressed as preview_info/<fileId>.
     */
    public static class PreviewInfoContract implements PreviewInfoColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.PREVIEW_INFO )
                .build();

        public static Uri buildUri( String fileId ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( fileId )
                    .build();
        }

        public static String getId(Uri uri){
            return uri.getPathSegments().get(1);
        }

        /**
         * Produces preview_info/file_id using the column name. getId on that URI returns
         * "file_id".
         */
        public static Uri buildDeleteUri() {
            return CONTENT_URI.buildUpon().appendPath( PreviewInfoColumns.FILE_ID).build();
        }
    }

    /**
     * File and folder listing. Rows are addressed by id, by parent folder under folder/, or by
     * versioned-files chain under versioned_files/.
     */
    public static class FilesInfoContract implements FilesInfoColumns, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.filesinfo";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.filesinfo";

        /**
         * Groups rows by TYPE, then orders them by full name within each type.
         */
        public static final String DEFAULT_SORT = FilesInfoColumns.TYPE + " ASC, "
                + FilesInfoColumns.FULL_NAME + " ASC";

        public static final String FOLDER_FIRST_SORT = FilesInfoColumns.TYPE + " ASC";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.FILES_INFO )
                .build();

        /**
         * A sentinel id meaning the root folder. buildCurFolderUri takes a String, so callers pass
         * String.valueOf(ROOT_FOLDER_ID), which gives files_info/folder/-1.
         */
        public static final long ROOT_FOLDER_ID = -1L;

        /**
         * Delegates to the String overload so both overloads build the same files_info/<id> shape.
         */
        public static Uri buildUri(long id) {
            return buildUri( Long.toString( id ) );
        }

        public static Uri buildUri(String id) {
            return CONTENT_URI.buildUpon().appendPath( id ).build();
        }

        /**
         * Produces files_info/folder/<folderId>, read back at index 2 by getCurFolderId.
         */
        public static Uri buildCurFolderUri(String folderId) {
            return CONTENT_URI.buildUpon().appendPath( Path.FOLDER ).appendPath( folderId ).build();
        }

        /**
         * Produces files_info/versioned_files/<fileId>, read back at index 2 by
         * getCurVersionedFileId.
         */
        public static Uri buildVersionedFilesUri(String fileId) {
            return CONTENT_URI.buildUpon().appendPath( Path.VERSIONED_FILES ).appendPath( fileId ).build();
        }

        public static String getCurVersionedFileId(Uri uri) {
            return uri.getPathSegments().get( 2 );
        }

        public static String getId(Uri uri) {
            return uri.getPathSegments().get( 1 );
        }

        public static String getCurFolderId(Uri uri) {
            return uri.getPathSegments().get( 2 );
        }

        /**
         * Scans the ContentValues for the FILE_ID key ("file_info_id") and returns its value. When
         * the key is absent it returns an empty string rather than null.
         */
        public static String getFilesInfoContractId(ContentValues values){
            for( Map.Entry<String, Object> entry : values.valueSet() ) {
                String key = entry.getKey();
                // Compares keys by exact, case-sensitive equality. A value stored under any other
                // spelling is not found.
                if( key.equals( FILE_ID ) ) {
                    // The value must have been put as a String. A Long or Integer under this key
                    // makes the cast throw ClassCastException, and a key put with a null value
                    // returns null.
                    return (String) entry.getValue();
                }
            }
            return "";
        }
    }

    /**
     * User roles, addressed as user_roles/<roleID>.
     */
    public static class UserRolesContract implements UserRolesColumns{
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath(Path.USER_ROLES)
                .build();

        public static Uri buildUri(long roleID){
            return CONTENT_URI.buildUpon()
                    .appendPath(Long.toString(roleID)).build();
        }
    }

    interface UserRolesColumns{
        public static final String USER_ROLE_IDENT = "user_role_ident";
        public static final String USER_ROLE_NAME = "user_role_name";
    }

    /**
     * Relationship types, addressed as rel_types/<id>. It has only a buildUri(long) builder and no
     * getters.
     */
    public static class RelationshipTypesContract implements RelationshipTypesColumns{
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.RELATIONSHIP_TYPES )
                .build();

        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }
    }

    /**
     * Conversation history pages for a relation. Both builders produce
     * <marker>/<relId>/page/<page> under converse_hist_list, and only the marker at index 1
     * differs.
     */
    public static class ConverseHistoryListContract implements ConvHistoryColumns{
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE  + "/vnd.com.fenvonia.ao.conversehist";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.fenvonia.ao.conversehist";

        public static final String LIMIT = "limit";
        public static final String SEARCH = "search";
        /**
         * Kept as a String rather than an int, so it can be used directly where text is needed,
         * for example as a limit string.
         */
        public static final String COUNT_LAST_HISTORY = "10";

        /**
         * Ten filter codes, 0 through 9. Nothing in this class encodes them into a URI.
         */
        public static final int FILTER_HISTORY_ALL = 0;
        public static final int FILTER_HISTORY_MISSED = 1;
        public static final int FILTER_HISTORY_FLAGGED = 2;
        public static final int FILTER_HISTORY_CALL = 3;
        public static final int FILTER_HISTORY_MESSAGE = 4;
        public static final int FILTER_HISTORY_CHAT = 5;
        public static final int FILTER_HISTORY_FILE = 6;
        public static final int FILTER_HISTORY_ACCOUNT_MANAGEMENT = 7;
        public static final int FILTER_HISTORY_RELATION_MANAGEMENT = 8;
        public static final int FILTER_HISTORY_FILE_ACCESS_TOTAL = 9;

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(Path.CONVERSE_HISTORY).build();

        /**
         * With the solo_relation marker, ("42", "3") gives [converse_hist_list, solo_relation, 42,
         * page, 3].
         */
        public static Uri buildUri(String relId, String page){
            return CONTENT_URI.buildUpon().appendPath(Path.RELATION_SOLO)
                                          .appendPath( relId )
                                          .appendPath( Path.PAGE )
                                          .appendPath( page )
                                          .build();
        }

        /**
         * Same layout with the relation marker: ("42", "3") gives [converse_hist_list, relation,
         * 42, page, 3]. getRelId returns "42" and getPage returns 3.
         */
        public static Uri buildRelHistoryUri(String relId, String page) {
            return CONTENT_URI.buildUpon().appendPath(Path.RELATION)
                                          .appendPath( relId )
                                          .appendPath( Path.PAGE )
                                          .appendPath( page )
                                          .build();
        }

        /**
         * Reads index 2, which holds the relId in both buildUri and buildRelHistoryUri URIs.
         */
        public static String getRelId(Uri uri){
            return uri.getPathSegments().get( 2 );
        }

        /**
         * Parses segment 4 with Integer.parseInt. A page string that is not a decimal integer,
         * such as "" or "3a", throws NumberFormatException here.
         */
        public static int getPage(Uri uri){
            return Integer.parseInt( uri.getPathSegments().get( 4 ) );
        }
    }

    /**
     * Has only a list MIME type and a numeric-id builder producing
     * converse_history_loading_state/<id>.
     */
    public static class ConverseHistoryLoadingStateContract implements  ConverseHistoryLoadingStateColumns{
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE  + "/vnd.com.fenvonia.ao.converse_history_loading";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(Path.CONVERSE_HISTORY_LOADING_STATE).build();

        public static Uri buildUri(long id){
            return CONTENT_URI.buildUpon().appendPath( String.valueOf( id ) ).build();
        }

    }

    /**
     * Extends BaseColumns, so _ID and _COUNT are inherited alongside the paging fields.
     */
    interface ConverseHistoryLoadingStateColumns extends BaseColumns {
        String AFTER_TIMESTAMP = "after_timestamp";
        String FIRST_LOAD = "first_load";
        String OFFSET = "offset";
        String TOTAL_NUMBER = "total_number";
    }

    /**
     * USER_STATUS_IN_REL stores into the mixed-case text "UserStatusInRel", unlike the lower-case
     * names around it. The *_COUNT_TOTAL columns hold per-type item totals for a relationship.
     */
    interface RelationshipColumns {
        String REL_ID = "rel_id";
        String SCOPE_ID = "scope_id";
        String DISPLAY_NAME = "display_name";
        String TYPE_IDENT = "type_ident";
        String USER_STATUS_IN_REL = "UserStatusInRel";
        String IS_CLIENT_DEFAULT = "is_client_default";
        String STATUS = "status";
        String IS_FAVORITE = "is_favorite";
        String NEED_DELETE = "need_delete";
        String IS_MANAGED = "is_managed";
        String NAME_ENTERED = "name_entered";
        String ALLOW_TEXT_CHAT_FLAG = "allow_text_chat_flag";
        String MESSAGE_ITEMS_COUNT_TOTAL = "message_count_total";
        String TEXT_CHAT_COUNT_TOTAL = "text_chat_count_total";
        String CALL_ITEMS_COUNT_TOTAL = "calls_count_total";
        String FILE_ACCESS_ITEMS_COUNT_TOTAL = "file_access_count_total";
        String ACCOUNT_MANAGE_ITEMS_COUNT_TOTAL = "account_manage_count_total";

    }

    /**
     * Relationships. A fixed set of listing URIs sits under relationships/, and builders add
     * favorite-index, managed-by-type and per-user variants, each with a marker at index 1.
     */
    public static class RelationshipsContract implements RelationshipColumns, BaseColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.relationship";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.relationship";

        /**
         * Orders by display name using SQLite's ASCII-only NOCASE collation.
         */
        public static final String DEFAULT_SORT = RelationshipColumns.DISPLAY_NAME +" COLLATE NOCASE ASC";

        /**
         * Selection clause with two ? placeholders, bound in order: type ident, then status. LIKE
         * treats % and _ in the arguments as wildcards, and in SQLite its ASCII matching ignores
         * case.
         */
        public static final String RELATIONSHIP_USERS_BY_STATUS_QUERY = "type_ident LIKE ? AND status LIKE ?";
        /**
         * Selection by relationship id. Because it uses LIKE, an id argument containing % or _ can
         * match more than one row.
         */
        public static final String RELATIONSHIP_ID_QUERY = "rel_id LIKE ?";
        public static final String COLUMN_ACTIVE_MEMBERS_COUNT = "active_members_count";
        public static final String COLUMN_ALL_MEMBERS_COUNT = "all_members_count";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.RELATIONSHIPS )
                .build();

        /**
         * relationships/managed. buildManagedByTypeUri appends a type after it, and getManagedType
         * reads that type at index 2.
         */
        public static final Uri CONTENT_MANAGED_URI = CONTENT_URI
                .buildUpon()
                .appendPath( Path.MANAGED )
                .build();

        /**
         * The colleagues, clients, teams, all_relations and all_contacts URIs are fixed
         * two-segment listings. getId on them returns the listing word, not an id.
         */
        public static final Uri CONTENT_COLLEAGUES_URI = CONTENT_URI
                .buildUpon()
                .appendPath( Path.COLLEAGUES )
                .build();

        public static final Uri CONTENT_CLIENTS_URI = CONTENT_URI
                .buildUpon()
                .appendPath( Path.CLIENTS )
                .build();

        public static final Uri CONTENT_TEAMS_URI = CONTENT_URI.buildUpon().appendPath( Path.TEAMS ).build();

        public static final Uri CONTENT_ALL_RELATIONS_URI = CONTENT_URI
                .buildUpon()
                .appendPath( Path.ALL_RELATIONS )
                .build();

        public static final Uri CONTENT_ALL_CONTACTS_URI = CONTENT_URI
                .buildUpon()
                .appendPath( Path.ALL_CONTACTS )
                .build();

        /**
         * Produces relationships/<id>, read back by getId at index 1.
         */
        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Produces relationships/favorite_index/<id>. getIdFromFavoriteIndexUri reads the id at
         * index 2.
         */
        public static Uri buildFavoriteIndexUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Path.FAVORITE_INDEX )
                    .appendPath( id )
                    .build();
        }

        public static String getIdFromFavoriteIndexUri( Uri uri ) {
            return uri.getPathSegments().get( 2 );
        }

        public static String getId(Uri uri){
            return uri.getPathSegments().get( 1 );
        }

        /**
         * For example, buildManagedByTypeUri("t") gives [relationships, managed, t].
         */
        public static Uri buildManagedByTypeUri(String relType){
            return CONTENT_MANAGED_URI.buildUpon()
                    .appendPath( relType )
                    .build();
        }

        /**
         * Produces relationships/relationships_members/<userName>. getRelatedUserName reads index
         * 2.
         */
        public static Uri buildRelationsForUserUri(String userName){
            return CONTENT_URI.buildUpon()
                    .appendPath( Path.RELATIONSHIPS_MEMBERS )
                    .appendPath( userName )
                    .build();
        }

        /**
         * Reads the same index as getRelatedUserName and getIdFromFavoriteIndexUri. The marker at
         * index 1 decides which of them applies.
         */
        public static String getManagedType(Uri uri){
            return uri.getPathSegments().get( 2 );
        }

        public static String getRelatedUserName(Uri uri){
            return uri.getPathSegments().get( 2 );
        }
    }

    /**
     * Theme values stored per row. The BG_ and _BTN constants store into longer texts such as
     * "background_color".
     */
    interface ThemeSettingsColumns {
        String CUSTOM = "custom";
        String LOGO_ROOT = "logo_root";
        String LOGO_ALPHA = "logo_alpha";
        String COLOR = "color";
        String BG_COLOR = "background_color";
        String BORDER_COLOR = "border_color";
        String WIDGET_HOVER_BG_COLOR = "widget_hover_background_color";
        String WIDGET_ACTIVE_BG_COLOR = "widget_active_background_color";
        String SLIDER_RANGE_BG_COLOR = "slider_range_background_color";
        String COLOR_DISABLED = "color_disabled";
        String BORDER_DISABLED_COLOR = "border_color_disabled";
        String COLOR_NAV_BTN= "color_nav_button";
        String COLOR_NAV_BTN_HIGHLIGHT = "color_nav_button_highlight";
    }

    /**
     * Theme settings rows, addressed as theme_settings/<id>.
     */
    public static class ThemeSettingsContract implements ThemeSettingsColumns, BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.THEME_SETTINGS )
                .build();

        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }
    }

    /**
     * The constant's name differs from its column text "vault_id".
     */
    interface VaultLoadColumns{
        String VAULT_RELATIONSHIP_ID = "vault_id";
    }

    /**
     * Marks which vaults have been loaded, addressed as vault_loaded/<id>.
     */
    public static class VaultLoadedContract implements  VaultLoadColumns{
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.VAULT_LOADED )
                .build();

        /**
         * String.valueOf on a String argument returns it unchanged, except that a null reference
         * becomes the text "null".
         */
        public static Uri buildUri( String id ){
            return CONTENT_URI.buildUpon().appendPath( String.valueOf( id ) ).build();
        }

        /**
         * Builds a new Uri equal to CONTENT_URI.
         */
        public static Uri buildUri(){
            return CONTENT_URI.buildUpon().build();
        }
    }

    /**
     * Attachment columns for draft messages. ID matches BaseColumns._ID, and MESS_ID stores into
     * "message_id", the same text as ContactColumns.MES_ID and DraftMessageColumns.MESSAGE_ID.
     */
    interface AttachmentColumns {
        String MESS_ID      = "message_id";
        String FILE_ID      = "file_id";
        String NAME         = "name";

        String STREAM_URL   = "stream_url";
        String PREVIEW      = "preview";
        String LARGE_PREVIEW= "large_preview";

        String LOCAL_PATH   = "local_path";
        String ID = "_id";
        String REQ_ESIGN_FLAG = "req_esign_flag";
    }

    /**
     * Columns of the relationship types table.
     */
    interface RelationshipTypesColumns {
        String IDENT = "rel_type_ident";
        String REL_TYPE_NAME = "rel_type_name";
    }

    /**
     * Relationship membership. The builders below produce users/<relationId>/managed/<flag> or
     * relation/<relationId>/user/<userName> after relationships_members.
     */
    public static class RelationshipMembersContract implements RelationshipMembersColumns {
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.relmembers";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.relmembers";

        /**
         * relationships_members. The table of the same name is joined in
         * UsersContract.RELATIONSHIP_COUNT_BY_USERNAME.
         */
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath( Path.RELATIONSHIPS_MEMBERS ).build();
        /**
         * relationships_members/users, the prefix that buildRelationMembersUri extends.
         */
        public static final Uri CONTENT_USERS_IN_REL_URI = CONTENT_URI.buildUpon().appendPath( Path.USERS ).build();

        /**
         * Produces relationships_members/<id>, read back by getId at index 1.
         */
        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }

        /**
         * On the builder URIs below, index 1 holds "users" or "relation", so this returns that
         * marker.
         */
        public static String getId(Uri uri){
            return uri.getPathSegments().get( 1 );
        }

        /**
         * Layout is relationships_members/users/<relationId>/managed/<flag>, where true gives "1"
         * and false gives "0". getManagedFlag reads this flag back as text from index 4.
         */
        public static Uri buildRelationMembersUri(String relationId, boolean includeManagedUsers){
            int isManaged = includeManagedUsers?1:0;

            return CONTENT_USERS_IN_REL_URI.buildUpon()
                    .appendPath( relationId )
                    .appendPath( Path.MANAGED )
                    .appendPath( Integer.toString( isManaged ) )
                    .build();
        }

        /**
         * Layout is relationships_members/relation/<relationId>/user/<userName>, read back at
         * indexes 2 and 4. Index 2 is also where buildRelationMembersUri puts its relationId.
         */
        public static Uri buildUserInRelationUri(String relationId, String userName) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Path.RELATION )
                    .appendPath( relationId )
                    .appendPath( Path.USER )
                    .appendPath( userName )
                    .build();
        }

        public static String getRelationId(Uri uri) {
            return uri.getPathSegments().get( 2 );
        }

        public static String getManagedFlag(Uri uri){
            return uri.getPathSegments().get( 4 );
        }

        public static String getRelatedUserName(Uri uri) {
            return uri.getPathSegments().get( 4 );
        }
    }

    /**
     * USER_ID holds a user name: the count query joins it against UserColumns.USER_NAME.
     * RELATIONSHIP_ID is joined against RelationshipColumns.REL_ID.
     */
    interface RelationshipMembersColumns {
        String RELATIONSHIP_ID = "relationship_id";
        String USER_ID = "user_id";
        String MANAGED = "managed";
    }

    /**
     * Public, unlike most column interfaces here. Its columns merge fields of calls, messages,
     * files and account changes into one history row, plus the inherited BaseLogColumns.
     */
    public interface ConvHistoryColumns extends BaseLogColumns {
        String ITEM_ID = "item_id";
        String TITLE = "title";
        String SUB_IND = "sub_ind";
        String REL_TYPE = "rel_type";
        String TIME = "time";
        String SENDER = "sender";
        String SUBJECT = "subject";
        String BODY = "body";
        String BODY_PREVIEW = "body_preview";
        String ROLE = "role";
        String TYPE = "type";
        String ATTACHED_FILE_IDS= "attached_file_ids";
        String SECURITY_IND = "security_ind";
        String CALL_RECORDED_IND = "call_recorded_ind";
        String RECORD_DURATION = "record_duration";
        String CONF_CALL_IND = "conf_call_ind";
        //Account management fields
        String MANAGED_USER = "managed_user";
        String MANAGED_BY = "managed_by";
        String INFO_BEFORE_CHANGE = "info_before_change";
        String INFO_AFTER_CHANGE = "info_after_change";
        String MANAGED_USER_DISPLAY_NAME = "managed_user_display_name";
        String MANAGED_USER_2_DISPLAY_NAME = "managed_user_2_display_name";
        String MANAGED_BY_DISPLAY_NAME = "managed_by_display_name";
        String MANAGED_REL_ID_NAME = "managed_rel_id_name";
        String CAN_DELETE_FLAG   = "can_delete_flag";
        String RELATION_ID = "relation_id";
        String TARGET_FOLDER = "target_folder";
        String FORWARD_EMAIL_IND = "forward_email_ind";
        String REPLAY_TO_EMAIL_IND= "reply_to_email_ind";
        String RECORD_FILE_STATE = "record_file_state";

        String FILE_TYPE = "file_type";
        String ATTACHED_FILES_HAS_FULL_PDF_PREVIEW_FLAG = "attached_file_has_full_pdf_preview_flag";
    }

    /**
     * Draft message data in three kinds (message, attachment, contact) under one draft_message
     * root. All three implemented interfaces declare ID, so an unqualified DraftMessageContract.ID
     * does not compile, and the column must be named through its interface.
     */
    public static class DraftMessageContract implements DraftMessageColumns, AttachmentColumns, ContactColumns{
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.draft_message";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.draft_message";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.DRAFT_MESSAGE )
                .build();

        /**
         * Produces draft_message/draft_attachment/<id>. The no-argument overload below stops at
         * the marker.
         */
        public static Uri buildAttachmentUri(String id) {
            return CONTENT_URI.buildUpon().appendPath( Path.DRAFT_ATTACHMENT ).appendPath( id ).build();
        }

        public static Uri buildAttachmentUri() {
            return CONTENT_URI.buildUpon().appendPath( Path.DRAFT_ATTACHMENT ).build();
        }

        /**
         * The marker repeats the root text: draft_message/draft_message/<id>.
         */
        public static Uri buildMessageUri(String id) {
            return CONTENT_URI.buildUpon().appendPath( Path.DRAFT_MESSAGE ).appendPath( id ).build();
        }

        public static Uri buildMessageUri() {
            return CONTENT_URI.buildUpon().appendPath( Path.DRAFT_MESSAGE ).build();
        }

        /**
         * Produces draft_message/draft_contact/<id>. The no-argument overload below stops at the
         * marker.
         */
        public static Uri buildContactUri(String id) {
            return CONTENT_URI.buildUpon().appendPath( Path.DRAFT_CONTACT ).appendPath( id ).build();
        }

        public static Uri buildContactUri() {
            return CONTENT_URI.buildUpon().appendPath( Path.DRAFT_CONTACT ).build();
        }

        /**
         * Reads the id at index 2 of the marker-plus-id URIs from the three one-argument builders
         * above.
         */
        public static String getId( Uri uri ) {
            return uri.getPathSegments().get( 2 );
        }

        /**
         * Produces draft_message/<id>, with the id at index 1.
         */
        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }
    }

    /**
     * Saved draft messages per relation, addressed as draft_messages/<relationId>.
     */
    public static class DraftMessagesContract implements DraftMessagesColumns{
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.draft_messages";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.draft_messages";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.DRAFT_MESSAGES )
                .build();

        public static Uri buildUri(String relationId){
            return CONTENT_URI.buildUpon().appendPath(relationId).build();
        }

        /**
         * Returns the relationId that buildUri placed at index 1.
         */
        public static String getId(Uri uri){
            return uri.getPathSegments().get( 1 );
        }
    }

    /**
     * MESSAGE_NULLABLE_SUBJECT and the deprecated MESSAGE_SUBJECT are separate columns with
     * separate texts.
     */
    interface DraftMessagesColumns {
        String MESSAGE_ATTACHMENTS = "message_attaches";
        String MESSAGE_BODY = "message_text";
        String MESSAGE_DATE = "message_date";
        String MESSAGE_NULLABLE_SUBJECT = "message_nullable_subject";
        @Deprecated
        String MESSAGE_SUBJECT = "message_subject";
        String MESSAGE_TYPE = "message_type";
        String PREPARED_MESSAGE_ID = "prepared_message_id";
        String RELATION_ID = "relation_id";
    }

    /**
     * ID matches BaseColumns._ID. TRUSTED_DOMAIN_FWD_INDEX stores into "trusted_domain_fwd_ind".
     */
    interface DraftMessageColumns {
        String ID = "_id";
        String MESSAGE_ID = "message_id";
        String MESSAGE_TYPE = "message_type";
        String CHANNEL_NAME = "channel_name";
        String DATE = "date";
        String MESSAGE = "message";
        String SUBJECT = "subject";
        String INTERNAL_ONLY_FLAG = "internal_only_flag";
        String TRUSTED_DOMAIN_FWD_INDEX = "trusted_domain_fwd_ind";
    }

    /**
     * ID and MES_ID have the same texts as the matching columns in AttachmentColumns and
     * DraftMessageColumns.
     */
    interface ContactColumns{
        String ID = "_id";
        String EMAIL="email";
        String DISPLAY_NAME="display_name";
        String PHONE="phone";
        String MES_ID="message_id";
        String RELATION_ID="relation_id";
        String USERNAME="username";
        String IS_VALID="is_valid";
        String EMAIL_FIELD_IND="email_field_ind";
    }

    /**
     * File access records. Besides plain ids, rows are addressed by a files_info or file_id marker
     * followed by a file id.
     */
    public static class FileAccessLogContract implements FileAccessLogColumns, BaseColumns{
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.filelog";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.filelog";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.FILE_ACCESS_LOG )
                .build();

        public static Uri buildUri( long id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Long.toString( id ) )
                    .build();
        }

        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Produces file_access_log/files_info/<id>. getVaultFileId reads the id at index 2.
         */
        public static Uri buildVaultFileUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Path.FILES_INFO )
                    .appendPath( id )
                    .build();
        }

        /**
         * Produces file_access_log/file_id/<fileId>, which getVaultFileId also reads at index 2.
         */
        public static Uri buildVaultFileIdUri(String fileId) {
            return CONTENT_URI.buildUpon().appendPath( Path.FILE_ID ).appendPath( fileId ).build();
        }

        /**
         * Delegates to the String overload, so 5L gives file_access_log/files_info/5.
         */
        public static Uri buildVaultFileUri( long id ) {
            return buildVaultFileUri( String.valueOf( id ) );
        }


        public static String getLogId( Uri uri ) {
            return uri.getPathSegments().get(1);
        }

        /**
         * Index 2 holds the file id for both the files_info and the file_id layouts.
         */
        public static String getVaultFileId( Uri uri ) {
            return uri.getPathSegments().get(2);
        }
    }

    /**
     * Inherits the common flags and notes from BaseLogColumns. The FILE_ID, LOCAL_PATH, TYPE and
     * FULL_NAME values differ from the FilesInfoColumns texts; TYPE, for example, is "file_type"
     * here.
     */
    interface FileAccessLogColumns extends BaseLogColumns{
        String FILE_ID = "file_id";
        String LOCAL_PATH="local_path";
        String ACCESSED_BY = "accessed_by";
        String HIST_ID = "hist_id";
        String FILE_NAME = "file_name";
        String FILE_PAR_FOLDER_ID = "file_parent_folder_id";
        String ACCESS_IND = "access_ind";
        String ACCESS_SUB_IND = "access_sub_ind";
        String TYPE = "file_type";
        String INFO_BEFORE_CHANGE = "info_before_change";
        String INFO_AFTER_CHANGE = "info_after_change";
        String USER_ROLE_IND = "user_role_ind";
        String FULL_NAME = "full_name";
        String ACCESS_DATE = "access_date";
        String HAS_FULL_PDF_PREVIEW_FLAG = "has_full_pdf_preview_flag";
    }

    /**
     * File access records linked to a conversation, addressed as conv_file_access_log/<id>.
     */
    public static class ConvFileAccessLogContract implements ConvFileAccessLogColumns, BaseColumns{
        public static final String CONTENT_TYPE =
                ContentResolver.CURSOR_DIR_BASE_TYPE+"/vnd.com.fenvonia.ao.convfilelog";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE+"/vnd.com.fenvonia.ao.convfilelog";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.CONV_FILE_ACCESS_LOG )
                .build();

        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        public static String getLogId( Uri uri ) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Adds the linked conversation id and type to every file access column.
     */
    interface ConvFileAccessLogColumns extends FileAccessLogColumns{
        String ASSOCIATED_CONVERSE_ID = "associated_conv_id";
        String ASSOCIATED_CONVERSE_TYPE = "associated_conv_type";
    }

    /**
     * E-signature state per recipient and file.
     */
    public static class ESignRecipientContract implements ESignRecipientColumns{
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon()
                .appendPath( Path.E_SIGN_RECIPIENT )
                .build();

        public static Uri buildUri( String id ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( id )
                    .build();
        }

        /**
         * Layout is e_sign_recipient/file_id/<fileId>/user/<userName>/msg_id/<msgId>. Markers sit
         * at the odd indexes 1, 3 and 5, and the values at 2, 4 and 6.
         */
        public static Uri buildUpdateStatusIndUri( String fileId, String userName, String msgId ) {
            return CONTENT_URI.buildUpon()
                    .appendPath( Path.FILE_ID)
                    .appendPath( fileId )
                    .appendPath( Path.USER )
                    .appendPath( userName )
                    .appendPath( Path.MSG_ID )
                    .appendPath( msgId )
                    .build();
        }

        /**
         * Valid only on buildUpdateStatusIndUri URIs. On e_sign_recipient/<id> the list has two
         * elements, and get(2) throws.
         */
        public static String getFileId( Uri uri ) {
            return uri.getPathSegments().get( 2 );
        }

        public static String getUserName( Uri uri ) {
            return uri.getPathSegments().get( 4 );
        }

        public static String getMsgId(Uri uri) {
            return uri.getPathSegments().get( 6 );
        }
    }

    /**
     * Per-recipient signature fields. E_SIGN_USER_NAME identifies the signer, while FILE_ID and
     * FILE_NAME use the same texts as the file columns elsewhere.
     */
    interface ESignRecipientColumns{
        String E_SIGN_DISPLAY_NAME  = "e_sign_display_name";
        String E_SIGN_IP_ADDRESS    = "e_sign_ip_address";
        String E_SIGN_ACCESS_DESC   = "e_sign_access_desc";
        String E_SIGN_STATUS_IND    = "e_sign_status_ind";
        String E_SIGN_STATUS_TIME_UTC = "e_sign_status_time_utc";
        String E_SIGN_USER_NAME     = "e_sign_user_name";
        String HAS_DOWNLOADED_FLAG  = "has_downloaded_flag";
        String FILE_ID              = "file_id";
        String FILE_NAME            = "file_name";
    }
}
