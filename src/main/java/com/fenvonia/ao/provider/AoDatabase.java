/*
 * Defines and migrates the app's local SQLite schema through Android's SQLiteOpenHelper, which
 * calls onCreate when the database file is new and onUpgrade when the stored version is below
 * DATABASE_VERSION. onCreate builds every table in its newest shape, partly with inline CREATE
 * statements and partly through private helpers. onUpgrade reuses those helpers whenever a step
 * introduces a whole table. onUpgrade walks the VER_ constants in ascending order; each step
 * alters or creates tables and then raises oldVersion, so a database at any older version passes
 * through every later step once. The nested Tables interface holds the table names both paths
 * share, plus the join strings other code queries against.
 */
package com.fenvonia.ao.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A schema change has to be made in two places to keep fresh and upgraded installs alike. The
 * first is the CREATE used by onCreate. The second is a new guarded step at the end of onUpgrade,
 * with its own VER_ constant and a raised DATABASE_VERSION.
 */
public class AoDatabase extends SQLiteOpenHelper {

    /**
     * Must equal the highest VER_ constant. The last upgrade step raises oldVersion to
     * VER_ADDED_HAS_CHAT_FLAG, and the final check compares against this value. Setting it to 48
     * with no matching step would leave oldVersion at 47 and send every upgrade into the
     * drop-and-recreate branch.
     */
    private static final int DATABASE_VERSION = 47;

    /**
     * File name handed to SQLiteOpenHelper, which keeps the file in the app's private databases
     * directory.
     */
    public static final String DATABASE_NAME = "ao.db";
    /**
     * Each VER_ constant from here down marks the version at which one onUpgrade step applies: a
     * database stored below the constant runs that step. The values rise by one from
     * VER_ADDED_DRAFT_MESSAGE_ATTACHMENTS (4) to VER_ADDED_HAS_CHAT_FLAG (47), and onUpgrade
     * checks them in the same order.
     */
    private static final int VER_INITIAL = 3;
    private static final int VER_ADDED_DRAFT_MESSAGE_ATTACHMENTS = 4;
    private static final int VER_MESSAGE_ATTACHMENTS_UPDATE = 5;
    private static final int VER_SEARCH_QUERIES = 6;
    private static final int VER_ADDED_RECORDED_CALL_STATE_COLUMN = 7;
    private static final int VER_ADDED_FAVORITE_TO_RELATIONSHIP = 8;
    private static final int VER_ADDED_FILES_INFO_UPLOADED_DATE = 9;
    private static final int VER_ADDED_FILES_INFO_UPLOADED_DATE_IN_MILLIS = 10;
    private static final int VER_ADDED_FILES_INFO_LOCAL_PATH = 11;
    private static final int VER_ADDED_FILES_INFO_MARK_AS_REMOVED = 12;
    private static final int VER_ADDED_USER_INFO_REG_DEF_RELATIONSHIP_IND = 13;
    private static final int VER_ADDED_COMPANY_FLAG = 14;
    private static final int VER_ADDED_RELATIONSHIP_NAME_ENTERED = 15;
    private static final int VER_ADDED_USER_NON_EDIT_FIELDS = 16;
    private static final int VER_ADDED_CONVERSE_HISTORY_LOADING_STATE = 17;
    private static final int VER_ADDED_VAULT_LOADED_TABLE = 18;
    private static final int VER_ADDED_DRAFT_MESSAGE_PREPARED_MESSAGE_ID = 19;
    private static final int VER_ADDED_USER_STATUS_IN_RELATION = 20;
    /**
     * From this version on, local_files_path replaces the legacy local_files table; the copy
     * happens in createLocalFilesTable.
     */
    private static final int VER_RENAMED_COLUMN_IN_LOCAL_FILES_TABLE = 21;
    private static final int VER_ADDED_USER_INFO_REG_CODE_NEW_DEVICE_FLAG = 22;
    private static final int VER_ADDED_LOCAL_PREVIEWS_TABLE = 23;
    private static final int VER_ADDED_LOCAL_FILES_PATH_NAME = 24;
    private static final int VER_ADDED_CONVERSE_HISTORY_DIALOG_STATE = 25;
    /**
     * Only databases stored at versions 23, 24 or 25 still hold the local_previews table; this
     * step removes it.
     */
    private static final int VER_REMOVE_LOCAL_PREVIEWS_TABLE = 26;
    private static final int VER_ADD_PREVIEW_INFO_TABLE = 27;
    private static final int VER_ADDED_RELATION_NEED_DELETE_FIELD = 28;
    private static final int VER_ADD_CAN_DELETE_FLAG_TO_MESSAGE_LOGS = 29;
    private static final int VER_ADDED_VAULT_FILE_VERSIONED = 30;
    private static final int VER_ADDED_MESSAGE_LOGS_ATTACHED_REQ_E_SIGN_FLAGS = 31;
    private static final int VER_ADDED_MESSAGE_LOGS_ATTACHED_E_SIGN_COLUMNS = 32;
    private static final int VER_ADDED_E_SIGN_RECIPIENT_TABLE = 33;
    private static final int VER_ADDED_MANAGED_REL_ID_NAME = 34;
    private static final int VER_ADDED_MANAGED_USER_2_DISPLAY_NAME = 35;
    private static final int VER_ADDED_FILE_UPDATE_DATA = 36;
    private static final int VER_ADDED_DRAFT_TABLES = 37;
    private static final int VER_ADDED_PHONE_NUMBER_INFO = 38;
    private static final int VER_ADDED_RECIPIENT = 39;
    private static final int VER_ADDED_EMAIL_IND_TO_CONTACT = 40;
    private static final int VER_ADDED_EMAIL_REPLAY_FORWARD_IND = 41;
    private static final int VER_ADDED_EMAIL_CAN_PRINT_SECURITY_IND = 42;
    private static final int VER_ADDED_HAS_FULL_PDF_PREVIEW_FLAG = 43;
    private static final int VER_ADDED_HAS_EDITED_ATTACHMENTS = 44;
    private static final int VER_ADDED_HAS_SIGN_FLAG = 45;
    private static final int VER_ADDED_HAS_ENCRYPT_SIGN_FLAG = 46;
    private static final int VER_ADDED_HAS_CHAT_FLAG = 47;

