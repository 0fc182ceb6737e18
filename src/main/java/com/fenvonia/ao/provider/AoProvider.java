/*
 * Maps content-resolver calls to the SQLite tables behind AoDatabase. A static UriMatcher turns
 * each incoming URI into an int code. query, insert, update and delete each switch on that code.
 * Some codes are served inline with hand-written joins or raw SQL from DBQueryHelper, and the rest
 * go through SelectionBuilder: buildExpandedSelection for reads, buildSimpleSelection for generic
 * updates and deletes. Most writes notify observers of the URI afterwards. A force-clean flag,
 * switched by delete on two special URIs, is checked before each step of applyBatch so that
 * running batches abort and roll back while the database is being cleared.
 */
package com.fenvonia.ao.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenvonia.ao.io.rest.exception.CancelBatchException;
import com.fenvonia.ao.provider.AoContract.AccountManageLogContract;
import com.fenvonia.ao.provider.AoContract.CallLogContract;
import com.fenvonia.ao.provider.AoContract.ConvFileAccessLogContract;
import com.fenvonia.ao.provider.AoContract.ConverseHistoryListContract;
import com.fenvonia.ao.provider.AoContract.ConverseHistoryLoadingStateContract;
import com.fenvonia.ao.provider.AoContract.DraftMessageContract;
import com.fenvonia.ao.provider.AoContract.DraftMessagesContract;
import com.fenvonia.ao.provider.AoContract.ESignRecipientContract;
import com.fenvonia.ao.provider.AoContract.FileAccessLogContract;
import com.fenvonia.ao.provider.AoContract.FilesInfoContract;
import com.fenvonia.ao.provider.AoContract.LocalFileInfoContract;
import com.fenvonia.ao.provider.AoContract.MessageLogContract;
import com.fenvonia.ao.provider.AoContract.PreviewInfoContract;
import com.fenvonia.ao.provider.AoContract.RecipientContract;
import com.fenvonia.ao.provider.AoContract.RelationshipMembersContract;
import com.fenvonia.ao.provider.AoContract.RelationshipTypesContract;
import com.fenvonia.ao.provider.AoContract.RelationshipsContract;
import com.fenvonia.ao.provider.AoContract.SearchQueriesContract;
import com.fenvonia.ao.provider.AoContract.TextChatLogContract;
import com.fenvonia.ao.provider.AoContract.ThemeSettingsContract;
import com.fenvonia.ao.provider.AoContract.UserRolesContract;
import com.fenvonia.ao.provider.AoContract.UsersContract;
import com.fenvonia.ao.provider.AoContract.VaultLoadedContract;
import com.fenvonia.ao.utils.Constants;
import com.fenvonia.ao.utils.DBQueryHelper;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.SelectionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @noinspection Guava, TypeMayBeWeakened
 */
public class AoProvider extends ContentProvider {
	/**
	 * Log tag used by logInsertErrorIfNeeded when an insert reports -1.
	 */
	private static final String TAG = "AoProvider";
	/**
	 * Read only by the default branch of update, which then notifies the URI stored in this
	 * parameter instead of the request URI.
	 */
	public static final String NOTIFICATION_URI = "notificationUri"; //query parameter holding the uri to notify
	/**
	 * Match codes returned by sUriMatcher and compared in every switch below. Each value only has
	 * to differ from the others, because two patterns sharing a code could not be told apart and
	 * duplicate case labels would not compile.
	 */
	private static final int USERS = 100;
	private static final int USER = 101;
	private static final int USERS_MANAGED_ALL = 102;
	private static final int USERS_MANAGED_BY_ROLE = 103;
	private static final int USER_ROLES = 105;
	private static final int MESSAGE_LOGS = 200;
	private static final int MESSAGE_LOG_ID = 201;
	private static final int MESSAGE_RECORDED_LOG_ID = 202;
	private static final int MESSAGE_TEXT_CHAT_LOG = 203;
	private static final int TEXT_CHAT_MESSAGE_IDENT = 204;
	private static final int MESSAGE_TEXT_CHAT_IDENT_ID = 205;
	private static final int MESSAGE_LOG_REMOVE_ID = 206;
	private static final int MESSAGE_LOG_REMOVE_LOCAL_FILES_ID = 207;
	private static final int E_SIGN_RECIPIENT = 208;
	private static final int MESSAGE_LOG_MSG_ID = 209;
	private static final int UPDATE_E_SIGN_STATUS = 210;
	private static final int UPDATE_HAS_DOWNLOADED_FLAG = 211;
	private static final int UPDATE_LAST_UPDATE_DATE_IN_MILLIS = 212;
	private static final int RECIPIENT = 213;
	private static final int MESSAGE_RECIPIENT = 214;
	private static final int UPDATE_HAS_FULL_PDF_PREVIEW_FLAG = 215;
	private static final int CALL_LOGS = 300;
	private static final int CALL_LOG_ID = 301;
	private static final int FILE_LOGS = 400;
	private static final int FILE_LOG_ID = 401;
	private static final int FILE_LOG_VAULT_ID = 402;
	private static final int FILE_ACCESS_FILE_ID = 403;
	private static final int CONV_FILE_LOGS = 1100;
	private static final int CONV_FILE_LOG_ID = 1101;
	private static final int ACCOUNT_LOGS = 500;
	private static final int ACCOUNT_LOG_ID = 501;
	private static final int CONVERSE_HIST_LIST = 600;
	private static final int CONVERSE_REL_HIST_LIST = 601;
	private static final int CONVERSE_HIST_FIND_BY_TYPE_ITEMS = 602;
	private static final int USER_RELATIONS = 700;
	private static final int RELATION_BY_ID = 706;
	private static final int RELATION_MEMBERS = 803;
	private static final int USER_IN_RELATION = 804;
	private static final int RELATIONS_COLLEAGUES = 703;
	private static final int RELATIONS_TEAMS = 705;
	private static final int RELATIONS_CLIENTS = 704;
	private static final int RELATIONS_ALL = 710;
	private static final int RELATIONS_ALL_CONTACTS = 1600;
	private static final int MANAGED_RELATIONS = 701;
	private static final int MANAGED_RELATIONS_BY_TYPE = 702;
	private static final int RELATIONS_FOR_USER = 707;
	private static final int RELATIONSHIP_FAVORITE_INDEX = 709;
	private static final int RELATIONSHIP_TYPES = 708;
	private static final int USERS_IN_REL_GROUP = 800;
	private static final int FILES_INFO = 900;
	private static final int FILES_INFO_ID = 901;
	private static final int FILES_OF_CUR_FOLDER = 902;
	private static final int VERSIONED_FILES = 903;

	private static final int THEME_SETTINGS = 1000;

	private static final int TEXT_CHAT_LOGS = 1001;
	private static final int TEXT_CHAT_LOG_ID = 1002;
	private static final int DRAFT_MESSAGES = 1003;
	private static final int DRAFT_MESSAGE_ID = 1004;
	private static final int TEXT_CHAT_UPDATE_BY_CHAT_ID = 1005;
	private static final int TEXT_CHAT_REL_ID = 1006;
	private static final int TEXT_CHAT_BY_MES_ID = 1007;
	private static final int DRAFT_MESSAGE = 1008;
	private static final int DRAFT = 1011;
	private static final int DRAFT_CONTACT = 1009;
	private static final int DRAFT_ATTACHMENT = 1010;

	private static final int LOCAL_FILE = 1200;
	private static final int LOCAL_FILE_ID = 1201;
	private static final int LOCAL_FILE_LOCAL_PATH = 1202;

	private static final int SEARCH_QUERY = 1300;
	private static final int SEARCH_QUERIES_FOR = 1301;
	private static final int VAULT_LOADED = 1302;

	private static final int CONVERSE_HISTORY_LOADING_STATE = 1400;

	private static final int PREVIEW_INFO = 1500;
	private static final int PREVIEW_INFO_FILE_ID = 1501;

	/**
	 * Created in onCreate. Each provider call asks it for a readable or writable database rather
	 * than holding one open.
	 */
	private AoDatabase mOpenHelper;
	/**
	 * Shared between delete and applyBatch, which may run on different binder threads. It is true
	 * while cleanDatabase runs, or while a caller has switched it on through
	 * FORCE_CLEAR_PENDING_URI.
	 */
	private volatile boolean isForceCleanPending;

	/**
	 * Polled by applyBatch before every operation. The synchronized accessor and the volatile
	 * field both make a write from another thread visible here.
	 */
	private synchronized boolean isForceCleanPending() {
		return isForceCleanPending;
	}

	/**
	 * Called only from delete: around cleanDatabase, and for the explicit toggle URI.
	 */
	private synchronized void setForceCleanPending(boolean value) {
		isForceCleanPending = value;
	}

	/**
	 * Only constructs the helper and does no database work, so opening the database is left to the
	 * first getReadableDatabase or getWritableDatabase call. Returning true tells the framework
	 * the provider loaded.
	 */
	@Override
	public boolean onCreate() {
		final Context context = getContext();
		mOpenHelper = new AoDatabase(context);
		return true;
	}