    /**
     * Passing a null CursorFactory makes queries use the default cursor. The helper opens the file
     * lazily, on the first getReadableDatabase or getWritableDatabase call, and that is when
     * onCreate or onUpgrade runs.
     */
    public AoDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction and stores the version only on success, so a
     * failing statement leaves no partial schema behind. Every table is made at its latest shape,
     * so none of the ALTER steps in onUpgrade ever run against it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // One row per user_name. With ON CONFLICT IGNORE, inserting a user_name already stored
        // leaves the old row untouched, so changing a user takes an UPDATE rather than a second
        // insert. SQLite reads the bare DEFAULT Y as the text 'Y'.
        db.execSQL("CREATE TABLE " + Tables.USERS + " ( "
                + "user_name TEXT NOT NULL,"
                + "user_role TEXT NOT NULL,"
                + "user_role_name TEXT,"
                + "personal_name TEXT,"
                + "email TEXT,"
                + "second_email TEXT,"
                + "system_email TEXT,"
                + "encrypt_options_flag TEXT,"
                + "sign_options_flag TEXT,"
                + "req_def_relation_ind TEXT,"
                + "req_code_new_device_flag TEXT,"
                + "user_non_edit_field_list TEXT,"
                + "contact_hours TEXT,"
                + "address TEXT,"
                + "phone_numbers TEXT,"
                + "country_code TEXT,"
                + "country_code_alpha TEXT,"
                + "edit_number TEXT,"
                + "complany_id TEXT,"
                + "company_ident TEXT,"
                + "company_name TEXT,"
                + "company_type TEXT,"
                + "is_online INTEGER DEFAULT 0,"
                + "user_rights TEXT,"
                + "company_flag TEXT DEFAULT Y,"

                + "UNIQUE (user_name) ON CONFLICT IGNORE);");

        // REPLACE deletes the stored row when a role ident is inserted again and keeps the new
        // one, so the most recent name for each ident wins.
        db.execSQL("CREATE TABLE " + Tables.MANAGED_USER_ROLES + " ( "
                + "user_role_ident TEXT NOT NULL,"
                + "user_role_name TEST, UNIQUE ("
                + "user_role_ident) ON CONFLICT REPLACE);");

        // _id is the AUTOINCREMENT row key, while mes_id carries the uniqueness rule. Inserting a
        // message whose mes_id is already stored is silently ignored, so the stored row, including
        // its read, flagged and notes values, is not overwritten by a later copy.
        db.execSQL("CREATE TABLE " + Tables.MESSAGE_LOGS + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "mes_id TEXT,"
                + "mes_ident TEXT,"
                + "mes_type TEXT,"
                + "mes_body TEXT,"
                + "mes_body_preview TEST,"
                + "mes_subject TEXT,"
                + "sent_status TEXT,"
                + "role_ind TEXT,"
                + "time INTEGER,"
                + "sender_user_name TEXT,"
                + "sender_display_name TEXT,"
                + "recipients TEXT,"
                + "record_mes_type TEXT,"
                + "mes_status TEXT,"
                + "mes_duration INTEGER,"
                + "record_file_state TEXT,"
                + "flagged TEXT DEFAULT N,"
                + "read TEXT DEFAULT N,"
                + "notes TEXT,"
                + "file_id TEXT,"
                + "file_name TEXT,"
                + "req_esign_flag TEXT,"

                + "keywords TEXT,"

                + "attached_file_ids TEXT,"
                + "attached_file_names TEXT,"
                + "attached_vault_file_ids TEXT,"
                + "attached_file_req_e_sign_flag TEXT,"
                + "attached_file_e_sign_status_ind TEXT  DEFAULT "
                + "N,"
                + "attached_file_e_sign_status_time_utc TEXT  DEFAULT NULL,"
                + "attached_file_has_downloaded_flag TEXT  DEFAULT N,"
                + "attached_file_e_sign_ip_address TEXT  DEFAULT NULL,"
                + "attached_file_e_sign_access_desc TEXT DEFAULT NULL,"
                + "chat_messsages_id INTEGER,"
                + "chat_id TEXT,"
                + "relationship_id INTEGER,"
                + "can_delete_flag TEXT DEFAULT N,"
                + "last_update_attachments_date_in_millis TEXT DEFAULT 0,"
                + "reply_to_email_ind TEXT DEFAULT NULL,"
                + "forward_email_ind TEXT DEFAULT NULL,"
                + "security_ind TEXT DEFAULT NULL,"
                + "attached_file_has_full_pdf_preview_flag TEXT DEFAULT N,"
                + "attached_edited_ids TEXT DEFAULT NULL,"
                + "attached_sign_req TEXT DEFAULT NULL,"

                + " UNIQUE (mes_id) ON CONFLICT IGNORE);");

        // Same first-insert-wins rule as message_logs, keyed on event_id. relationship_id is
        // matched to relationships.rel_id by CALL_LOGS_JOIN_RELATIONS, and initiator_name to
        // users.user_name by CALL_LOGS_JOIN_RELATIONS_JOIN_USERS.
        db.execSQL("CREATE TABLE " + Tables.CALL_LOGS + " ( "
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "event_id TEXT,"
                + "event_type TEXT,"
                + "media_type TEXT,"
                + "status TEXT,"
                + "event_role TEXT,"
                + "start_time INTEGER,"
                + "duration INTEGER,"
                + "answered_ind TEXT,"
                + "initiator_name TEXT,"
                + "record_flag TEXT,"

                + "conf_call_ind TEXT,"
                + "receivers TEXT,"
                + "flagged TEXT DEFAULT N,"
                + "read TEXT DEFAULT N,"
                + "notes TEXT,"
                + "file_id TEXT,"
                + "file_name TEXT,"
                + "accessible_ind TEXT,"
                + "record_file_state TEXT,"
                + "keywords TEXT,"
                + "relationship_id INTEGER,"
                + " UNIQUE (event_id) ON CONFLICT IGNORE);");

        // Unique on hist_id with IGNORE. In the file-log join, file_id is matched to
        // files_info.file_info_id and accessed_by to users.user_name; file_parent_folder_id reads
        // -1 when an insert leaves it out.
        db.execSQL("CREATE TABLE " + Tables.FILE_ACCESS_LOGS + " ( "
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "hist_id TEXT,"
                + "accessed_by TEXT,"
                + "access_ind TEXT,"
                + "access_sub_ind TEXT,"
                + "access_date INTEGER,"
                + "user_role_ind TEXT,"
                + "file_id TEXT,"
                + "file_name TEXT,"
                + "full_name TEXT,"
                + "local_path TEXT,"
                + "file_type TEXT,"
                + "file_parent_folder_id INTEGER DEFAULT -1,"
                + "flagged TEXT DEFAULT N,"
                + "read TEXT DEFAULT N,"
                + "notes TEXT,"
                + "info_after_change TEXT,"
                + "info_before_change TEXT,"
                + "keywords TEXT,"
                + "relationship_id INTEGER,"
                + "has_full_pdf_preview_flag TEXT DEFAULT N,"
                + " UNIQUE (hist_id) ON CONFLICT IGNORE);");