	/**
	 * Returns a MIME type only for the codes listed. The dir types describe collections and the
	 * item types describe single rows.
	 */
	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
			case USERS:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.user";
			case USER:
				return "vnd.android.cursor.item/vnd.com.fenvonia.ao.user";
			case MESSAGE_LOGS:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.messagelog";
			// Both the full text chat list and the lookup by message ident report the same
			// collection type.
			case TEXT_CHAT_LOGS:
			case TEXT_CHAT_MESSAGE_IDENT:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.text_chat_message_log";
			case CALL_LOGS:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.calllog";
			case FILE_LOGS:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.filelog";
			case ACCOUNT_LOG_ID:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.accountlog";
			case CONVERSE_HIST_LIST:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.conversehist";
			case USER_RELATIONS:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.relationship";
			case RELATION_MEMBERS:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.relmembers";
			case FILES_INFO:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.filesinfo";
			case TEXT_CHAT_LOG_ID:
				return "vnd.android.cursor.item/vnd.com.fenvonia.ao.text_chat_message_log";
			case DRAFT_MESSAGES:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.draft_messages";
			case DRAFT_MESSAGE:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.draft_message";
			case CONV_FILE_LOGS:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.convfilelog";
			case CONVERSE_HISTORY_LOADING_STATE:
				return "vnd.android.cursor.dir/vnd.com.fenvonia.ao.converse_history_loading";