        // Same columns as file_access_logs plus the two associated_conv columns, which lets one
        // join template in Tables serve both tables. The shared columns have to stay matched when
        // either table changes.
        db.execSQL("CREATE TABLE " + Tables.CONV_FILE_ACCESS_LOGS + " ( "
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "hist_id TEXT,"
                + "accessed_by TEXT,"
                + "access_ind TEXT,"
                + "access_sub_ind TEXT,"
                + "access_date INTEGER,"
                + "user_role_ind TEXT,"
                + "file_id TEXT,"
                + "file_name TEXT,"
                + "full_name TEXT,"
                + "local_path TEXT,"
                + "file_type TEXT,"
                + "file_parent_folder_id INTEGER DEFAULT -1,"
                + "flagged TEXT DEFAULT N,"
                + "read TEXT DEFAULT N,"
                + "notes TEXT,"
                + "info_after_change TEXT,"
                + "info_before_change TEXT,"
                + "keywords TEXT,"
                + "relationship_id INTEGER,"
                + "has_full_pdf_preview_flag TEXT DEFAULT N,"
                + "associated_conv_id TEXT,"
                + "associated_conv_type TEXT,"
                + " UNIQUE (hist_id) ON CONFLICT IGNORE);");


        // Unique on hist_id with IGNORE. Fresh tables get the display-name columns at once, while
        // older databases gain them in the steps for versions 34 and 35.
        db.execSQL("CREATE TABLE " + Tables.ACCOUNT_MANAGE_LOGS + " ( "
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "hist_id TEXT,"
                + "managed_by TEXT,"
                + "manage_ind TEXT,"
                + "manage_sub_ind TEXT,"
                + "managed_date INTEGER,"
                + "user_role_ind TEXT,"
                + "flagged TEXT DEFAULT N,"
                + "read TEXT DEFAULT N,"
                + "notes TEXT,"
                + "managed_user TEXT,"
                + "managed_rel_id INTEGER,"
                + "keywords TEXT,"
                + "relationship_id INTEGER,"
                + "managed_rel_id_name TEXT,"
                + "managed_user_display_name TEXT,"
                + "managed_by_display_name TEXT,"
                + "managed_user_2_display_name TEXT DEFAULT NULL,"
                + " UNIQUE (hist_id) ON CONFLICT IGNORE);");


        // No key or unique constraint, so inserting the same rel_id twice stores two rows, and
        // every join in Tables then returns one result row per copy. The count columns read 0
        // until written.
        db.execSQL("CREATE TABLE " + Tables.RELATIONSHIPS + " ( "
                + "rel_id INTEGER,"
                + "type_ident TEXT,"
                + "display_name TEXT,"
                + "status TEXT,"
                + "UserStatusInRel TEXT,"
                + "is_managed INTEGER DEFAULT 0,"
                + "scope_id TEXT,"
                + "allow_text_chat_flag TEXT,"
                + "is_favorite TEXT DEFAULT N,"
                + "is_client_default TEXT DEFAULT N,"
                + "name_entered TEXT DEFAULT N,"
                + "calls_count_total INTEGER DEFAULT 0,"
                + "text_chat_count_total INTEGER DEFAULT 0,"
                + "message_count_total INTEGER DEFAULT 0,"
                + "file_access_count_total INTEGER DEFAULT 0,"
                + "need_delete INTEGER DEFAULT 0,"
                + "account_manage_count_total INTEGER DEFAULT 0);");

        // Unlike message_logs, uniqueness is on mes_ident with REPLACE. Inserting a row whose
        // mes_ident is already stored deletes the old row, along with its read, flagged and notes
        // values, and inserts the new one with a fresh _id. For example, writing the same
        // mes_ident twice leaves one row whose _id is higher than before.
        db.execSQL("CREATE TABLE " + Tables.TEXT_CHAT_MESSAGE_LOGS + " ( "
                + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "mes_id TEXT,"
                + "mes_body TEXT,"
                + "mes_body_preview TEST,"
                + "mes_ident TEXT,"
                + "sent_status TEXT,"
                + "role_ind TEXT,"
                + "time INTEGER,"
                + "sender_user_name TEXT,"
                + "sender_display_name TEXT,"
                + "recipients TEXT,"
                + "flagged TEXT DEFAULT N,"
                + "read TEXT DEFAULT N,"
                + "notes TEXT,"
                + "keywords TEXT,"
                + "attached_file_ids TEXT,"
                + "attached_file_names TEXT,"
                + "chat_id TEXT,"
                + "relationship_id INTEGER,"
                + "last_update_attachments_date_in_millis TEXT DEFAULT 0,"
                + " UNIQUE (mes_ident) ON CONFLICT REPLACE);");

        // REPLACE keeps only the latest name per rel_type_ident.
        db.execSQL("CREATE TABLE " + Tables.RELATIONSHIP_TYPES + " ( "
                + "rel_type_ident TEXT NOT NULL,"
                + "rel_type_name TEXT,"
                + " UNIQUE (rel_type_ident) ON CONFLICT REPLACE);");

        // Link table with no constraints: relationship_id is matched to relationships.rel_id and
        // user_id to users.user_name in the join strings. A pair inserted twice therefore shows up
        // twice in joined results.
        db.execSQL("CREATE TABLE " + Tables.RELATIONSHIPS_MEMBERS + " ( "
                + "relationship_id INTEGER,"
                + "user_id INTEGER,"
                + "managed INTEGER DEFAULT 0);");

        // Unique on file_info_id with REPLACE. Saving a file record again deletes the old row, so
        // any column the new insert leaves out, such as local_path or mark_as_removed, falls back
        // to its default or NULL.
        db.execSQL("CREATE TABLE " + Tables.FILES_INFO + " ( "
                + "file_info_id TEXT NOT NULL,"
                + "type TEXT,"
                + "name TEXT,"
                + "size_mb REAL,"
                + "file_info_full_name TEXT,"
                + "par_folder_id INTEGER DEFAULT -1,"
                + "access_right TEXT,"
                + "preview_ind TEXT,"
                + "relation_id INTEGER,"
                + "uploaded_date TEXT,"
                + "uploaded_date_in_millis TEXT,"
                + "local_path TEXT,"
                + "mark_as_removed TEXT,"
                + "versioned_ind TEXT DEFAULT N,"
                + "curr_versioned_file_id TEXT,"
                + "versioned_no INTEGER DEFAULT 0,"
                + "versioned_text TEXT,"
                + "last_update_date_in_millis TEXT DEFAULT 0,"
                + "has_full_pdf_preview_flag TEXT DEFAULT N,"
                + " UNIQUE (file_info_id) ON CONFLICT REPLACE);");