			// Codes without a case here throw, so getType fails for URIs such as
			// relationships/teams even though query serves them.
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/**
	 * Cases handled inline build their own SQL and mostly pass composeColumns instead of the
	 * caller's projection. The default branch delegates to buildExpandedSelection. Only the
	 * default branch and the two conversation history lists attach a notification URI to the
	 * cursor.
	 */
	@Override
	public Cursor query(Uri uri,
	                    String[] projection,
	                    String selection,
	                    String[] selectionArgs,
	                    String sortOrder) {
		/*The ContentResolver calls this method automatically*/
		final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Unknown URIs give UriMatcher.NO_MATCH. They fall to the default branch, where
		// buildExpandedSelection throws UnsupportedOperationException.
		final int match = sUriMatcher.match(uri);
		// Computed before the switch so the grouped queries below share one column list. It is
		// null for codes outside composeProjectionColumns, and a null column list makes db.query
		// return every column.
		final String[] composeColumns = composeProjectionColumns(match);

		// Stays null when CONVERSE_HIST_FIND_BY_TYPE_ITEMS is asked for a type other than F or T,
		// and that null is returned to the caller.
		Cursor res = null;

		switch (match) {
			case USERS_MANAGED_ALL: { ///all managed users
				// The join yields one row per user and membership. GROUP BY user_name folds these
				// into one row per user, and COUNT(relationship_id) becomes the number of
				// relationships. For a user with no memberships the LEFT JOIN supplies NULL, so
				// the count is 0.
				res = db.query("users LEFT OUTER JOIN relationships_members ON user_name = user_id", composeColumns, selection, selectionArgs, "user_name", null, sortOrder, null);
				break;
			}
			case USERS_MANAGED_BY_ROLE: { ///users by role type
				final String managedRoleIdent = UsersContract.getManagedRoleIdent(uri);
				// The role condition is appended after the caller's selection, so its placeholder
				// is the last one. For example, selection "a = ?" with args {"x"} and role r
				// becomes "a = ? AND user_role = ?" with args {"x", r}.
				final String roleSelection = !TextUtils.isEmpty(selection) ? selection + " AND user_role = ?" : "user_role = ?";
				final String[] roleArgs;
				if (selectionArgs != null) {
					// Copying into an array one slot longer leaves the caller's array unchanged
					// and puts the role in the final position, matching the appended placeholder.
					roleArgs = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
					roleArgs[selectionArgs.length] = managedRoleIdent;
				} else {
					roleArgs = new String[] { managedRoleIdent };
				}
				res = db.query("users LEFT OUTER JOIN relationships_members ON user_name = user_id", composeColumns, roleSelection, roleArgs, "user_name", null, sortOrder, null);
				break;
			}
			case MESSAGE_LOGS:
				// composeColumns is null for this code, so every message_logs column comes back
				// and the caller's projection has no effect.
				res = db.query("message_logs", composeColumns, selection, selectionArgs, null, null, sortOrder);
				break;
			case FILE_ACCESS_FILE_ID: {
				final String fileId = uri.getLastPathSegment();
				// The file id comes from the last path segment. The caller's projection, selection
				// and sort order are ignored, and the cursor gets no notification URI.
				res = db.query("file_access_logs", null, "file_id = ?", new String[] { fileId }, null, null, null);
				break;
			}
			case RELATIONS_FOR_USER: {
				// The user name comes from the URI, not from the caller's selection, which this
				// case ignores.
				final String relatedUserName = RelationshipsContract.getRelatedUserName(uri);
				final String selClause = "user_id = ?";
				final String table = "relationships LEFT OUTER JOIN relationships_members ON rel_id = relationship_id";
				// Aliasing rel_id to _id gives the cursor the _id column that list adapters look
				// up. "*" then adds every column of both joined tables.
				final String[] columns = new String[] { "rel_id as _id", "*" };
				// Grouping by rel_id returns one row per relationship that has the given user as a
				// member.
				res = db.query(table, columns, selClause, new String[] { relatedUserName }, "rel_id", null, sortOrder, null);
				break;
			}
			case RELATIONS_ALL:
				// The fixed type filter replaces the caller's selection, yet selectionArgs are
				// still bound. That filter has no ? placeholders, so callers must pass null or an
				// empty array.
				res = db.query("relationships", composeColumns, composeAllRelationsSelection(), selectionArgs, "rel_id", null, sortOrder, null);
				break;
			case CONVERSE_HISTORY_LOADING_STATE:
				// Plain read of the loading-state table. The caller's sort order is not applied.
				res = db.query("converse_history_state", composeColumns, selection, selectionArgs, null, null, null);
				break;
			case CONVERSE_HIST_LIST: {
				// The relationship id and page number come from the URI. selectionArgs is not
				// bound as SQL here: it carries positional parameters, with [0] the direction, [1]
				// an optional subject and [2] a boolean flag read only when a subject is present.
				final String relId = ConverseHistoryListContract.getRelId(uri);
				// selectionArgs must be non-null with at least one element. When a subject is
				// given, it needs three elements, or the parseBoolean call below reads past the
				// end.
				final String direction = selectionArgs[0];
				final String subject;
				if (selectionArgs.length > 1) {
					subject = selectionArgs[1];
				} else {
					subject = null;
				}
				// The page number is parsed from the URI and passed on to DBQueryHelper to page
				// the results.
				final int page = ConverseHistoryListContract.getPage(uri);
				if (subject != null) {
					// The search branch receives a complete SQL string, so rawQuery is called with
					// no bind arguments.
					final String search = DBQueryHelper.buildSearchRequest(subject, relId, direction, Boolean.parseBoolean(selectionArgs[2]), page);
					res = db.rawQuery(search, null);
				} else {
					// Without a subject, the filtered history query uses bind arguments.
					// getHistoryArgs builds them from the relationship id and direction.
					String query = DBQueryHelper.getRawQueryHistoryFiltered(page, direction);
					String[] selectionArsg = DBQueryHelper.getHistoryArgs(relId, direction, true);
					res = db.rawQuery(query, selectionArsg);
				}
				final Context context = getContext();
				// Registers the cursor on this exact URI, so a notifyChange on it (or on a
				// descendant, by the resolver's default matching) tells loaders to query again.
				res.setNotificationUri(context.getContentResolver(), uri);
				// Returns early because the cursor is already registered, skipping the shared
				// return at the end of the method.
				return res;
			}
			case CONVERSE_REL_HIST_LIST: {
				// selectionArgs[0] holds the relationship type for every mode of this list, so the
				// array must be non-null and non-empty.
				final String convRelType = selectionArgs[0];
				final int page = ConverseHistoryListContract.getPage(uri);
				final String convCurRelationship = ConverseHistoryListContract.getRelId(uri);
				// Here selection is a mode word, not SQL. null means default paging, "limit" means
				// a caller-chosen page size, and "search" means a text search. res is assigned
				// only in these three paths.
				final String convFilterDirection = selection;
				if (convFilterDirection == null) {
					// In default mode the page size is derived from the page number by
					// DBQueryHelper.
					final int limit = DBQueryHelper.getLimitForPage(page);
					final String rawQueryHistoryForRelation = DBQueryHelper.getRawQueryHistoryForRelationFilters(page, limit, convRelType);
					final String[] convSelectionArgs = DBQueryHelper.getHistoryArgs(convCurRelationship, convRelType, false);
					res = db.rawQuery(rawQueryHistoryForRelation, convSelectionArgs);
				} else {
					switch (convFilterDirection) {
						case "limit": {
							final String limitString = selectionArgs[1];
							// Integer.parseInt throws NumberFormatException if selectionArgs[1] is
							// not a whole number, for example "20a".
							int limitForPage = Integer.parseInt(limitString);
							String rawQueryHistoryForRelationFilters = DBQueryHelper.getRawQueryHistoryForRelationFilters(page, limitForPage, convRelType);
							final String[] convFilteredSelectionArgs = DBQueryHelper.getHistoryArgs(convCurRelationship, convRelType, false);
							res = db.rawQuery(rawQueryHistoryForRelationFilters, convFilteredSelectionArgs);
							break;
						}
						// selectionArgs[1] is the search text and [2] a boolean string. Like the
						// solo search, the result is a finished SQL string run with no bind
						// arguments.
						case "search": {
							final String subString = selectionArgs[1];
							final String searchRequestForRelation = DBQueryHelper.buildSearchRequestForRelation(subString, convCurRelationship, convRelType, Boolean.parseBoolean(selectionArgs[2]), page);
							res = db.rawQuery(searchRequestForRelation, null);
							break;
						}
					}
				}
				final Context context = getContext();
				res.setNotificationUri(context.getContentResolver(), uri);
				return res;
			}
			case CONVERSE_HIST_FIND_BY_TYPE_ITEMS: {
				// selectionArgs[0] is a relationship id and [1] a one-letter type that picks the
				// table. "F" reads file access logs and "T" reads text chat logs.
				final String relId = selectionArgs[0];
				final String itemsType = selectionArgs[1];
				final String table;
				switch (itemsType) {
					case "F":
						table = "file_access_logs";
						break;
					case "T":
						table = "text_chat_message_logs";
						break;
					default:
						table = null;
						break;
				}
				// Any other type leaves table null, skips the query and returns a null cursor.
				if (table != null) {
					res = db.query(table, null, "relationship_id = ?", new String[] { relId }, null, null, null);
				}
				break;
			}
			case MANAGED_RELATIONS: {
				// Three-way join of relationships, members and users. Grouping by rel_id gives one
				// row per relationship, carrying the member counts defined in
				// composeProjectionColumns.
				res = db.query("relationships LEFT OUTER JOIN relationships_members ON rel_id = relationship_id LEFT OUTER JOIN users ON user_id = user_name", composeColumns, selection, selectionArgs, "rel_id", null, sortOrder, null);
				break;
			}
			case MANAGED_RELATIONS_BY_TYPE: {
				final String type = RelationshipsContract.getManagedType(uri);
				// The type condition is appended to the caller's selection. The caller's
				// selectionArgs are replaced by the single type value, so that selection must hold
				// no placeholders of its own.
				final String typeSelection = selection + " AND type_ident = ?";
				res = db.query("relationships LEFT OUTER JOIN relationships_members ON rel_id = relationship_id LEFT OUTER JOIN users ON user_id = user_name", composeColumns, typeSelection, new String[] { type }, "rel_id", null, sortOrder, null);
				break;
			}
			case RELATIONS_COLLEAGUES:
			case RELATIONS_CLIENTS:
			case RELATIONS_TEAMS:
			case RELATIONS_ALL_CONTACTS: {
				// A non-null first argument is taken as search text. Without one, no LIKE
				// condition is added and the arguments pass through unchanged.
				final boolean isSearching = selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0] != null;
				if (isSearching) {
					// Wraps the term for a substring LIKE match, e.g. "ann" becomes "%ann%". The
					// caller's array is changed in place.
					selectionArgs[0] = '%' + selectionArgs[0] + '%';
				}
				// The caller's condition is kept and the type and status filter is ANDed on in
				// parentheses, so OR terms in either part cannot mix.
				if (selection != null) {
					selection += " AND (" + composeRelationsSelection(match, isSearching) + ')';
				} else {
					selection = composeRelationsSelection(match, isSearching);
				}
				// The same grouped three-way join as the managed lists. The filter built above
				// decides which relationship types and statuses appear.
				res = db.query("relationships LEFT OUTER JOIN relationships_members ON rel_id = relationship_id LEFT OUTER JOIN users ON user_id = user_name", composeColumns, selection, selectionArgs, "rel_id", null, sortOrder, null);
				break;
			}
			case DRAFT_MESSAGE:
				// Returns all draft messages newest first by date. Projection, selection and
				// arguments are ignored.
				res = db.query("draft_message", null, null, null, null, null, "date DESC");
				break;
			case DRAFT_CONTACT:
				res = db.query("contact", null, null, null, null, null, null);
				break;
			case DRAFT_ATTACHMENT:
				res = db.query("attachment", null, null, null, null, null, null);
				break;
			default: {
				// Any code not handled above is turned into a table and key conditions by
				// buildExpandedSelection. The caller's selection and arguments are then added
				// through where. Codes unknown there throw UnsupportedOperationException.
				res = buildExpandedSelection(uri, match).where(selection, selectionArgs).query(db, projection, sortOrder);
				final Context context = getContext();
				res.setNotificationUri(context.getContentResolver(), uri);
				break;
			}
		}
		return res;
	}

	/**
	 * Gives the fixed column list for codes whose queries group rows, because their counts and _id
	 * aliases must be computed in SQL. Other codes get null.
	 */
	private String[] composeProjectionColumns(int match) {
		final String[] columns;
		switch (match) {
			case USERS_MANAGED_ALL: ///all users
			case USERS_MANAGED_BY_ROLE: ///users by role type
				// user_name is exposed as _id. The count of joined relationship ids is added per
				// grouped user.
				columns = new String[] { "user_name AS _id", "*", "COUNT(relationship_id) AS relations_count" };
				break;
			case RELATIONS_TEAMS: ///teams
			case RELATIONS_COLLEAGUES: ///colleagues
			case RELATIONS_CLIENTS: ///clients
			case RELATIONS_ALL_CONTACTS:
			case MANAGED_RELATIONS:
			case MANAGED_RELATIONS_BY_TYPE:
				// Per grouped relationship, COUNT(user_name) counts members and the CASE sum
				// counts those with is_online above 0. For example, members with is_online 1, 0
				// and 2 give all_members_count 3 and active_members_count 2. A relationship with
				// no members has one joined row of NULLs, where NULL > 0 is not true, so both
				// values are 0.
				columns = new String[] {
					"rel_id AS _id",
					"*",
					"IFNULL(COUNT(user_name), 0) AS all_members_count",
					"SUM(" +
					"CASE WHEN " +
					"is_online > 0" +
					" THEN 1" +
					" ELSE 0" +
					" END) AS active_members_count"
										 };
				break;
			case RELATIONS_ALL:
				// Only id and name are needed for the plain all-relations list. This list has no
				// _id alias.
				columns = new String[] { "rel_id", "display_name" };
				break;
			default:
				// A null column list makes SQLiteDatabase.query select every column.
				columns = null;
				break;
		}
		return columns;
	}

	/**
	 * Returns null unless match is one of the four relation list matches. Teams, colleagues
	 * and clients each select their own type(s). RELATIONS_ALL_CONTACTS accepts all four types.
	 * Example for RELATIONS_TEAMS without search: "type_ident = 'TEAM' AND is_managed =0 AND
	 * (status ='A' OR status ='P')". With search, " AND display_name LIKE ?" is added at the end,
	 * which adds exactly one placeholder.
	 */
	private String composeRelationsSelection(int match, boolean search) {
		final boolean notTeams = match != RELATIONS_TEAMS;
		final boolean notColleagues = match != RELATIONS_COLLEAGUES;
		final boolean notClients = match != RELATIONS_CLIENTS;
		// Mixing non-short-circuit & with && still yields true only when match is none of the four
		// list codes.
		if (notTeams & notColleagues & notClients && match != RELATIONS_ALL_CONTACTS) {
			return null;
		}
		// The combined type clause, used only for RELATIONS_ALL_CONTACTS. It holds the same four
		// types as composeAllRelationsSelection.
		final String relationTypes = "(type_ident = 'TEAM' OR type_ident = 'COLLEAGUE' OR type_ident = 'SALESCLIENT' OR type_ident = 'CLIENTGROUP')";
		final String statusSelection = " AND is_managed =0" + " AND (status ='A' OR status ='P')";
		// The first %s receives the type clause chosen by match. The second receives the status
		// filter and, when searching, the trailing LIKE placeholder.
		return String.format("%s%s",
												   match == RELATIONS_TEAMS ? "type_ident = 'TEAM'" : match == RELATIONS_COLLEAGUES ? "type_ident = 'COLLEAGUE'" : match == RELATIONS_CLIENTS ? "(type_ident = 'SALESCLIENT'" + " OR " + "type_ident = 'CLIENTGROUP')" : relationTypes,
												   search ? statusSelection + statusSelection + " AND display_name LIKE" + " ?" : statusSelection);
	}

	/**
	 * Each case writes one table and returns a URI built from the new row id. Several keyed cases
	 * run an update on the key first and then always insert. insertOrThrow throws SQLException on
	 * a constraint violation, so whether an existing key ends in an exception depends on each
	 * table's constraints.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		final Uri res;
		long id;

		switch (sUriMatcher.match(uri)) {
			case USER: ///user
				// CONFLICT_IGNORE makes the update skip, rather than fail on, a row whose change
				// would break a constraint. The key comes from the URI's user name.
				db.updateWithOnConflict("users", values, "user_name = ?", new String[] { UsersContract.getUserName(uri) }, SQLiteDatabase.CONFLICT_IGNORE);
				// insertOrThrow reports failure by throwing, so after it id is a real row id. The
				// -1 check is still run for uniformity.
				id = db.insertOrThrow("users", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = UsersContract.buildUri(id);
				break;
			case USER_ROLES:
				id = db.insertOrThrow("managed_user_roles", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = UserRolesContract.buildUri(id);
				break;
			case MESSAGE_LOGS:
				id = db.insertOrThrow("message_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = MessageLogContract.buildUri(id);
				break;
			case MESSAGE_LOG_ID:
				db.updateWithOnConflict("message_logs", values, "mes_id = ?", new String[] { MessageLogContract.getLogId(uri) }, SQLiteDatabase.CONFLICT_IGNORE);
				id = db.insertOrThrow("message_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = MessageLogContract.buildUri(id);
				break;
			case TEXT_CHAT_MESSAGE_IDENT:
				// When the ident already exists, insertOrUpdate updates the row and returns -1.
				// logInsertErrorIfNeeded then logs, and the returned URI carries -1 on that path.
				id = insertOrUpdate(db, uri, "text_chat_message_logs", values, "mes_ident");
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = TextChatLogContract.buildUri(id);
				break;
			case E_SIGN_RECIPIENT:
				id = db.insertOrThrow("e_sign_recipient", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				// This contract's buildUri takes a String, so the numeric row id is converted
				// first.
				res = ESignRecipientContract.buildUri(String.valueOf(id));
				break;
			case RECIPIENT:
				id = db.insertOrThrow("recipient", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = RecipientContract.buildUri(String.valueOf(id));
				break;
			case CALL_LOG_ID:
				db.updateWithOnConflict("call_logs", values, "event_id = ?", new String[] { CallLogContract.getLogId(uri) }, SQLiteDatabase.CONFLICT_IGNORE);
				id = db.insertOrThrow("call_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = CallLogContract.buildUri(id);
				break;
			case FILE_LOGS:
				id = db.insertOrThrow("file_access_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = FileAccessLogContract.buildUri(id);
				break;
			case FILE_LOG_ID:
				db.updateWithOnConflict("file_access_logs", values, "hist_id = ?", new String[] { FileAccessLogContract.getLogId(uri) }, SQLiteDatabase.CONFLICT_IGNORE);
				id = db.insertOrThrow("file_access_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = FileAccessLogContract.buildUri(id);
				break;
			case FILE_ACCESS_FILE_ID:
				db.updateWithOnConflict("file_access_logs", values, "file_id = ?", new String[] { uri.getLastPathSegment() }, SQLiteDatabase.CONFLICT_IGNORE);
				id = db.insertOrThrow("file_access_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = FileAccessLogContract.buildUri(id);
				break;
			case ACCOUNT_LOG_ID:
				db.updateWithOnConflict("account_manage_logs", values, "hist_id = ?", new String[] { AccountManageLogContract.getLogId(uri) }, SQLiteDatabase.CONFLICT_IGNORE);
				id = db.insertOrThrow("account_manage_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = AccountManageLogContract.buildUri(id);
				break;
			case USER_RELATIONS:
				id = db.insertOrThrow("relationships", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = RelationshipsContract.buildUri("" + id);
				break;
			case RELATIONSHIP_TYPES:
				id = db.insertOrThrow("relationship_types", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = RelationshipTypesContract.buildUri(id);
				break;
			case RELATION_MEMBERS:
				id = db.insertOrThrow("relationships_members", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = RelationshipMembersContract.buildUri(id);
				break;
			case FILES_INFO:
				// Ignoring the conflict makes insert return -1 when the row already exists, which
				// triggers the update below. The key for that update is read from values, not from
				// the URI.
				id = db.insertWithOnConflict("files_info", null, values, SQLiteDatabase.CONFLICT_IGNORE);
				// On the update path id becomes the updated-row count, not a row id. For example,
				// an existing file gives -1 from the insert, then 1 from the update, and the URI
				// is built with 1.
				if (id == -1) {
					id = db.update("files_info", values, "file_info_id = ?", new String[] { FilesInfoContract.getFilesInfoContractId(values) });
				}
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = FilesInfoContract.buildUri(id);
				break;
			case THEME_SETTINGS:
				id = db.insertOrThrow("theme_settings", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = ThemeSettingsContract.buildUri(id);
				break;
			case TEXT_CHAT_LOGS:
				id = db.insertOrThrow("text_chat_message_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = TextChatLogContract.buildUri(id);
				break;
			case DRAFT_MESSAGES:
				id = db.insertOrThrow("draft_messages", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = DraftMessagesContract.buildUri(String.valueOf(id));
				break;
			case DRAFT_MESSAGE:
				id = db.insertOrThrow("draft_message", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = DraftMessageContract.buildMessageUri(String.valueOf(id));
				break;
			case DRAFT_CONTACT:
				id = db.insertOrThrow("contact", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = DraftMessageContract.buildContactUri(String.valueOf(id));
				break;
			case DRAFT_ATTACHMENT:
				id = db.insertOrThrow("attachment", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = DraftMessageContract.buildAttachmentUri(String.valueOf(id));
				break;
			case CONV_FILE_LOG_ID:
				db.updateWithOnConflict("conv_file_access_logs", values, "hist_id = ?", new String[] { ConvFileAccessLogContract.getLogId(uri) }, SQLiteDatabase.CONFLICT_IGNORE);
				id = db.insertOrThrow("conv_file_access_logs", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = ConvFileAccessLogContract.buildUri(Long.toString(id));
				break;
			case LOCAL_FILE_ID:
				id = db.insertOrThrow("local_files_path", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = LocalFileInfoContract.buildUri(String.valueOf(id));
				break;
			case SEARCH_QUERY:
				// Unlike most cases, plain insert returns -1 on failure instead of throwing. The
				// log line is then the only sign of the failure, and -1 still goes into the URI.
				id = db.insert("search_queries", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);

				res = SearchQueriesContract.buildUri(id);
				break;
			case VAULT_LOADED:
				id = db.insertOrThrow("vault_load", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = VaultLoadedContract.buildUri(String.valueOf(id));
				break;

			case CONVERSE_HISTORY_LOADING_STATE:

				// Inserts a new loading state. This case neither logs nor notifies observers.
				try {
					id = db.insertOrThrow("converse_history_state", null, values);
				} catch (SQLException e) {
					final String convHistState = values.getAsString("_id");
					String[] selectionArgs = new String[] { convHistState };
					id = db.update("converse_history_state", values, "_id=?", selectionArgs);
				}

				// On the update path the URI is built from the row count rather than a row id.
				res = ConverseHistoryLoadingStateContract.buildUri(id);
				break;

			case PREVIEW_INFO:
				id = db.insertOrThrow("preview_info", null, values);
				logInsertErrorIfNeeded(uri, id);
				getContext().getContentResolver().notifyChange(uri, null);
				res = PreviewInfoContract.buildUri(String.valueOf(id));
				break;
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
		return res;
	}

	/**
	 * Only callers whose insert can return -1 without throwing reach the log line: insert,
	 * insertWithOnConflict, the FILES_INFO update fallback and the insertOrUpdate update path.
	 */
	private void logInsertErrorIfNeeded(final Uri uri, final long id) {
		if (id == -1) {
			Log.e(TAG, "ERROR in Insert(uri: " + uri + ") happened");

		}
	}

	/**
	 * Keyed codes build their own where clause from the URI or from values and ignore the caller's
	 * selection. Only MESSAGE_LOGS, TEXT_CHAT_LOGS, USER_RELATIONS and the default branch apply
	 * the caller's selection. The return value is the number of rows changed.
	 */
	@Override
	public int update(Uri uri,
	                  ContentValues values,
	                  String selection,
	                  String[] selectionArgs) {

		// Logs every update URI at debug level under its own tag, separate from TAG.
		Log.d("DatabaseCrash", "update: " + uri.toString());

		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		final int match = sUriMatcher.match(uri);
		int rowsUpdated = 0;
		switch (match) {

			case FILES_INFO:
				// The key is read from values rather than the URI, so values must contain the
				// files_info id. The caller's selection is not used.
				rowsUpdated = db.update("files_info",
				                        values,
				                        "file_info_id = ?",
				                        new String[] { FilesInfoContract.getFilesInfoContractId(values) });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
            // Same update as above, except the key comes from the numeric URI segment.
            case FILES_INFO_ID:
                rowsUpdated = db.update("files_info",
				                        values,
				                        "file_info_id = ?",
				                        new String[] { FilesInfoContract.getId(uri) });
                getContext().getContentResolver().notifyChange(uri, null);
                break;
			case MESSAGE_LOGS:
				// Applies the caller's selection as given. No observers are notified for this
				// code.
				rowsUpdated = db.update("message_logs", values, selection, selectionArgs);
				break;
			case MESSAGE_LOG_ID:
				rowsUpdated = db.update("message_logs", values, "mes_id = ?", new String[] { MessageLogContract.getLogId(uri) });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case MESSAGE_RECORDED_LOG_ID:
				rowsUpdated = db.update("message_logs", values, "file_id = ?", new String[] { MessageLogContract.getLogId(uri) });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case TEXT_CHAT_MESSAGE_IDENT:
				// Keyed by the ident in the URI. This case does not notify observers, which
				// matters when it is reached from insertOrUpdate.
				rowsUpdated = db.update("text_chat_message_logs", values, "mes_ident = ?", new String[] { TextChatLogContract.getTextChatIdent(uri) });
				break;
			// message_logs keeps per-attachment data as comma-separated lists aligned by position:
			// attached_file_ids and a parallel flag list. This case finds the position of fileId
			// and sets that flag to "Y".
			case UPDATE_HAS_FULL_PDF_PREVIEW_FLAG: {
				String fileId = MessageLogContract.getFileId(uri);
				String relId = MessageLogContract.getRelId(uri);

				final String rowsFileIds = "attached_file_ids";
				final String hasFullPdfPreviewFlag = "attached_file_has_full_pdf_preview_flag";
				final String msgIdColumn = "mes_id";
				final String[] projection = {rowsFileIds, hasFullPdfPreviewFlag, msgIdColumn};

				final String condition = "relationship_id = ?" + " AND (" + rowsFileIds + " LIKE ?)";
				// LIKE with %fileId% is a substring match, so file id 12 also matches a row
				// listing 123. The exact position is found below by comparing whole ids with
				// equals.
				final String[] conditionArgs = new String[] { relId, "%" + fileId + "%" };
				// Reads through this provider's own query, so the row lookup follows the same URI
				// routing as any outside caller.
				final Cursor cursor = query(MessageLogContract.CONTENT_URI, projection, condition, conditionArgs, null);

				final String flag = "Y";
				String attachedFlagStr = null;
				String msgId = null;

				// Only the first matching row is examined and rewritten, even when several
				// messages of the relationship mention the file.
				if (cursor != null && cursor.moveToFirst()) {

					final int fileIdsColumnIndex = cursor.getColumnIndex(rowsFileIds);
					final String fileIdStr = cursor.getString(fileIdsColumnIndex);

					final int attachedFileColumnIndex = cursor.getColumnIndex(hasFullPdfPreviewFlag);
					final String attachedFileStr = cursor.getString(attachedFileColumnIndex);

					final int msgIdIndex = cursor.getColumnIndex(msgIdColumn);
					msgId = cursor.getString(msgIdIndex);

					List<String> fileIdList;
					if (fileIdStr != null) {
						fileIdList = Constants.COMMA_SEPARATED_SPLITTER.splitToList(fileIdStr);
					} else {
						fileIdList = new ArrayList<>();
					}

					List<String> attachedFileList;
					if (attachedFileStr != null) {
						// Wrapped in a new ArrayList so that set() can change it below. The
						// splitter's list is only read.
						attachedFileList = new ArrayList<>(Constants.COMMA_SEPARATED_SPLITTER.splitToList(attachedFileStr));
					} else {
						attachedFileList = new ArrayList<>();
					}

					// Example: ids "5,7,9" with flags "N,N,N" and fileId "7" give index 1 and the
					// stored string "N,Y,N". An empty flag list leaves attachedFlagStr null, so
					// nothing is written.
					if (!attachedFileList.isEmpty()) {
						int index = -1;

						for (String fileId_ : fileIdList) {
							if (fileId_.equals(fileId)) {
								index = fileIdList.indexOf(fileId_);
								break;
							}
						}

						// An index past the end of the flag list leaves the list unchanged, but it
						// is still rejoined and written back.
						if (index < attachedFileList.size() && index != -1) {
							attachedFileList.set(index, flag);
						}

						attachedFlagStr = Constants.COMMA_SEPARATED_JOINER.join(attachedFileList);
					}
				}

				if (cursor != null) {
					cursor.close();
				}

				// Writes only when a row was found and it had a flag list. Otherwise rowsUpdated
				// stays 0 and no one is notified.
				if (attachedFlagStr != null && msgId != null) {
					ContentValues value = new ContentValues();
					value.put("attached_file_has_full_pdf_preview_flag", attachedFlagStr);

					String where = "mes_id = ?";
					// The update targets the message by its mes_id, so it touches exactly the row
					// read above.
					rowsUpdated = db.update("message_logs", value, where, new String[] { msgId });
					getContext().getContentResolver().notifyChange(uri, null);
				}
				break;
			}
            case CALL_LOG_ID:
				rowsUpdated = db.update("call_logs", values, "event_id = ?", new String[] { CallLogContract.getLogId(uri) });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case FILE_LOG_ID:
				rowsUpdated = db.update("file_access_logs", values, "hist_id = ?", new String[] { uri.getLastPathSegment() });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case FILE_ACCESS_FILE_ID:
				rowsUpdated = db.update("file_access_logs", values, "file_id = ?", new String[] { uri.getLastPathSegment() });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case ACCOUNT_LOG_ID:
				rowsUpdated = db.update("account_manage_logs", values, "hist_id = ?", new String[] { AccountManageLogContract.getLogId(uri) });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			// Updates with the caller's selection. If nothing matched, the values are inserted as
			// a new relationship. insert sends its own notification, and rowsUpdated stays 0 in
			// that case.
			case USER_RELATIONS:
				rowsUpdated = db.update("relationships", values, selection, selectionArgs);
				if (rowsUpdated > 0) {
					getContext().getContentResolver().notifyChange(uri, null);
				} else {
					// The insert fallback runs only when values hold at least two columns, so an
					// update of a single column never creates a row.
					if (1 < values.valueSet().size()) {
						insert(uri, values);
					}
				}
				break;
			// Updates one relationship by the numeric id in the URI and notifies even when no row
			// matched.
			case RELATION_BY_ID:
				rowsUpdated = db.update("relationships", values, "rel_id = ?", new String[] { RelationshipsContract.getId(uri) });

				getContext().getContentResolver().notifyChange(uri, null);

				break;
			case RELATIONSHIP_FAVORITE_INDEX:
				// Updates by the id parsed from the favorite-index URI. No observers are notified
				// for this code.
				rowsUpdated = db.update("relationships", values, "rel_id = ?", new String[] { RelationshipsContract.getIdFromFavoriteIndexUri(uri) });
				break;
			case TEXT_CHAT_LOGS:
				rowsUpdated = db.update("text_chat_message_logs", values, selection, selectionArgs);
				break;
			case CONV_FILE_LOG_ID:
				rowsUpdated = db.update("conv_file_access_logs", values, "hist_id = ?", new String[] { uri.getLastPathSegment() });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case LOCAL_FILE_ID:
				rowsUpdated = db.update("local_files_path", values, "file_id = ?", new String[] { LocalFileInfoContract.getId(uri) });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			case E_SIGN_RECIPIENT: {
				// The key is read from values. A missing column becomes the text "null" through
				// String.valueOf, which matches no stored value unless a row actually holds that
				// text.
				final String fileIdValue = values.getAsString("file_id");
				final String userNameValue = values.getAsString("e_sign_user_name");
				rowsUpdated = db.update("e_sign_recipient", values, "file_id = ? AND e_sign_user_name = ?",
				                        new String[] { String.valueOf(fileIdValue), String.valueOf(userNameValue) });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			}
			case MESSAGE_LOG_MSG_ID:
				final String messageId = MessageLogContract.getMsgId(uri);
				rowsUpdated = db.update("message_logs", values, "mes_id = ?", new String[] { messageId });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			// The URI carries file, user and message ids. For the user returned by
			// PrefsUtils.getSystemUserName, the status goes into the message's parallel status
			// list. For any other user, the e_sign_recipient row for that file and user is
			// updated.
			case UPDATE_E_SIGN_STATUS: {
				String fileId = ESignRecipientContract.getFileId(uri);
				String userId = ESignRecipientContract.getUserName(uri);
				String msgId = ESignRecipientContract.getMsgId(uri);

				if (userId.equals(PrefsUtils.getSystemUserName())) {
					String[] projection = new String[] { "attached_file_ids", "attached_file_e_sign_status_ind" };
					// Reads the message's file-id list and status list through this provider's
					// query.
					Cursor cursor = query(MessageLogContract.buildMsgIdUri(msgId), projection, null, null, null);

					String eSignStatusStr = null;
					String statusStr = values.getAsString("e_sign_status_ind");

					if (cursor != null && cursor.moveToFirst()) {
						String fileIdsStr = cursor.getString(cursor.getColumnIndex("attached_file_ids"));
						String eStatusStr = cursor.getString(cursor.getColumnIndex("attached_file_e_sign_status_ind"));

						List<String> fileIdsList;
						if (fileIdsStr != null) {
							fileIdsList = Constants.COMMA_SEPARATED_SPLITTER.splitToList(fileIdsStr);
						} else {
							fileIdsList = new ArrayList<>();
						}

						List<String> eStatusList;
						if (eStatusStr != null) {
							eStatusList = new ArrayList<>(Constants.COMMA_SEPARATED_SPLITTER.splitToList(eStatusStr));
						} else {
							eStatusList = new ArrayList<>();
						}

						int eIndex = -1;
						for (String fId : fileIdsList) {
							if (fId.equals(fileId)) {
								eIndex = fileIdsList.indexOf(fId);
								break;
							}
						}

						// Replaces the status at the file's position only when the file was found,
						// the position exists and the value differs.
						if (eIndex < eStatusList.size() && eIndex != -1) {
							if (!eStatusList.get(eIndex).equals(statusStr)) {
								eStatusList.set(eIndex, statusStr);
							}
						}

						// Stores the joined list only if it differs from what was read, so an
						// unchanged status skips the write and the notification. Example: statuses
						// "A,B" with the second file set to "C" become "A,C".
						if (!Constants.COMMA_SEPARATED_JOINER.join(eStatusList).equals(eStatusStr)) {
							eSignStatusStr = Constants.COMMA_SEPARATED_JOINER.join(eStatusList);
						}
					}

					if (cursor != null) {
						cursor.close();
					}

					// eSignStatusStr is non-null only when the list changed. Otherwise rowsUpdated
					// stays 0.
					if (eSignStatusStr != null) {
						ContentValues value = new ContentValues();
						value.put("attached_file_e_sign_status_ind", eSignStatusStr);

						String where = "mes_id = ?";
						rowsUpdated = db.update("message_logs", value, where, new String[] { msgId });
						getContext().getContentResolver().notifyChange(uri, null);
					}
				} else {
					// Non-system users keep their status in their own recipient row, keyed by file
					// id and user name from the URI.
					String where = "file_id = ? AND e_sign_user_name = ?";
					rowsUpdated = db.update("e_sign_recipient", values, where, new String[] { fileId, userId });
					getContext().getContentResolver().notifyChange(uri, null);
				}
				break;
			}
			// Same parallel-list rewrite as the PDF preview flag. Here the message is chosen by
			// the msg id in the URI, and the flag value comes from values under
			// has_downloaded_flag.
			case UPDATE_HAS_DOWNLOADED_FLAG: {
				String fileId = MessageLogContract.getFileId(uri);
				String msgId = MessageLogContract.getMsgId(uri);

				final String rowsFileIds = "attached_file_ids";
				final String hasDownloadedFlag = "attached_file_has_downloaded_flag";
				final String[] projection = {rowsFileIds, hasDownloadedFlag};

				final Uri messageLogsUri = MessageLogContract.buildMsgIdUri(msgId);
				final Cursor cursor = query(messageLogsUri, projection, null, null, null);

				// The new value comes from the caller's values, unlike the PDF preview case, which
				// always writes "Y".
				final String flag = values.getAsString("has_downloaded_flag");
				String attachedFlagStr = null;

				if (cursor != null && cursor.moveToFirst()) {

					final int fileIdsColumnIndex = cursor.getColumnIndex(rowsFileIds);
					final String fileIdStr = cursor.getString(fileIdsColumnIndex);

					final int attachedFileColumnIndex = cursor.getColumnIndex(hasDownloadedFlag);
					final String attachedFileStr = cursor.getString(attachedFileColumnIndex);

					List<String> fileIdList;
					if (fileIdStr != null) {
						fileIdList = Constants.COMMA_SEPARATED_SPLITTER.splitToList(fileIdStr);
					} else {
						fileIdList = new ArrayList<>();
					}

					List<String> attachedFileList;
					if (attachedFileStr != null) {
						attachedFileList = new ArrayList<>(Constants.COMMA_SEPARATED_SPLITTER.splitToList(attachedFileStr));
					} else {
						attachedFileList = new ArrayList<>();
					}

					if (!attachedFileList.isEmpty()) {
						int index = 0;

						for (String fileId_ : fileIdList) {
							if (fileId_.equals(fileId)) {
								index = fileIdList.indexOf(fileId_);
								break;
							}
						}

						if (index < attachedFileList.size() && index != -1) {
							attachedFileList.set(index, flag);
						}

						attachedFlagStr = Constants.COMMA_SEPARATED_JOINER.join(attachedFileList);
					}
				}

				if (cursor != null) {
					cursor.close();
				}

				// Written back only when the message had a flag list. Otherwise nothing changes
				// and no one is notified.
				if (attachedFlagStr != null) {
					ContentValues value = new ContentValues();
					value.put("attached_file_has_downloaded_flag", attachedFlagStr);

					String where = "mes_id = ?";
					rowsUpdated = db.update("message_logs", value, where, new String[] { msgId });
					getContext().getContentResolver().notifyChange(uri, null);
				}
				break;
			}
			case UPDATE_LAST_UPDATE_DATE_IN_MILLIS: {
				// Both ids come from the URI. The values are applied to every message of the
				// relationship whose attached_file_ids contains fileId as a substring.
				final String fileId = MessageLogContract.getFileIdLastUpdateDataInMillis(uri);
				final String relId = MessageLogContract.getRelIdLastUpdateDataInMillis(uri);

				final String condition = "relationship_id = ?" + " AND (attached_file_ids LIKE ?)";

				rowsUpdated = db.update("message_logs", values, condition, new String[] { relId, "%" + fileId + "%" });
				getContext().getContentResolver().notifyChange(uri, null);
				break;
			}

			default:
				// buildSimpleSelection supplies the table and key conditions and then adds the
				// caller's selection. It throws UnsupportedOperationException for codes it does
				// not list.
				rowsUpdated = buildSimpleSelection(uri).where(selection, selectionArgs).update(db, values);
				// A notificationUri query parameter redirects the change notice, so observers of a
				// broader or different URI can be told about an update made through a narrower
				// one.
				if (uri.getQueryParameter(NOTIFICATION_URI) != null) {
					getContext().getContentResolver().notifyChange(Uri.parse(uri.getQueryParameter(NOTIFICATION_URI)), null);
				} else {
					getContext().getContentResolver().notifyChange(uri, null);
				}
				break;
		}
		return rowsUpdated;
	}

	/**
	 * Three paths: the dump URI clears all data, the force-clear URI only toggles the batch-cancel
	 * flag, and anything else deletes through buildSimpleSelection.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int rowsDeleted = 0;

		// The flag is raised before clearing, so any applyBatch running on another thread stops at
		// its next operation and rolls back instead of writing into tables being emptied.
		if (AoContract.UsersContract.CONTENT_DUMP_DATA_URI.equals(uri)) {
			//cancels running batches while the database is cleared
			setForceCleanPending(true);
			//clearing database
			rowsDeleted = cleanDatabase(db);
			setForceCleanPending(false);

		} else if (AoContract.FORCE_CLEAR_PENDING_URI.equals(uri)) {
			//switching the condition that cancels running batches
			setForceCleanPending(selection.equals("Y"));
		} else {
			// Uses the plain table and key conditions from buildSimpleSelection. For example,
			// message_log/N deletes rows whose relationship_id is N, while query on the same URI
			// selects by mes_id.
			rowsDeleted = buildSimpleSelection(uri).where(selection, selectionArgs).delete(db);
		}
		// Sent for all three paths, including the flag toggle that deletes nothing.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;

	}

	/**
	 * Empties each listed table row by row and returns the summed count. Tables not listed, such
	 * as e_sign_recipient, recipient, draft_messages and preview_info, keep their rows.
	 */
	private int cleanDatabase(final SQLiteDatabase db) {
		int rowsDeleted = 0;
		rowsDeleted += db.delete("theme_settings", null, null);
		rowsDeleted += db.delete("users", null, null);
		rowsDeleted += db.delete("managed_user_roles", null, null);
		rowsDeleted += db.delete("message_logs", null, null);
		rowsDeleted += db.delete("call_logs", null, null);
		rowsDeleted += db.delete("file_access_logs", null, null);
		rowsDeleted += db.delete("conv_file_access_logs", null, null);
		rowsDeleted += db.delete("account_manage_logs", null, null);
		rowsDeleted += db.delete("text_chat_message_logs", null, null);
		rowsDeleted += db.delete("relationships", null, null);
		rowsDeleted += db.delete("relationship_types", null, null);
		rowsDeleted += db.delete("relationships_members", null, null);
		rowsDeleted += db.delete("files_info", null, null);
		rowsDeleted += db.delete("local_files_path", null, null);
		rowsDeleted += db.delete("vault_load", null, null);
		rowsDeleted += db.delete("search_queries", null, null);
		rowsDeleted += db.delete("converse_history_state", null, null);
		rowsDeleted += db.delete("draft_message", null, null);
		rowsDeleted += db.delete("contact", null, null);
		rowsDeleted += db.delete("attachment", null, null);
		return rowsDeleted;
	}

	/**
	 * Runs the whole list inside one transaction on the writable database. Each operation calls
	 * back into this provider's insert, update or delete, and the array of results is returned.
	 */
	@Override
	public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		ContentProviderResult[] results = null;
		final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// Everything the operations write becomes visible together or is rolled back together.
		db.beginTransaction();
		try {
			final int numOperations = operations.size();
			results = new ContentProviderResult[numOperations];
			for (int i = 0; i < numOperations; i++) {

				// Checked between operations only. An operation already running finishes before
				// the flag is seen at the next step.
				if (isForceCleanPending()) {
					//stopping the transaction and aborting the process
					throw new CancelBatchException();
				}

				// Passing results and the index lets an operation refer back to the result of an
				// earlier one, such as a new row's URI.
				results[i] = operations.get(i).apply(this, results, i);
			}
			// Marked successful only after the last operation. Any exception before this point
			// leaves the transaction unmarked, so endTransaction rolls back every change in the
			// batch.
			db.setTransactionSuccessful();
		} finally {
			// Runs on success and on failure. Without the success mark it discards the batch, and
			// the exception then reaches the caller.
			db.endTransaction();
		}
		return results;
	}

	/**
	 * Used by update's default branch and by delete. It maps codes to bare tables, without joins,
	 * plus key conditions. Key columns can differ from those buildExpandedSelection uses for the
	 * same code.
	 */
	private SelectionBuilder buildSimpleSelection(Uri uri) {
		final SelectionBuilder builder = new SelectionBuilder();
		final int match = sUriMatcher.match(uri);
		switch (match) {
			case USERS: {
				return builder.table("users");
			}
			case USER: {
				final String userName = UsersContract.getUserName(uri);
				return builder.table("users").where("user_name = ?", userName);
			}
			case RELATION_MEMBERS:
				return builder.table("relationships_members");
			case USER_IN_RELATION: {
				final String relationId = RelationshipMembersContract.getRelationId(uri);
				final String relatedUserName = RelationshipMembersContract.getRelatedUserName(uri);
				// Both conditions apply, so only one member row matches: the given user in the
				// given relationship.
				return builder.table("relationships_members").where("relationship_id = ?", relationId).where("user_id = ?", relatedUserName);
			}
			case FILES_INFO:
				return builder.table("files_info");
			case FILES_INFO_ID: {
				final String fileInfoId = FilesInfoContract.getId(uri);
				return builder.table("files_info").where("file_info_id = ?", fileInfoId);
			}
			// Filters on relationship_id using the number from the URI, so a delete through
			// message_log/N affects every message of relationship N.
			case MESSAGE_LOG_ID: {
				final String logId = MessageLogContract.getLogId(uri);
				return builder.table("message_logs").where("relationship_id = ?", logId);

			}
			case MESSAGE_LOG_REMOVE_ID:
				return builder.table("message_logs");
			case E_SIGN_RECIPIENT:
				return builder.table("e_sign_recipient");
			case CALL_LOG_ID: {
				final String referenceId = FileAccessLogContract.getLogId(uri);
				return builder.table("call_logs").where("relationship_id = ?", referenceId);
			}
			case FILE_LOG_ID: {
				final String referenceId = FileAccessLogContract.getLogId(uri);
				return builder.table("file_access_logs").where("relationship_id = ?", referenceId);
			}
			case ACCOUNT_LOG_ID: {
				final String logId = AccountManageLogContract.getLogId(uri);
				return builder.table("account_manage_logs").where("relationship_id = ?", logId);
			}
			case USER_RELATIONS:
				return builder.table("relationships");
			case RELATION_BY_ID: {
				final String relId = RelationshipsContract.getId(uri);
				return builder.table("relationships").where("rel_id = ?", relId);
			}
			case CONV_FILE_LOG_ID: {
				final String referenceId = ConvFileAccessLogContract.getLogId(uri);
				return builder.table("conv_file_access_logs").where("relationship_id = ?", referenceId);
			}
			case LOCAL_FILE:
			case LOCAL_FILE_LOCAL_PATH:
				return builder.table("local_files_path");
			case THEME_SETTINGS:
				return builder.table("theme_settings");
			case TEXT_CHAT_LOGS:
				return builder.table("text_chat_message_logs");
			case TEXT_CHAT_LOG_ID: {
				final String textChatId = TextChatLogContract.getLogId(uri);
				return builder.table("text_chat_message_logs").where("relationship_id = ?", textChatId);
			}
			case DRAFT_MESSAGES:
				return builder.table("draft_messages");
			case DRAFT_MESSAGE_ID: {
				final String draftId = DraftMessagesContract.getId(uri);
				return builder.table("draft_messages").where("_id = ?", draftId);
			}
			case TEXT_CHAT_UPDATE_BY_CHAT_ID: {
				final String updatedChatId = TextChatLogContract.getChatId(uri);
				return builder.table("text_chat_message_logs").where("chat_id = ?", updatedChatId);
			}
			case DRAFT_MESSAGE:
				return builder.table("draft_message");
			case DRAFT_CONTACT:
				return builder.table("contact");
			case DRAFT_ATTACHMENT:
				return builder.table("attachment");

			// Codes without a write mapping, such as the history lists, reach this throw.
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/**
	 * Used by query's default branch. Several item codes join relationships and users so one
	 * cursor carries the record together with the related names.
	 */
	private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
		final SelectionBuilder builder = new SelectionBuilder();
		switch (match) {
			case USERS:
				return builder.table("users");
			case USER: {
				final String userName = UsersContract.getUserName(uri);
				return builder.table("users").where("user_name = ?", userName);
			}
			case USER_ROLES:
				return builder.table("managed_user_roles");
			case MESSAGE_LOG_ID: {
				final String logId = MessageLogContract.getLogId(uri);
				// Joins the sender's user row and the message's relationship row, then narrows to
				// one message by mes_id.
				return builder.table("message_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id LEFT OUTER JOIN users ON sender_user_name = user_name").where("mes_id = ?", logId);
			}
			case MESSAGE_RECORDED_LOG_ID: {
				final String fileId = uri.getLastPathSegment();
				return builder.table("message_logs").where("file_id = ?", fileId);
			}
			case TEXT_CHAT_MESSAGE_IDENT: {
				final String textChatIdent = TextChatLogContract.getTextChatIdent(uri);
				return builder.table("text_chat_message_logs").where("mes_ident = ?", textChatIdent);
			}
			case MESSAGE_LOG_REMOVE_LOCAL_FILES_ID: {
				final String deletedId = MessageLogContract.getDeletedIdForLocalFiles(uri);
				return builder.table("message_logs").where("mes_id = ? ", deletedId);
			}
			case E_SIGN_RECIPIENT:
				return builder.table("e_sign_recipient");
			case MESSAGE_LOG_MSG_ID: {
				final String messageIdentifier = MessageLogContract.getMsgId(uri);
				return builder.table("message_logs").where("mes_id = ? ", messageIdentifier);
			}
			case MESSAGE_RECIPIENT: {
				final String recipientId = RecipientContract.getMsgId(uri);
				final String fieldInd = RecipientContract.getEmailFieldInd(uri);
				return builder.table("recipient").where("message_id = ? ", recipientId).where("email_field_ind = ? ", fieldInd);
			}
			case CALL_LOG_ID: {
				final String eventId = CallLogContract.getLogId(uri);
				return builder.table("call_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id LEFT OUTER JOIN users ON initiator_name = user_name").where("event_id = ?", eventId);
			}
			case FILE_LOGS:
				// The join string lives in AoDatabase.Tables and is shared by the file-log list,
				// the lookup by id and the lookup by vault file.
				return builder.table(AoDatabase.Tables.FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES);
			case FILE_LOG_ID: {
				final String logId = FileAccessLogContract.getLogId(uri);
				return builder.table(AoDatabase.Tables.FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES).where("hist_id = ?", logId);
			}
			case FILE_LOG_VAULT_ID: {
				final String vaultFileId = FileAccessLogContract.getVaultFileId(uri);
				return builder.table(AoDatabase.Tables.FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES).where("file_id = ?", vaultFileId);
			}
			case ACCOUNT_LOGS:
				return builder.table("account_manage_logs");
			case ACCOUNT_LOG_ID: {
				final String logId = AccountManageLogContract.getLogId(uri);
				return builder.table("account_manage_logs").where("hist_id = ?", logId);
			}
			case USER_RELATIONS:
				// Reads of the relationship list return only rows with is_managed 0. Writes
				// through buildSimpleSelection have no such filter.
				return builder.table("relationships").where("is_managed =0");
			case RELATION_BY_ID: {
				final String relId = RelationshipsContract.getId(uri);
				return builder.table("relationships").where("rel_id = ?", relId);
			}
			case RELATIONSHIP_TYPES:
				// Hides the SOLO relationship type from the type list.
				return builder.table("relationship_types").where("rel_type_ident != 'SOLO'");
			case RELATIONSHIP_FAVORITE_INDEX: {
				final String relId = RelationshipsContract.getIdFromFavoriteIndexUri(uri);
				return builder.table("relationships").where("rel_id = ?", relId);
			}
			case USERS_IN_REL_GROUP: {
				final String relationId = RelationshipMembersContract.getRelationId(uri);
				final String managedFlag = RelationshipMembersContract.getManagedFlag(uri);
				// The managed flag from the URI is bound twice, once against is_managed and once
				// against managed, so both columns must equal it.
				return builder.table("relationships LEFT OUTER JOIN relationships_members ON rel_id = relationship_id LEFT OUTER JOIN users ON user_id = user_name")
				              .where("relationship_id = ?", relationId)
				              .where("is_managed = ?", managedFlag)
				              .where("managed = ?", managedFlag);
			}
			case FILES_OF_CUR_FOLDER: {
				final String folderId = FilesInfoContract.getCurFolderId(uri);
				return builder.table("files_info").where("par_folder_id = ? ", folderId);
			}
			case VERSIONED_FILES: {
				final String curVersionedFileId = FilesInfoContract.getCurVersionedFileId(uri);
				return builder.table("files_info").where("curr_versioned_file_id = ? ", curVersionedFileId);
			}
			case THEME_SETTINGS:
				return builder.table("theme_settings");
			case TEXT_CHAT_LOGS:
				return builder.table("text_chat_message_logs");
			case TEXT_CHAT_LOG_ID: {
				final String logId = TextChatLogContract.getLogId(uri);
				return builder.table("text_chat_message_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id LEFT OUTER JOIN users ON sender_user_name = user_name").where("chat_id = ?", logId);
			}
			case DRAFT_MESSAGES:
				return builder.table("draft_messages");
			case TEXT_CHAT_REL_ID: {
				final String relId = TextChatLogContract.getRelId(uri);
				return builder.table("text_chat_message_logs").where("relationship_id = ?", relId);
			}
			case TEXT_CHAT_BY_MES_ID: {
				final String chatId = TextChatLogContract.getChatId(uri);
				return builder.table("text_chat_message_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id LEFT OUTER JOIN users ON sender_user_name = user_name").where("mes_id = ?", chatId);
			}
			case CONV_FILE_LOG_ID: {
				final String convLogId = ConvFileAccessLogContract.getLogId(uri);
				return builder.table(AoDatabase.Tables.CONV_FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES).where("hist_id = ?", convLogId);
			}
			case LOCAL_FILE:
				return builder.table("local_files_path");
			case LOCAL_FILE_ID: {
				final String localFileId = LocalFileInfoContract.getId(uri);
				return builder.table("local_files_path").where("file_id = ? ", localFileId);
			}
			case SEARCH_QUERIES_FOR: {
				final String searchType = SearchQueriesContract.getSearchType(uri);
				return builder.table("search_queries").where("search_tag = ? ", searchType);
			}
			case VAULT_LOADED:
				return builder.table("vault_load");
			case PREVIEW_INFO:
				return builder.table("preview_info");
			case PREVIEW_INFO_FILE_ID: {
				final String fileId = PreviewInfoContract.getId(uri);
				return builder.table("preview_info").where("file_id = ? ", fileId);
			}
			default:
				throw new UnsupportedOperationException("Unknown uri: " + uri);
		}
	}

	/**
	 * Tries a plain insert first. On a constraint violation, the existing row is updated through
	 * this provider's update. Returns the new row id, or -1 when an existing row was updated.
	 */
	private long insertOrUpdate(SQLiteDatabase db, Uri uri, String table, ContentValues values, String keyColumn) throws SQLiteException {
		long id;
		try {
			// insertOrThrow signals a duplicate key as SQLiteConstraintException. Other SQL errors
			// are not caught and propagate.
			id = db.insertOrThrow(table, null, values);
		} catch (SQLiteConstraintException e) {
			String uniqueIdentKey = values.getAsString(keyColumn);
			// The key value is read from values, not the URI. For TEXT_CHAT_MESSAGE_IDENT, update
			// ignores this selection and keys on the ident in the URI.
			int rowsUpdated = update(uri, values, keyColumn + "=?", new String[]{uniqueIdentKey});
			// If the update touched no row, the constraint error was not caused by an existing
			// key, so the original exception is rethrown.
			if (rowsUpdated != 0)
				id = -1;
			else
				throw e;
		}
		return id;
	}

	/**
	 * Built once when the class is loaded and shared by all provider instances. The int codes it
	 * uses are compile-time constants, so they are ready even though they are declared above.
	 */
	private static final UriMatcher sUriMatcher = buildUriMatcher();

	/*Creates uri match for all needed patterns*/
	private static UriMatcher buildUriMatcher() {
		// Every pattern below is registered under this authority. A URI with any other authority
		// yields NO_MATCH.
		final String contentAuthority = "com.alwaysorg.pl.provider";

		// NO_MATCH is the code returned for unknown paths. It matches no case, so each switch
		// falls to its default branch.
		final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(contentAuthority, "users", USERS);
		// "*" matches any single text segment, while "#" matches only digits. A user name such as
		// "ann" therefore needs the "*" form.
		matcher.addURI(contentAuthority, "users/user/*", USER);
		matcher.addURI(contentAuthority, "users/managed", USERS_MANAGED_ALL);
		matcher.addURI(contentAuthority, "users/managed/*", USERS_MANAGED_BY_ROLE);
		matcher.addURI(contentAuthority, "user_roles", USER_ROLES);
		matcher.addURI(contentAuthority, "message_log", MESSAGE_LOGS);
		matcher.addURI(contentAuthority, "message_log/#", MESSAGE_LOG_ID);
		// A literal segment like mes_id cannot be taken for the "#" in message_log/# because "#"
		// only accepts digits, so both patterns can coexist.
		matcher.addURI(contentAuthority, "message_log/mes_id", MESSAGE_LOG_REMOVE_ID);
		matcher.addURI(contentAuthority, "message_log/message_id/#", MESSAGE_LOG_REMOVE_LOCAL_FILES_ID);
		matcher.addURI(contentAuthority, "message_log/msg_id/#", MESSAGE_LOG_MSG_ID);
		matcher.addURI(contentAuthority, "message_log/msg_id/#/file_id/#", UPDATE_HAS_DOWNLOADED_FLAG);
		matcher.addURI(contentAuthority, "message_log/rel_id/#/file_id/#", UPDATE_LAST_UPDATE_DATE_IN_MILLIS);
		matcher.addURI(contentAuthority, "message_log/rel_id/#/file_id/#/has_full_pdf_preview", UPDATE_HAS_FULL_PDF_PREVIEW_FLAG);
		matcher.addURI(contentAuthority, "message_log/file_id/#", MESSAGE_RECORDED_LOG_ID);
		matcher.addURI(contentAuthority, "text_chat_log", TEXT_CHAT_LOGS);
		matcher.addURI(contentAuthority, "text_chat_log/#", TEXT_CHAT_LOG_ID);
		matcher.addURI(contentAuthority, "text_chat_log/text_msg_id/#", TEXT_CHAT_BY_MES_ID);
		matcher.addURI(contentAuthority, "text_chat_log/text_chat/#", TEXT_CHAT_UPDATE_BY_CHAT_ID);
		matcher.addURI(contentAuthority, "text_chat_log/relation/#", TEXT_CHAT_REL_ID);
		matcher.addURI(contentAuthority, "text_chat_log/mes_ident/*", TEXT_CHAT_MESSAGE_IDENT);
		matcher.addURI(contentAuthority, "call_log", CALL_LOGS);
		matcher.addURI(contentAuthority, "call_log/#", CALL_LOG_ID);
		matcher.addURI(contentAuthority, "file_access_log", FILE_LOGS);
		matcher.addURI(contentAuthority, "file_access_log/#", FILE_LOG_ID);
		matcher.addURI(contentAuthority, "file_access_log/files_info/#", FILE_LOG_VAULT_ID);
		matcher.addURI(contentAuthority, "file_access_log/file_id/#", FILE_ACCESS_FILE_ID);
		matcher.addURI(contentAuthority, "conv_file_access_log", CONV_FILE_LOGS);
		matcher.addURI(contentAuthority, "conv_file_access_log/#", CONV_FILE_LOG_ID);
		matcher.addURI(contentAuthority, "account_manage_log", ACCOUNT_LOGS);
		matcher.addURI(contentAuthority, "account_manage_log/#", ACCOUNT_LOG_ID);
		// The bare path is used for the type-items lookup. All its parameters travel in
		// selectionArgs.
		matcher.addURI(contentAuthority, "converse_hist_list", CONVERSE_HIST_FIND_BY_TYPE_ITEMS);
		// Two path shapes map to CONVERSE_HIST_LIST, and both are read by the same getRelId and
		// getPage helpers.
		matcher.addURI(contentAuthority, "converse_hist_list/solo_relation/*/page/#", CONVERSE_HIST_LIST);
		matcher.addURI(contentAuthority, "converse_hist_list/relation/*/page/#", CONVERSE_REL_HIST_LIST);
		matcher.addURI(contentAuthority, "converse_hist_list/*/solo_relation/*", CONVERSE_HIST_LIST);
		matcher.addURI(contentAuthority, "relationships", USER_RELATIONS);
		matcher.addURI(contentAuthority, "relationships/#", RELATION_BY_ID);
		matcher.addURI(contentAuthority, "relationships/favorite_index/#", RELATIONSHIP_FAVORITE_INDEX);
		matcher.addURI(contentAuthority, "relationships/colleagues", RELATIONS_COLLEAGUES);
		matcher.addURI(contentAuthority, "relationships/clients", RELATIONS_CLIENTS);
		matcher.addURI(contentAuthority, "relationships/teams", RELATIONS_TEAMS);
		matcher.addURI(contentAuthority, "relationships/all_relations", RELATIONS_ALL);
		matcher.addURI(contentAuthority, "relationships/all_contacts", RELATIONS_ALL_CONTACTS);
		matcher.addURI(contentAuthority, "relationships/managed", MANAGED_RELATIONS);
		matcher.addURI(contentAuthority, "relationships/managed/*", MANAGED_RELATIONS_BY_TYPE);
		matcher.addURI(contentAuthority, "relationships/relationships_members/*", RELATIONS_FOR_USER);
		matcher.addURI(contentAuthority, "rel_types", RELATIONSHIP_TYPES);
		matcher.addURI(contentAuthority, "relationships_members/users/*/managed/#", USERS_IN_REL_GROUP);
		matcher.addURI(contentAuthority, "relationships_members", RELATION_MEMBERS);
		matcher.addURI(contentAuthority, "relationships_members/relation/#/user/*", USER_IN_RELATION);
		matcher.addURI(contentAuthority, "files_info", FILES_INFO);
		matcher.addURI(contentAuthority, "files_info/#", FILES_INFO_ID);
		matcher.addURI(contentAuthority, "files_info/folder/*", FILES_OF_CUR_FOLDER);
		matcher.addURI(contentAuthority, "files_info/versioned_files/*", VERSIONED_FILES);
		matcher.addURI(contentAuthority, "theme_settings", THEME_SETTINGS);
		matcher.addURI(contentAuthority, "draft_messages", DRAFT_MESSAGES);
		matcher.addURI(contentAuthority, "draft_messages/#", DRAFT_MESSAGE_ID);
		matcher.addURI(contentAuthority, "draft_message", DRAFT);
		matcher.addURI(contentAuthority, "draft_message/draft_message", DRAFT_MESSAGE);
		matcher.addURI(contentAuthority, "draft_message/draft_attachment", DRAFT_ATTACHMENT);
		matcher.addURI(contentAuthority, "draft_message/draft_contact", DRAFT_CONTACT);
		matcher.addURI(contentAuthority, "local_file", LOCAL_FILE);
		matcher.addURI(contentAuthority, "local_file/#", LOCAL_FILE_ID);
		matcher.addURI(contentAuthority, "local_file/local_path", LOCAL_FILE_LOCAL_PATH);
		matcher.addURI(contentAuthority, "search_query", SEARCH_QUERY);
		matcher.addURI(contentAuthority, "search_query/*", SEARCH_QUERIES_FOR);
		matcher.addURI(contentAuthority, "vault_loaded", VAULT_LOADED);
		matcher.addURI(contentAuthority, "converse_history_loading_state", CONVERSE_HISTORY_LOADING_STATE);
		matcher.addURI(contentAuthority, "preview_info", PREVIEW_INFO);
		matcher.addURI(contentAuthority, "preview_info/#", PREVIEW_INFO_FILE_ID);
		matcher.addURI(contentAuthority, "e_sign_recipient", E_SIGN_RECIPIENT);
		matcher.addURI(contentAuthority, "e_sign_recipient/file_id/*/user/*/msg_id/*", UPDATE_E_SIGN_STATUS);

		matcher.addURI(contentAuthority, "recipient", RECIPIENT);
		matcher.addURI(contentAuthority, "recipient/msg_id/*/email_field_ind/*", MESSAGE_RECIPIENT);
		return matcher;
	}

	/**
	 * Used only by RELATIONS_ALL. It filters the four relationship types and unmanaged rows, with
	 * no status filter and no placeholders.
	 */
	private String composeAllRelationsSelection() {
		final String teamsSelection = "type_ident = 'TEAM'";
		final String contactsSelection = "type_ident = 'COLLEAGUE'";
		final String clientsSelection = "type_ident = 'SALESCLIENT'";
		final String clientGroupSelection = "type_ident = 'CLIENTGROUP'";

		// For example, the result reads "(type_ident = 'TEAM' OR ... OR type_ident =
		// 'CLIENTGROUP') AND is_managed =0". The parentheses keep the OR terms from overriding the
		// is_managed test.
		return "(" + teamsSelection + " OR " + contactsSelection + " OR " + clientsSelection + " OR " + clientGroupSelection + ") AND is_managed =0";
	}
}