        // _id defaults to 0 and is unique with REPLACE, so an insert that leaves _id out always
        // lands on 0 and replaces the previous row. The table therefore holds a single theme
        // unless callers pass other _id values. An insert missing any NOT NULL colour column
        // fails.
        db.execSQL("CREATE TABLE " + Tables.THEME_SETTINGS + " ( "
                + "_id INTEGER DEFAULT 0,"
                + "background_color TEXT NOT NULL,"
                + "border_color TEXT NOT NULL,"
                + "border_color_disabled TEXT NOT NULL,"
                + "color TEXT NOT NULL,"
                + "color_disabled TEXT NOT NULL,"
                + "color_nav_button TEXT NOT NULL,"
                + "color_nav_button_highlight TEXT NOT NULL,"
                + "logo_root TEXT NOT NULL,"
                + "logo_alpha FLOAT DEFAULT 0.1,"
                + "slider_range_background_color TEXT NOT NULL,"
                + "widget_active_background_color TEXT NOT NULL,"
                + "widget_hover_background_color TEXT NOT NULL,"
                + " UNIQUE (_id) ON CONFLICT REPLACE);");

        // Databases older than this schema gained message_attaches and message_nullable_subject in
        // the version 4 step and prepared_message_id in the version 19 step.
        db.execSQL("CREATE TABLE " + Tables.DRAFT_MESSAGES + " ( "
                + "_id "
                + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "message_type "
                + "TEXT NOT NULL,"
                + "message_subject "
                + "TEXT NOT NULL,"
                + "message_text "
                + "TEXT NOT NULL,"
                + "message_date "
                + "INTEGER,"
                + "message_attaches "
                + "TEXT,"
                + "message_nullable_subject "
                + "TEXT,"
                + "prepared_message_id "
                + "TEXT,"
                + "relation_id "
                + "INTEGER"
                + ");");

        // Each helper is also called by onUpgrade at the version its table appeared. Passing false
        // skips the copy from the legacy local_files table, which a new database does not have.
        createLocalFilesTable(db, false);
        createSearchQueriesTable(db);
        createVaultLoadTable(db);
        createConverseHistoryLoadingStateTable(db);
        createPreviewInfoTable(db);
        createESignRecipientTable(db);
        createDraftTables(db);
        createRecipientTables(db);
    }

    /**
     * Runs inside one transaction, and SQLiteOpenHelper records the new version only if it returns
     * normally, so an exception in any step rolls back all of them. oldVersion serves as a running
     * counter: each block whose constant is above it applies its change, then raises it. For
     * example, from version 40 the blocks for 41 through 47 run and every earlier one is skipped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Tables created during this upgrade already contain the columns added by later steps
        final int startVersion = oldVersion;

        // Runs for any stored version below 4, including VER_INITIAL's 3. It expects
        // draft_messages to exist already and adds its two attachment columns.
        if (oldVersion < VER_ADDED_DRAFT_MESSAGE_ATTACHMENTS) {
            db.execSQL("ALTER TABLE " + Tables.DRAFT_MESSAGES + " ADD COLUMN "
                    + "message_attaches TEXT");
            db.execSQL("ALTER TABLE " + Tables.DRAFT_MESSAGES + " ADD COLUMN "
                    + "message_nullable_subject TEXT");
            oldVersion = VER_ADDED_DRAFT_MESSAGE_ATTACHMENTS;
        }

        // The attachment-name column goes to both message tables in one step so they stay aligned.
        if (oldVersion < VER_MESSAGE_ATTACHMENTS_UPDATE) {
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_names TEXT");
            db.execSQL("ALTER TABLE " + Tables.TEXT_CHAT_MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_names TEXT");
            oldVersion = VER_MESSAGE_ATTACHMENTS_UPDATE;
        }

        // The table comes whole from the shared helper, so no later step needs to add its columns.
        if (oldVersion < VER_SEARCH_QUERIES) {
            createSearchQueriesTable(db);
            oldVersion = VER_SEARCH_QUERIES;
        }

        // Existing call rows read NULL for the new state column.
        if (oldVersion < VER_ADDED_RECORDED_CALL_STATE_COLUMN) {
            db.execSQL("ALTER TABLE " + Tables.CALL_LOGS + " ADD COLUMN "
                    + "record_file_state TEXT");
            oldVersion = VER_ADDED_RECORDED_CALL_STATE_COLUMN;
        }

        // After the ALTER, existing relationship rows read the default 'N', so no back-fill is
        // needed.
        if (oldVersion < VER_ADDED_FAVORITE_TO_RELATIONSHIP) {
            db.execSQL("ALTER TABLE " + Tables.RELATIONSHIPS + " ADD COLUMN "
                    + "is_favorite TEXT DEFAULT N");
            oldVersion = VER_ADDED_FAVORITE_TO_RELATIONSHIP;
        }

        // The steps for versions 9 to 12 each add one files_info column. A database older than 9
        // runs all four in turn and ends with every column present.
        if (oldVersion < VER_ADDED_FILES_INFO_UPLOADED_DATE) {
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "uploaded_date TEXT");
            oldVersion = VER_ADDED_FILES_INFO_UPLOADED_DATE;
        }

        if (oldVersion < VER_ADDED_FILES_INFO_UPLOADED_DATE_IN_MILLIS) {
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "uploaded_date_in_millis TEXT");
            oldVersion = VER_ADDED_FILES_INFO_UPLOADED_DATE_IN_MILLIS;
        }

        if (oldVersion < VER_ADDED_FILES_INFO_LOCAL_PATH) {
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "local_path TEXT");
            oldVersion = VER_ADDED_FILES_INFO_LOCAL_PATH;
        }

        if (oldVersion < VER_ADDED_FILES_INFO_MARK_AS_REMOVED) {
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "mark_as_removed TEXT");
            oldVersion = VER_ADDED_FILES_INFO_MARK_AS_REMOVED;
        }

        // Two tables change in one step, and existing rows in both read 'N' for the new column.
        if (oldVersion < VER_ADDED_USER_INFO_REG_DEF_RELATIONSHIP_IND) {
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "req_def_relation_ind TEXT DEFAULT N");
            db.execSQL("ALTER TABLE " + Tables.RELATIONSHIPS + " ADD COLUMN "
                    + "is_client_default TEXT DEFAULT N");
            oldVersion = VER_ADDED_USER_INFO_REG_DEF_RELATIONSHIP_IND;
        }

        if (oldVersion < VER_ADDED_COMPANY_FLAG) {
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "company_flag TEXT DEFAULT Y");
            oldVersion = VER_ADDED_COMPANY_FLAG;
        }

        if (oldVersion < VER_ADDED_RELATIONSHIP_NAME_ENTERED) {
            db.execSQL("ALTER TABLE " + Tables.RELATIONSHIPS + " ADD COLUMN "
                    + "name_entered TEXT DEFAULT N");
            oldVersion = VER_ADDED_RELATIONSHIP_NAME_ENTERED;
        }

        if (oldVersion < VER_ADDED_USER_NON_EDIT_FIELDS) {
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "user_non_edit_field_list TEXT");
            oldVersion = VER_ADDED_USER_NON_EDIT_FIELDS;
        }

        // This step creates a table instead of altering one. The helper's current CREATE already
        // includes first_load, which is why the version 25 step checks startVersion before adding
        // that column.
        if (oldVersion < VER_ADDED_CONVERSE_HISTORY_LOADING_STATE) {
            createConverseHistoryLoadingStateTable(db);
            oldVersion = VER_ADDED_CONVERSE_HISTORY_LOADING_STATE;
        }

        if (oldVersion < VER_ADDED_VAULT_LOADED_TABLE) {
            createVaultLoadTable(db);
            oldVersion = VER_ADDED_VAULT_LOADED_TABLE;
        }

        // Existing drafts read NULL for prepared_message_id.
        if (oldVersion < VER_ADDED_DRAFT_MESSAGE_PREPARED_MESSAGE_ID) {
            db.execSQL("ALTER TABLE " + Tables.DRAFT_MESSAGES + " ADD COLUMN "
                    + "prepared_message_id TEXT");
            oldVersion = VER_ADDED_DRAFT_MESSAGE_PREPARED_MESSAGE_ID;
        }

        if (oldVersion < VER_ADDED_USER_STATUS_IN_RELATION) {
            db.execSQL("ALTER TABLE " + Tables.RELATIONSHIPS + " ADD COLUMN "
                    + "UserStatusInRel TEXT");
            oldVersion = VER_ADDED_USER_STATUS_IN_RELATION;
        }

        // Passing true copies rows from the legacy local_files table into local_files_path and
        // then drops local_files. Any database stored below version 21 is expected to hold
        // local_files.
        if (oldVersion < VER_RENAMED_COLUMN_IN_LOCAL_FILES_TABLE) {
            createLocalFilesTable(db, true);
            oldVersion = VER_RENAMED_COLUMN_IN_LOCAL_FILES_TABLE;
        }

        if (oldVersion < VER_ADDED_USER_INFO_REG_CODE_NEW_DEVICE_FLAG) {
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "req_code_new_device_flag TEXT DEFAULT N");
            oldVersion = VER_ADDED_USER_INFO_REG_CODE_NEW_DEVICE_FLAG;
        }

        // local_previews exists only from this step until the version 26 step drops it again;
        // onCreate does not call createLocalPreviewsTable.
        if (oldVersion < VER_ADDED_LOCAL_PREVIEWS_TABLE) {
            createLocalPreviewsTable(db);
            oldVersion = VER_ADDED_LOCAL_PREVIEWS_TABLE;
        }

        // The name column is already in the CREATE that the version 21 step runs, so it is added
        // only when that step did not run during this upgrade. From version 22 the ALTER runs.
        // From version 18 the table was just made with name, and the ALTER is skipped, since
        // adding an existing column throws.
        if (oldVersion < VER_ADDED_LOCAL_FILES_PATH_NAME) {
            if (startVersion >= VER_RENAMED_COLUMN_IN_LOCAL_FILES_TABLE) {
                db.execSQL("ALTER TABLE " + Tables.LOCAL_FILES_PATH + " ADD COLUMN "
                        + "name TEXT");
            }
            oldVersion = VER_ADDED_LOCAL_FILES_PATH_NAME;
        }


        // Same guard as the name step. From version 20 the ALTER adds first_load to the existing
        // table. From 15 the table was created earlier in this upgrade and already has the column.
        if (oldVersion < VER_ADDED_CONVERSE_HISTORY_DIALOG_STATE) {
            if (startVersion >= VER_ADDED_CONVERSE_HISTORY_LOADING_STATE) {
                db.execSQL("ALTER TABLE " + Tables.CONVERSE_HISTORY_LOADING_STATE
                        + " ADD COLUMN first_load"
                        + " INTEGER DEFAULT 0 ");
            }
            oldVersion = VER_ADDED_CONVERSE_HISTORY_DIALOG_STATE;

        }

        // IF EXISTS lets this step pass whether or not the table is there.
        if (oldVersion < VER_REMOVE_LOCAL_PREVIEWS_TABLE) {
            db.execSQL("drop table if exists local_previews");
            oldVersion = VER_REMOVE_LOCAL_PREVIEWS_TABLE;
        }

        if (oldVersion < VER_ADD_PREVIEW_INFO_TABLE) {
            createPreviewInfoTable(db);
            oldVersion = VER_ADD_PREVIEW_INFO_TABLE;
        }

        // Existing relationship rows read 0 for need_delete.
        if (oldVersion < VER_ADDED_RELATION_NEED_DELETE_FIELD) {
            db.execSQL("ALTER TABLE " + Tables.RELATIONSHIPS
                    + " ADD COLUMN "
                    + "need_delete"
                    + " INTEGER DEFAULT 0 ");
            oldVersion = VER_ADDED_RELATION_NEED_DELETE_FIELD;
        }

        // The quoted 'N' here and the bare N defaults in onCreate both store the text N.
        if (oldVersion < VER_ADD_CAN_DELETE_FLAG_TO_MESSAGE_LOGS) {
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "can_delete_flag TEXT DEFAULT 'N'");
            oldVersion = VER_ADD_CAN_DELETE_FLAG_TO_MESSAGE_LOGS;
        }

        // All four versioning columns arrive in one step, so a files_info table has either none or
        // all of them.
        if (oldVersion < VER_ADDED_VAULT_FILE_VERSIONED) {
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "versioned_ind TEXT DEFAULT N");
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "curr_versioned_file_id TEXT");
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "versioned_no TEXT");
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "versioned_text TEXT");
            oldVersion = VER_ADDED_VAULT_FILE_VERSIONED;
        }

        if (oldVersion < VER_ADDED_MESSAGE_LOGS_ATTACHED_REQ_E_SIGN_FLAGS) {
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_req_e_sign_flag TEXT ");
            oldVersion = VER_ADDED_MESSAGE_LOGS_ATTACHED_REQ_E_SIGN_FLAGS;
        }

        // Five e-sign columns are added together. Rows that existed before read N for the status
        // and downloaded flags and NULL for the other three.
        if (oldVersion < VER_ADDED_MESSAGE_LOGS_ATTACHED_E_SIGN_COLUMNS) {
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_e_sign_status_ind TEXT DEFAULT N");
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_e_sign_status_time_utc TEXT DEFAULT NULL");
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_has_downloaded_flag TEXT DEFAULT N");
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_e_sign_ip_address TEXT DEFAULT NULL");
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_e_sign_access_desc TEXT DEFAULT NULL");
            oldVersion = VER_ADDED_MESSAGE_LOGS_ATTACHED_E_SIGN_COLUMNS;
        }

        // Comes from the helper again, so no later ALTER targets e_sign_recipient.
        if (oldVersion < VER_ADDED_E_SIGN_RECIPIENT_TABLE) {
            createESignRecipientTable(db);
            oldVersion = VER_ADDED_E_SIGN_RECIPIENT_TABLE;
        }

        // Existing account log rows read NULL for all three new name columns.
        if (oldVersion < VER_ADDED_MANAGED_REL_ID_NAME) {
            db.execSQL("ALTER TABLE " + Tables.ACCOUNT_MANAGE_LOGS + " ADD COLUMN "
                    + "managed_rel_id_name TEXT");
            db.execSQL("ALTER TABLE " + Tables.ACCOUNT_MANAGE_LOGS + " ADD COLUMN "
                    + "managed_user_display_name TEXT DEFAULT NULL");
            db.execSQL("ALTER TABLE " + Tables.ACCOUNT_MANAGE_LOGS + " ADD COLUMN "
                    + "managed_by_display_name TEXT DEFAULT NULL");
            oldVersion = VER_ADDED_MANAGED_REL_ID_NAME;
        }

        if (oldVersion < VER_ADDED_MANAGED_USER_2_DISPLAY_NAME) {
            db.execSQL("ALTER TABLE " + Tables.ACCOUNT_MANAGE_LOGS + " ADD COLUMN "
                    + "managed_user_2_display_name TEXT DEFAULT NULL");
            oldVersion = VER_ADDED_MANAGED_USER_2_DISPLAY_NAME;
        }

        // The same last-update column goes to files_info and to both message tables; existing rows
        // read 0.
        if (oldVersion < VER_ADDED_FILE_UPDATE_DATA) {
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "last_update_date_in_millis TEXT DEFAULT 0");
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "last_update_attachments_date_in_millis TEXT DEFAULT 0");
            db.execSQL("ALTER TABLE " + Tables.TEXT_CHAT_MESSAGE_LOGS + " ADD COLUMN "
                    + "last_update_attachments_date_in_millis TEXT DEFAULT 0");
            oldVersion = VER_ADDED_FILE_UPDATE_DATA;
        }

        // Drops draft_messages together with its rows, then builds draft_message, attachment and
        // contact through createDraftTables.
        if (oldVersion < VER_ADDED_DRAFT_TABLES) {
            db.execSQL("drop table if exists draft_messages");
            createDraftTables(db);
            oldVersion = VER_ADDED_DRAFT_TABLES;
        }

        // Existing users read NULL for the three phone number columns.
        if (oldVersion < VER_ADDED_PHONE_NUMBER_INFO) {
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "country_code TEXT");
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "country_code_alpha TEXT");
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "edit_number TEXT");
            oldVersion = VER_ADDED_PHONE_NUMBER_INFO;
        }

        // Builds recipient through the helper, so its email_field_ind column is already present.
        if (oldVersion < VER_ADDED_RECIPIENT) {
            createRecipientTables(db);
            oldVersion = VER_ADDED_RECIPIENT;
        }

        // contact comes from the version 37 step with email_field_ind already in its CREATE, so
        // the ALTER runs only for databases that started at 37 or later. From 38 it runs; from 30
        // it is skipped.
        if (oldVersion < VER_ADDED_EMAIL_IND_TO_CONTACT) {
            if (startVersion >= VER_ADDED_DRAFT_TABLES) {
                db.execSQL("ALTER TABLE " + Tables.CONTACT + " ADD COLUMN "
                        + "email_field_ind TEXT DEFAULT 'T'");
            }
            oldVersion = VER_ADDED_EMAIL_IND_TO_CONTACT;
        }

        // Existing messages read NULL for both indicators.
        if (oldVersion < VER_ADDED_EMAIL_REPLAY_FORWARD_IND) {
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "reply_to_email_ind TEXT DEFAULT NULL");
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "forward_email_ind TEXT DEFAULT NULL");
            oldVersion = VER_ADDED_EMAIL_REPLAY_FORWARD_IND;
        }

        if (oldVersion < VER_ADDED_EMAIL_CAN_PRINT_SECURITY_IND) {
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "security_ind TEXT DEFAULT NULL");
            oldVersion = VER_ADDED_EMAIL_CAN_PRINT_SECURITY_IND;
        }

        // The full-PDF-preview flag goes to four tables at once, which keeps file_access_logs and
        // conv_file_access_logs matched for the shared join template.
        if (oldVersion < VER_ADDED_HAS_FULL_PDF_PREVIEW_FLAG) {
            db.execSQL("ALTER TABLE " + Tables.FILE_ACCESS_LOGS + " ADD COLUMN "
                    + "has_full_pdf_preview_flag TEXT DEFAULT 'N'");
            db.execSQL("ALTER TABLE " + Tables.CONV_FILE_ACCESS_LOGS + " ADD COLUMN "
                    + "has_full_pdf_preview_flag TEXT DEFAULT 'N'");
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_file_has_full_pdf_preview_flag TEXT DEFAULT 'N'");
            db.execSQL("ALTER TABLE " + Tables.FILES_INFO + " ADD COLUMN "
                    + "has_full_pdf_preview_flag TEXT DEFAULT 'N'");
            oldVersion = VER_ADDED_HAS_FULL_PDF_PREVIEW_FLAG;
        }

        // Existing messages read NULL for the edited attachment ids.
        if (oldVersion < VER_ADDED_HAS_EDITED_ATTACHMENTS) {
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_edited_ids TEXT DEFAULT NULL");
            oldVersion = VER_ADDED_HAS_EDITED_ATTACHMENTS;
        }

        // Existing messages read NULL for attached_sign_req.
        if (oldVersion < VER_ADDED_HAS_SIGN_FLAG) {
            db.execSQL("ALTER TABLE " + Tables.MESSAGE_LOGS + " ADD COLUMN "
                    + "attached_sign_req TEXT DEFAULT NULL");
            oldVersion = VER_ADDED_HAS_SIGN_FLAG;
        }

        // Both option flags read NULL in existing user rows.
        if (oldVersion < VER_ADDED_HAS_ENCRYPT_SIGN_FLAG) {
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "encrypt_options_flag TEXT DEFAULT NULL");
            db.execSQL("ALTER TABLE " + Tables.USERS + " ADD COLUMN "
                    + "sign_options_flag TEXT DEFAULT NULL");
            oldVersion = VER_ADDED_HAS_ENCRYPT_SIGN_FLAG;
        }

        // Existing relationships read 'N' for the chat flag.
        if (oldVersion < VER_ADDED_HAS_CHAT_FLAG) {
            db.execSQL("ALTER TABLE " + Tables.RELATIONSHIPS + " ADD COLUMN "
                    + "allow_text_chat_flag TEXT DEFAULT 'N'");
            oldVersion = VER_ADDED_HAS_CHAT_FLAG;
        }

        // Unknown schema version: rebuild everything from scratch
        if (oldVersion != DATABASE_VERSION) {
            // Every step above leaves oldVersion at its own constant, and the last one sets it to
            // VER_ADDED_HAS_CHAT_FLAG, which equals DATABASE_VERSION. This branch drops 24 table
            // names, including local_previews, which only older schemas held. IF EXISTS skips any
            // name that is absent, and all stored rows are lost.
            db.execSQL("drop table if exists users");
            db.execSQL("drop table if exists managed_user_roles");
            db.execSQL("drop table if exists message_logs");
            db.execSQL("drop table if exists call_logs");
            db.execSQL("drop table if exists file_access_logs");
            db.execSQL("drop table if exists conv_file_access_logs");
            db.execSQL("drop table if exists account_manage_logs");
            db.execSQL("drop table if exists relationships");
            db.execSQL("drop table if exists relationship_types");
            db.execSQL("drop table if exists relationships_members");
            db.execSQL("drop table if exists files_info");
            db.execSQL("drop table if exists theme_settings");
            db.execSQL("drop table if exists text_chat_message_logs");
            db.execSQL("drop table if exists draft_messages");
            db.execSQL("drop table if exists local_files_path");
            db.execSQL("drop table if exists search_queries");
            db.execSQL("drop table if exists vault_load");
            db.execSQL("drop table if exists local_previews");
            db.execSQL("drop table if exists preview_info");
            db.execSQL("drop table if exists e_sign_recipient");
            db.execSQL("drop table if exists draft_message");
            db.execSQL("drop table if exists attachment");
            db.execSQL("drop table if exists contact");
            db.execSQL("drop table if exists recipient");
            // onCreate runs inside the same upgrade transaction, so a failure here also rolls back
            // the drops.
            onCreate(db);
        }
    }

    /**
     * file_id is unique with REPLACE, so storing a path for the same file again swaps the row
     * instead of adding one.
     */
    private void createLocalFilesTable(SQLiteDatabase db, boolean fromLocalFiles) {
        db.execSQL("CREATE TABLE " + Tables.LOCAL_FILES_PATH + " ( "
                + "file_id TEXT NOT NULL,"
                + "event_log_id TEXT,"
                + "local_path TEXT,"
                + "name TEXT,"
                + " UNIQUE (file_id"
                + ") ON CONFLICT REPLACE);");


        // Migrate rows from the legacy local_files table and drop it
        if (fromLocalFiles) {
            // Copies every legacy row, mapping downloaded_file_id to file_id and
            // download_local_path to local_path; name stays NULL for copied rows. Because of
            // REPLACE, two legacy rows sharing a downloaded_file_id leave only the one SQLite
            // inserts last.
            db.execSQL("INSERT INTO " + Tables.LOCAL_FILES_PATH +
                    " (" +
                    "file_id" +
                    ", " +
                    "event_log_id" +
                    ", " +
                    "local_path" +
                    ")" +

                    "SELECT " +
                    "downloaded_file_id" +
                    ", " +
                    "event_log_id" +
                    ",  " +
                    "download_local_path" +
                    "  FROM " +
                    "local_files");

            // The drop runs only after the copy above succeeds, and both belong to the upgrade
            // transaction.
            db.execSQL("DROP TABLE " + "local_files");
        }
    }

    /**
     * The pair of query_text and search_tag is unique with REPLACE. Running the same text under
     * the same tag again deletes the old row and inserts a new one with a higher AUTOINCREMENT
     * _id, so sorting by _id in descending order lists the most recent searches first.
     */
    private void createSearchQueriesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.SEARCH_QUERIES + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "query_text TEXT NOT NULL,"
                + "search_tag TEXT NOT NULL,"
                + " UNIQUE (query_text, " +
                "search_tag) ON CONFLICT REPLACE);");
    }

    /**
     * A single column with no constraint, so the same vault_id can be stored more than once.
     */
    private void createVaultLoadTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.VAULT_LOADED + " ( "
                + "vault_id TEXT);");
    }

    /**
     * _id INTEGER PRIMARY KEY makes _id the rowid. The counters start at 0 and first_load at 1 for
     * rows inserted without them.
     */
    private void createConverseHistoryLoadingStateTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.CONVERSE_HISTORY_LOADING_STATE + " ("
                + "_id INTEGER PRIMARY KEY, "
                + "after_timestamp INTEGER DEFAULT 0, "
                + "offset INTEGER DEFAULT 0, "
                + "first_load INTEGER DEFAULT 1, "
                + "total_number INTEGER DEFAULT 0 "
                + ");");
    }

    /**
     * One row per file_id; IGNORE keeps the first stored path when the same file is inserted
     * again.
     */
    private void createLocalPreviewsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.LOCAL_PREVIEWS + " ( "
                + "file_id TEXT NOT NULL,"
                + "local_path TEXT,"
                + " UNIQUE (file_id) ON CONFLICT IGNORE);");
    }

    /**
     * One row per file_id. IGNORE keeps the first insert's is_preview_downloaded_first_time until
     * an UPDATE changes it.
     */
    private void createPreviewInfoTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.PREVIEW_INFO + " ( "
                + "file_id TEXT NOT NULL,"
                + "is_preview_downloaded_first_time INTEGER DEFAULT 0,"
                + " UNIQUE (file_id) ON CONFLICT IGNORE);");
    }

    /**
     * One row per file and signer; a repeated insert for the same pair is ignored, so status
     * changes need an UPDATE.
     */
    private void createESignRecipientTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.E_SIGN_RECIPIENT + " ( "
                + "file_id TEXT NOT NULL,"
                + "file_name TEXT NOT NULL,"
                + "e_sign_user_name TEXT NOT NULL,"
                + "e_sign_display_name TEXT NOT NULL,"
                + "e_sign_status_ind TEXT DEFAULT N,"
                + "e_sign_status_time_utc TEXT DEFAULT NULL,"
                + "e_sign_ip_address TEXT NULL,"
                + "e_sign_access_desc TEXT NULL,"
                + "has_downloaded_flag TEXT DEFAULT N,"
                + " UNIQUE (file_id, "
                + "e_sign_user_name"
                + ") ON CONFLICT IGNORE);");
    }

    /**
     * draft_message rows link to attachment and contact through the text message_id, not through
     * _id. The REFERENCES clauses declare that link, but SQLite checks them only when foreign-key
     * enforcement is switched on for the connection, and this class does not switch it on.
     */
    private void createDraftTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.DRAFT_MESSAGE + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "message_type TEXT NOT NULL,"
                + "message_id TEXT NOT NULL,"
                + "subject TEXT,"
                + "message TEXT,"
                + "channel_name TEXT,"
                + "trusted_domain_fwd_ind TEXT,"
                + "internal_only_flag TEXT,"
                + "date INTEGER"
                + ");");

        db.execSQL("CREATE TABLE " + Tables.ATTACHMENT + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "file_id TEXT NOT NULL,"
                + "name TEXT NOT NULL,"
                + "local_path TEXT,"
                + "req_esign_flag TEXT NOT NULL,"
                + "preview TEXT,"
                + "large_preview TEXT,"
                + "stream_url TEXT,"

                + "message_id"
                + " REFERENCES " + Tables.DRAFT_MESSAGE + "(message_id)"
                + ");");

        // Contact tables made by databases already at version 37 or later get this email_field_ind
        // default through the version 40 step.
        db.execSQL("CREATE TABLE " + Tables.CONTACT + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "display_name TEXT,"
                + "relation_id TEXT,"
                + "username TEXT,"
                + "phone TEXT,"
                + "email TEXT,"
                + "is_valid BOOLEAN,"
                + "email_field_ind TEXT DEFAULT 'T',"

                + "message_id"
                + " REFERENCES " + Tables.DRAFT_MESSAGE + "(message_id)"
                + ");");
    }


    /**
     * message_id points at message_logs.mes_id. The four-column unique key with IGNORE drops exact
     * repeats, but SQLite treats NULLs as distinct in UNIQUE. Rows whose email or message_id is
     * NULL therefore never conflict and can repeat.
     */
    private void createRecipientTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.RECIPIENT + " ( "
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "user_name TEXT NOT NULL,"
                + "display_name TEXT NOT NULL,"
                + "phone_number TEXT  DEFAULT NULL,"
                + "email TEXT  DEFAULT NULL,"
                + "email_field_ind TEXT DEFAULT 'T',"

                + "message_id"
                + " REFERENCES " + Tables.MESSAGE_LOGS + "(mes_id)" + ","

                + " UNIQUE (message_id, "
                + "user_name, "
                + "email, "
                + "email_field_ind"
                + ") ON CONFLICT IGNORE);");
    }

    /**
     * Table names shared by onCreate, onUpgrade and other code, plus strings meant for the FROM
     * position of a query. The join conditions use bare column names, which works only while each
     * name exists in just one of the joined tables. LEFT OUTER JOIN keeps every row of the
     * leftmost table and fills an unmatched table's columns with NULL.
     */
    public interface Tables {
        String USERS = "users";
        String MANAGED_USER_ROLES = "managed_user_roles";
        String MESSAGE_LOGS = "message_logs";
        String CALL_LOGS = "call_logs";
        String FILE_ACCESS_LOGS = "file_access_logs";
        String CONV_FILE_ACCESS_LOGS = "conv_file_access_logs";
        String ACCOUNT_MANAGE_LOGS = "account_manage_logs";
        String RELATIONSHIPS = "relationships";
        String TEXT_CHAT_MESSAGE_LOGS = "text_chat_message_logs";
        String RELATIONSHIP_TYPES = "relationship_types";
        String RELATIONSHIPS_MEMBERS = "relationships_members";
        String FILES_INFO = "files_info";
        String THEME_SETTINGS = "theme_settings";
        String DRAFT_MESSAGES = "draft_messages";
        String LOCAL_FILES_PATH = "local_files_path";
        String SEARCH_QUERIES = "search_queries";
        String VAULT_LOADED = "vault_load";
        String CONVERSE_HISTORY_LOADING_STATE = "converse_history_state";
        String LOCAL_PREVIEWS = "local_previews";
        String PREVIEW_INFO = "preview_info";
        String E_SIGN_RECIPIENT = "e_sign_recipient";
        String DRAFT_MESSAGE = "draft_message";
        String ATTACHMENT = "attachment";
        String CONTACT = "contact";
        String RECIPIENT = "recipient";

        /**
         * One result row per relationship and member pair; a relationship with no members still
         * appears once, with NULL member columns.
         */
        String RELATIONS_JOIN_MEMBERS =
                "relationships LEFT OUTER JOIN relationships_members ON rel_id = relationship_id";

        /**
         * users.user_name is matched against relationships_members.user_id, so a user in three
         * relationships yields three rows.
         */
        String USERS_JOIN_RELATION_MEMBERS =
                "users LEFT OUTER JOIN relationships_members ON user_name = user_id";

        /**
         * Chains the member join on to users, giving relationship, membership and user columns in
         * one row. A relationship without members yields one row with NULL user columns.
         */
        String RELATIONS_JOIN_USERS =
                "relationships LEFT OUTER JOIN relationships_members ON rel_id = relationship_id"
                + " LEFT OUTER JOIN users ON user_id = user_name";

        /**
         * Messages without a relationship_id, or with one that matches no rel_id, are still
         * returned, with NULL relationship columns.
         */
        String MESSAGE_LOGS_JOIN_RELATIONS =
                "message_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id";

        String TEXT_CHAT_LOGS_JOIN_RELATIONS =
                "text_chat_message_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id";

        String CALL_LOGS_JOIN_RELATIONS =
                "call_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id";


        /**
         * String.format below replaces %1$s with the log table name; the rest of the join stays
         * fixed. For example, FILE_ACCESS_LOGS gives "file_access_logs LEFT OUTER JOIN
         * relationships ON relationship_id = rel_id" followed by the users and files_info joins.
         */
        String FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES_TEMPLATE =
                "%1$s LEFT OUTER JOIN relationships ON relationship_id = rel_id"
                + " LEFT OUTER JOIN users ON accessed_by = user_name"
                + " LEFT OUTER JOIN files_info ON file_id = file_info_id";


        /**
         * Interface fields are implicitly static final; this one is computed by String.format when
         * the interface is initialised, after the template above it.
         */
        String FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES = String.format(FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES_TEMPLATE, FILE_ACCESS_LOGS);


        /**
         * Same joins as above, with conv_file_access_logs as the leftmost table.
         */
        String CONV_FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES = String
                .format(FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES_TEMPLATE, CONV_FILE_ACCESS_LOGS);


        /**
         * Built by appending to CALL_LOGS_JOIN_RELATIONS, so a change there changes this join too;
         * the user row is the call's initiator.
         */
        String CALL_LOGS_JOIN_RELATIONS_JOIN_USERS = ""
                + CALL_LOGS_JOIN_RELATIONS
                + " LEFT OUTER JOIN users ON initiator_name = user_name";

        /**
         * Extends MESSAGE_LOGS_JOIN_RELATIONS with the sender's user row.
         */
        String MESSAGE_LOGS_JOIN_RELATIONS_JOIN_USERS = ""
                + MESSAGE_LOGS_JOIN_RELATIONS
                + " LEFT OUTER JOIN users ON sender_user_name = user_name";

        /**
         * Extends TEXT_CHAT_LOGS_JOIN_RELATIONS with the sender's user row, in the same way as the
         * message log join.
         */
        String TEXT_CHAT_LOGS_JOIN_RELATIONS_JOIN_USERS = ""
                + TEXT_CHAT_LOGS_JOIN_RELATIONS
                + " LEFT OUTER JOIN users ON sender_user_name = user_name";

        /**
         * Account log rows without a matching rel_id are kept, with NULL relationship columns.
         */
        String ACCOUNT_LOGS_JOIN_RELATIONS =
                "account_manage_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id";
    }
}
