/*
 * Builds the raw SQL strings behind one combined history list that merges messages, text chats,
 * calls, file access, conversation file access and account management records, newest first. Each
 * record kind has a fixed SELECT that maps its own columns, or NULL, onto common alias names. The
 * builders read the kinds picked for a screen from the FiltersStateManager singleton, join one
 * segment per kind with UNION ALL, and end with ORDER BY time DESC and a LIMIT. Queries with ?
 * placeholders are paired with getHistoryArgs, which supplies three bind values per segment.
 * prepareQueryForHistorySearch fills an %ids token, while buildSearchRequestForRelation writes
 * every value straight into the SQL.
 */
package com.fenvonia.ao.utils;

import com.fenvonia.ao.provider.AoDatabase;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

@SuppressWarnings("WeakerAccess")
public class DBQueryHelper {

    /**
     * Selected in place of a column that a segment lacks, so every segment of a UNION ALL still
     * yields a value at that position.
     */
    private static final String NULL = "null";
    /**
     * Padded with spaces so that a column and its alias concatenate into valid SQL, for example
     * "duration as subject".
     */
    private static final String AS = " as ";

    /**
     * Call log segment, left-joined to relationships so calls with no matching relationship still
     * appear, with NULL relationship columns. UNION ALL pairs columns by position and takes the
     * result names from the first segment, so a column added here has to be added at the same
     * position in every other segment query.
     */
    public static final String RAW_QUERY_CALLS = "SELECT _id, " +
            "event_type" + AS + "type" + "," +
            "event_role" + AS + "role" + "," +
            "event_id" + AS + "item_id" + "," +
            "display_name" + AS + "title" + "," +
            "type_ident" + AS + "rel_type" + "," +
            "start_time" + AS + "time" + "," +
            "duration" + AS + "subject" + "," +
            "answered_ind" + AS + "body" + "," +
            NULL + AS + "body_preview" + "," +
            NULL + AS + "info_after_change" + "," +
            NULL + AS + "info_before_change" + "," +
            NULL + AS + "managed_by" + "," +
            NULL + AS + "sub_ind" + "," +
            NULL + AS + "target_folder" + "," +
            NULL + AS + "managed_user" + "," +
            NULL + AS + "managed_rel_id_name" + "," +
            NULL + AS + "managed_user_display_name" + "," +
            NULL + AS + "managed_user_2_display_name" + "," +
            NULL + AS + "managed_by_display_name" + "," +
            "conf_call_ind" + AS + "conf_call_ind" + "," +
            "record_flag" + AS + "call_recorded_ind" + "," +
            NULL + AS + "file_type" + "," +
            NULL + AS + "record_duration" + "," +
            "relationship_id" + AS + "relation_id" + "," +
            "initiator_name" + AS + "sender" + "," +
            "read" + "," +
            "flagged" + "," +
            "notes" + "," +
            "keywords" + "," +
            NULL + " as " + "attached_file_ids" + "," +
            "record_file_state" + AS + "record_file_state" + "," +

            NULL + AS + "can_delete_flag" + "," +
            NULL + AS + "reply_to_email_ind" + "," +
            NULL + AS + "forward_email_ind" + "," +
            NULL + AS + "security_ind" + "," +
            NULL + AS + "attached_file_has_full_pdf_preview_flag" + " " +


            "FROM " + "call_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id";

    /**
     * Select part of the text chat query; the source is appended by the caller,
     * see {@link #RAW_QUERY_TEXT_CHAT_GROUP_BY_CHAT_ID}.
     */
    public static final String RAW_QUERY_TEXT_CHAT_MESSAGES = "SELECT _id," +
            "'T' as type," +
            "role_ind" + AS + "role" + "," +
            "chat_id" + AS + "item_id" + "," +
            "display_name" + AS + "title" + "," +
            "type_ident" + AS + "rel_type" + "," +
            "time" + AS + "time" + "," +
            NULL + AS + "subject" + "," +
            "mes_body" + AS + "body" + "," +
            "mes_body_preview" + AS + "body_preview" + "," +
            NULL + AS + "info_after_change" + "," +
            NULL + AS + "info_before_change" + "," +
            NULL + AS + "managed_by" + "," +
            NULL + AS + "sub_ind" + "," +
            NULL + AS + "target_folder" + "," +
            NULL + AS + "managed_user" + "," +
            NULL + AS + "managed_rel_id_name" + "," +
            NULL + AS + "managed_user_display_name" + "," +
            NULL + AS + "managed_user_2_display_name" + "," +
            NULL + AS + "managed_by_display_name" + "," +
            NULL + AS + "conf_call_ind" + "," +
            NULL + AS + "call_recorded_ind" + "," +
            NULL + AS + "file_type" + "," +
            NULL + AS + "record_duration" + "," +
            "relationship_id" + AS + "relation_id" + "," +
            "personal_name" + AS + "sender" + "," +
            "read" + "," +
            "flagged" + "," +
            "notes" + "," +
            "keywords" + "," +
            "attached_file_ids" + AS + "attached_file_ids" + "," +
            NULL + " as " + "record_file_state" + "," +

            NULL + AS + "can_delete_flag" + "," +
            NULL + AS + "reply_to_email_ind" + "," +
            NULL + AS + "forward_email_ind" + "," +
            NULL + AS + "security_ind" + "," +
            NULL + AS + "attached_file_has_full_pdf_preview_flag" + " " +


            "FROM ";

    /**
     * Parenthesised subquery used as the FROM source of RAW_QUERY_TEXT_CHAT_MESSAGES; it joins
     * message rows to relationships and users and collapses them to one row per chat_id. The
     * history WHERE clauses are appended after the closing parenthesis, so they filter the grouped
     * per-chat rows, not individual messages, and the outer ORDER BY time re-sorts the result
     * regardless of the inner MAX(time) order.
     */
    public static final String RAW_QUERY_TEXT_CHAT_GROUP_BY_CHAT_ID = "(" +

            "SELECT * FROM text_chat_message_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id LEFT OUTER JOIN users ON sender_user_name = user_name" +
            " GROUP BY " + "chat_id" +
            " ORDER BY MAX(" + "time" + ") DESC)";

    /**
     * Message segment; unlike the call, chat and management segments, it takes its type from the
     * mes_type column rather than a literal. It is the only segment that reads the delete, reply,
     * forward and security flags from its table instead of selecting NULL.
     */
    @SuppressWarnings("SyntheticAccessor")
    public static final String RAW_QUERY_MESSAGES = "SELECT _id," +
            "mes_type" + AS + "type" + "," +
            "role_ind" + AS + "role" + "," +
            "mes_id" + AS + "item_id" + "," +
            "display_name" + AS + "title" + "," +
            "type_ident" + AS + "rel_type" + "," +
            "time" + AS + "time" + "," +
            "mes_subject" + AS + "subject" + "," +
            "mes_body" + AS + "body" + "," +
            "mes_body_preview" + AS + "body_preview" + "," +
            NULL + AS + "info_after_change" + "," +
            NULL + AS + "info_before_change" + "," +
            NULL + AS + "managed_by" + "," +
            NULL + AS + "sub_ind" + "," +
            NULL + AS + "target_folder" + "," +
            NULL + AS + "managed_user" + "," +
            NULL + AS + "managed_rel_id_name" + "," +
            NULL + AS + "managed_user_display_name" + "," +
            NULL + AS + "managed_user_2_display_name" + "," +
            NULL + AS + "managed_by_display_name" + "," +
            NULL + AS + "conf_call_ind" + "," +
            NULL + AS + "call_recorded_ind" + "," +
            NULL + AS + "file_type" + "," +
            "mes_duration" + " as " + "record_duration" + "," +

            "relationship_id" + AS + "relation_id" + "," +
            "personal_name" + AS + "sender" + "," +
            "read" + "," +
            "flagged" + "," +
            "notes" + "," +
            "keywords" + "," +
            "attached_file_ids" + " as " + "attached_file_ids" + "," +
            "record_file_state" + " as " + "record_file_state" + "," +

            "can_delete_flag" + " as " + "can_delete_flag" + "," +
            "reply_to_email_ind" + " as " + "reply_to_email_ind" + "," +
            "forward_email_ind" + " as " + "forward_email_ind" + "," +
            "security_ind" + " as " + "security_ind" + "," +
            "attached_file_has_full_pdf_preview_flag" + " as " + "attached_file_has_full_pdf_preview_flag" + " " +


                    "FROM " + "message_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id LEFT OUTER JOIN users ON sender_user_name = user_name";

    /**
     * Account management segment with the fixed type 'AM'. manage_ind is exposed as title, which
     * the relation and search builders narrow with LIKE 'UM' or 'RM'. It is the only segment that
     * fills managed_by and the managed user display columns.
     */
    public static final String RAW_QUERY_ACCOUNT_MANAGE = "SELECT _id," +
            "'AM' as type," +
            NULL + AS + "role" + "," +
            "hist_id" + AS + "item_id" + "," +
            "manage_ind" + AS + "title" + "," +
            "type_ident" + AS + "rel_type" + "," +

            "managed_date" + AS + "time" + "," +

            "manage_sub_ind" + AS + "subject" + "," +
            "managed_by" + AS + "managed_by" + "," +
            NULL + AS + "info_after_change" + "," +
            NULL + AS + "info_before_change" + "," +
            NULL + AS + "body" + "," +
            NULL + AS + "body_preview" + "," +
            NULL + AS + "sub_ind" + "," +
            NULL + AS + "target_folder" + "," +

            "managed_user" + AS + "managed_user" + "," +
            "managed_rel_id_name" + AS + "managed_rel_id_name" + "," +
            "managed_user_display_name" + AS + "managed_user_display_name" + "," +
            "managed_user_2_display_name" + AS + "managed_user_2_display_name" + "," +
            "managed_by_display_name" + AS + "managed_by_display_name" + "," +

            NULL + AS + "conf_call_ind" + "," +
            NULL + AS + "call_recorded_ind" + "," +
            NULL + AS + "file_type" + "," +
            NULL + AS + "record_duration" + "," +


            "relationship_id" + AS + "relation_id" + "," +
            NULL + AS + "sender" + "," +
            "read" + "," +
            "flagged" + "," +
            "notes" + "," +
            "keywords" + "," +
            NULL + " as " + "attached_file_ids" + "," +
            NULL + AS + "record_file_state" + "," +


            NULL + AS + "can_delete_flag" + "," +
            NULL + AS + "reply_to_email_ind" + "," +
            NULL + AS + "forward_email_ind" + "," +
            NULL + AS + "security_ind" + "," +
            NULL + AS + "attached_file_has_full_pdf_preview_flag" + " " +


            "FROM " + "account_manage_logs LEFT OUTER JOIN relationships ON relationship_id = rel_id";

    /**
     * Shared column list for both file access segments, without a FROM clause; String.format
     * replaces %1$s with the literal type code. Any literal percent sign added to this template
     * would have to be written as %% to survive that formatting.
     */
    public static final String RAW_QUERY_FILE_TEMPLATE = "SELECT _id," +
            "'%1$s' as type," +
            "user_role_ind" + AS + "role" + "," +
            "hist_id" + AS + "item_id" + "," +
            "display_name" + AS + "title" + "," +
            "type_ident" + AS + "rel_type" + "," +

            "access_date" + AS + "time" + "," +

            "file_name" + AS + "subject" + "," +
            "access_ind" + AS + "body" + "," +
            NULL + AS + "body_preview" + "," +
            "info_after_change" + AS + "info_after_change" + "," +
            "info_before_change" + AS + "info_before_change" + "," +
            NULL + AS + "managed_by" + "," +
            "access_sub_ind" + AS + "sub_ind" + "," +
            "full_name" + AS + "target_folder" + "," +

            NULL + AS + "managed_user" + "," +
            NULL + AS + "managed_rel_id_name" + "," +
            NULL + AS + "managed_user_display_name" + "," +
            NULL + AS + "managed_user_2_display_name" + "," +
            NULL + AS + "managed_by_display_name" + "," +

            NULL + AS + "conf_call_ind" + "," +
            NULL + AS + "call_recorded_ind" + "," +
            "file_type" + " as " + "file_type" + "," +
            NULL + AS + "record_duration" + "," +


            "relationship_id" + AS + "relation_id" + "," +
            "personal_name" + AS + "sender" + "," +
            "read" + "," +
            "flagged" + "," +
            "notes" + "," +
            "keywords" + "," +
            NULL + " as " + "attached_file_ids" + "," +
            NULL + AS + "record_file_state" + "," +


            NULL + AS + "can_delete_flag" + "," +
            NULL + AS + "reply_to_email_ind" + "," +
            NULL + AS + "forward_email_ind" + "," +
            NULL + AS + "security_ind" + "," +
            NULL + AS + "attached_file_has_full_pdf_preview_flag";


    /**
     * Formatted once when the class initialises; type 'F' marks rows from the file log join named
     * in AoDatabase.Tables.
     */
    public static final String RAW_QUERY_FILE_ACCESS =
            String.format(RAW_QUERY_FILE_TEMPLATE, "F") + " " +
                    "FROM " + AoDatabase.Tables.FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES;

    /**
     * Same template with type 'CFA', reading from the conversation file log join instead.
     */
    public static final String RAW_QUERY_CONV_FILE_ACCESS =
            String.format(RAW_QUERY_FILE_TEMPLATE, "CFA") + " " +
                    "FROM " + AoDatabase.Tables.CONV_FILE_LOGS_JOIN_RELATIONS_JOIN_USERS_JOIN_FILES;

    /**
     * Three positional placeholders, bound in order to a read pattern, a flagged pattern and a
     * relationship id; this variant keeps only the bound relationship. Binding "%" to either of
     * the first two turns that check off for every row whose column is not NULL, because LIKE '%'
     * matches any non-null text.
     */
    public static final String WHERE_FOR_HISTORY_REL = " WHERE " + "read" + " LIKE ?" + " AND " +
            "flagged" + " LIKE ?" + " AND " +
            "relationship_id" + " = ? ";

    /**
     * Same three placeholders as WHERE_FOR_HISTORY_REL, but it keeps every relationship except the
     * bound one.
     */
    public static final String WHERE_FOR_HISTORY = " WHERE " + "read" + " LIKE ?" + " AND " +
            "flagged" + " LIKE ?" + " AND " +
            "relationship_id" + " != ? ";

    /**
     * Adds a condition with no placeholder, so it still takes exactly three bind values; it drops
     * rows whose mes_type is 'M'.
     */
    public static final String WHERE_FOR_HISTORY_MESSAGE = WHERE_FOR_HISTORY_REL + " AND " + "mes_type" + "!= 'M'";

    /**
     * Has no leading space, so the fragment before it must end in a space or a closing token. With
     * no wildcards, each LIKE here matches the whole value, which keeps only rows whose
     * access_sub_ind is F, U or C.
     */
    public static final String WHERE_FILES_ACCESS_NOT_PARTIAL = "AND (" + "access_sub_ind" + " LIKE 'F'"
            + " OR " + "access_sub_ind" + " LIKE 'U'" + " OR " + "access_sub_ind" + " LIKE 'C'" + ")";

    /**
     * Produces the bind values for the placeholder-based builders: one triple of read pattern,
     * flagged pattern and relId per UNION segment, repeated filterCount times. The array length
     * has to equal the number of ? in the query it is bound to, and file access contributes two
     * segments there. The count comes from FiltersStateManager and is not derived from the query
     * string.
     */
    public static String[] getHistoryArgs(String relId, String screenId, boolean isAllExpanded) {
        FiltersStateManager filtersStateManager = FiltersStateManager.getInstance();
        int filterCount;
        if (isAllExpanded) {
            // isAllExpanded only chooses which count sizes the array; the triples are the same
            // either way.
            filterCount = FiltersStateManager.getInstance().getPickedFiltersCountDefault(screenId);
        } else {
            filterCount = FiltersStateManager.getInstance().getPickedFiltersCountMyOffice(screenId);
        }

        // A count of zero gives an empty array, which suits a query that has no segments and
        // therefore no placeholders.
        String[] args = new String[filterCount * 3];

        int i = 0;
        for (int j = 0; j < filterCount; j++) {
            // Example: with missed picked and flagged not picked, each triple is "N%", "%", relId,
            // so a count of two gives six values.
            if (filtersStateManager.isMissedPicked(screenId)) {
                args[i++] = "N%";
            } else {
                args[i++] = "%";
            }
            if (filtersStateManager.isFlaggedPicked(screenId)) {
                args[i++] = "Y%";
            } else {
                args[i++] = "%";
            }
            args[i++] = relId;
        }

        return args;
    }


    /**
     * page is a page index that is converted with getLimitForPage. At least one type must
     * be picked, or the default filter must apply. Otherwise the builder produces only the ORDER
     * BY/LIMIT tail with no SELECT. " UNION ALL " goes only between segments, which is what
     * needUnion tracks.
     */
    public static String getRawQueryHistoryFiltered(int page, String screenId) {
        final FiltersStateManager filtersStateManager = FiltersStateManager.getInstance();

        boolean needUnion = false;
        StringBuilder query = new StringBuilder();

        // The dashboard default lists five segments and leaves out account management, so it needs
        // fifteen bind values. All of them use WHERE_FOR_HISTORY and so keep rows outside the
        // bound relationship.
        if (filtersStateManager.isDashboardHistoryFilterDefault(screenId)) {
            query.append(RAW_QUERY_MESSAGES);
            query.append(WHERE_FOR_HISTORY);

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_TEXT_CHAT_MESSAGES);
            query.append(RAW_QUERY_TEXT_CHAT_GROUP_BY_CHAT_ID);
            query.append(WHERE_FOR_HISTORY);

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_CALLS);
            query.append(WHERE_FOR_HISTORY);

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_FILE_ACCESS);
            query.append(WHERE_FOR_HISTORY);
            // When total file access is not picked, only F, U and C access rows are kept; the
            // clause adds no placeholders.
            if (!filtersStateManager.isFileAccessTotalPicked()) {
                query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
            }


            query.append(" UNION ALL ");
            query.append(RAW_QUERY_CONV_FILE_ACCESS);
            query.append(WHERE_FOR_HISTORY);
            if (!filtersStateManager.isFileAccessTotalPicked()) {
                query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
            }
        } else {

            // Segments are appended in a fixed order (messages, chats, calls, file access, account
            // management) regardless of the order in which the kinds were picked.
            if (filtersStateManager.isMessagePicked(screenId)) {
                query.append(RAW_QUERY_MESSAGES);
                query.append(WHERE_FOR_HISTORY);
                needUnion = true;
            }

            if (filtersStateManager.isChatPicked(screenId)) {
                if (needUnion) {
                    query.append(" UNION ALL ");
                }

                query.append(RAW_QUERY_TEXT_CHAT_MESSAGES);
                query.append(RAW_QUERY_TEXT_CHAT_GROUP_BY_CHAT_ID);
                query.append(WHERE_FOR_HISTORY);
                needUnion = true;
            }

            if (filtersStateManager.isCallPicked(screenId)) {
                if (needUnion) {
                    query.append(" UNION ALL ");
                }
                query.append(RAW_QUERY_CALLS);
                query.append(WHERE_FOR_HISTORY);
                needUnion = true;
            }

            // File access always contributes two segments, plain and conversation, joined by their
            // own UNION ALL, so needUnion is set only after both.
            if (filtersStateManager.isFileAccessPicked(screenId)) {
                if (needUnion) {
                    query.append(" UNION ALL ");
                }

                query.append(RAW_QUERY_FILE_ACCESS);
                query.append(WHERE_FOR_HISTORY);
                if (!filtersStateManager.isFileAccessTotalPicked()) {
                    query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
                }

                query.append(" UNION ALL ");
                query.append(RAW_QUERY_CONV_FILE_ACCESS);
                query.append(WHERE_FOR_HISTORY);
                if (!filtersStateManager.isFileAccessTotalPicked()) {
                    query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
                }

                needUnion = true;

            }

            // This builder never narrows the management segment by title, unlike the
            // relation-scoped and search builders.
            if (filtersStateManager.isAccountManagementPicked(screenId)) {
                if (needUnion) {
                    query.append(" UNION ALL ");
                }

                query.append(RAW_QUERY_ACCOUNT_MANAGE);
                query.append(WHERE_FOR_HISTORY);
            }
        }

        // time is the alias each segment gives its timestamp; in a compound select, ORDER BY
        // resolves against the result column names taken from the first segment.
        query.append(" ORDER BY ").append("time").append(" DESC");
        query.append(" LIMIT ").append(getLimitForPage(page));


        return query.toString();
    }

    /**
     * Unlike the other builders, limit is used here as the row count itself, not passed
     * through getLimitForPage. The default filter yields six segments, all restricted to a single
     * relationship with =, so the args need 18 entries.
     */
    public static String getRawQueryHistoryForRelationFilters(int page, int limit, String screenId) {
        final FiltersStateManager filtersStateManager = FiltersStateManager.getInstance();

        boolean needUnion = false;

        StringBuilder query = new StringBuilder();

        if (filtersStateManager.isMyAreaHistoryFilterDefault(screenId)) {

            // Messages use WHERE_FOR_HISTORY_MESSAGE here, which also drops mes_type 'M' rows
            // while still holding three placeholders, so each segment keeps the same bind-value
            // count.
            query.append(RAW_QUERY_MESSAGES);
            query.append(WHERE_FOR_HISTORY_MESSAGE);

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_TEXT_CHAT_MESSAGES);
            query.append(RAW_QUERY_TEXT_CHAT_GROUP_BY_CHAT_ID);
            query.append(WHERE_FOR_HISTORY_REL);

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_CALLS);
            query.append(WHERE_FOR_HISTORY_REL);

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_FILE_ACCESS);
            query.append(WHERE_FOR_HISTORY_REL);
            if (!filtersStateManager.isFileAccessTotalPicked()) {
                query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
            }

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_CONV_FILE_ACCESS);
            query.append(WHERE_FOR_HISTORY_REL);
            if (!filtersStateManager.isFileAccessTotalPicked()) {
                query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
            }

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_ACCOUNT_MANAGE);
            query.append(WHERE_FOR_HISTORY_REL);
        } else {
            if (filtersStateManager.isMessagePicked(screenId)) {
                query.append(RAW_QUERY_MESSAGES);
                query.append(WHERE_FOR_HISTORY_MESSAGE);
                needUnion = true;
            }

            if (filtersStateManager.isChatPicked(screenId)) {
                if (needUnion) {
                    query.append(" UNION ALL ");
                }

                query.append(RAW_QUERY_TEXT_CHAT_MESSAGES);
                query.append(RAW_QUERY_TEXT_CHAT_GROUP_BY_CHAT_ID);
                query.append(WHERE_FOR_HISTORY_REL);
                needUnion = true;
            }

            if (filtersStateManager.isCallPicked(screenId)) {
                if (needUnion) {
                    query.append(" UNION ALL ");
                }

                query.append(RAW_QUERY_CALLS);
                query.append(WHERE_FOR_HISTORY_REL);
                needUnion = true;
            }
            if (filtersStateManager.isFileAccessPicked(screenId)) {
                if (needUnion) {
                    query.append(" UNION ALL ");
                }

                query.append(RAW_QUERY_FILE_ACCESS);
                query.append(WHERE_FOR_HISTORY_REL);
                if (!filtersStateManager.isFileAccessTotalPicked()) {
                    query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
                }

                query.append(" UNION ALL ");
                query.append(RAW_QUERY_CONV_FILE_ACCESS);
                query.append(WHERE_FOR_HISTORY_REL);
                if (!filtersStateManager.isFileAccessTotalPicked()) {
                    query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
                }

                needUnion = true;
            }

            // Account and relation management share the account_manage_logs segment, so exactly
            // one segment and three bind values are added whether one or both kinds are picked.
            if (filtersStateManager.isAccountManagementPicked(screenId) ||
                    filtersStateManager.isRelationManagementPicked(screenId)) {
                if (needUnion) {
                    query.append(" UNION ALL ");
                }

                // When both are picked there is no title filter, so rows with any title value are
                // returned.
                if (filtersStateManager.isAccountManagementPicked(screenId) &&
                        filtersStateManager.isRelationManagementPicked(screenId)) {
                    query.append(RAW_QUERY_ACCOUNT_MANAGE);
                    query.append(WHERE_FOR_HISTORY_REL);
                } else {
                    // Account management only: keeps rows whose title matches 'UM'.
                    if (filtersStateManager.isAccountManagementPicked(screenId)) {

                        query.append(RAW_QUERY_ACCOUNT_MANAGE);
                        query.append(WHERE_FOR_HISTORY_REL)
                                .append(" AND " + "title" + " LIKE 'UM' ");
                    } else {
                        // Reached only when relation management alone is picked, since the
                        // enclosing condition requires at least one of the two.
                        if (filtersStateManager.isRelationManagementPicked(screenId)) {
                            query.append(RAW_QUERY_ACCOUNT_MANAGE);
                            query.append(WHERE_FOR_HISTORY_REL)
                                    .append(" AND " + "title" + " LIKE 'RM' ");
                        }
                    }
                }

            }

        }

        // A limit of 0 gives LIMIT 0 and therefore an empty result.
        query.append(" ORDER BY ").append("time").append(" DESC");
        query.append(" LIMIT ").append(limit);


        return query.toString();
    }

    /**
     * Number of history entries per page.
     */
    public static final int HISTORY_ENTRIES_PER_PAGE = 50;

    /**
     * Page index to cumulative row count: 50 * (page + 1), so 0 gives 50 and 3 gives 200.
     * The LIMIT always starts from the newest row, so each page re-reads the earlier ones. The int
     * result overflows for page above 42,949,671.
     */
    public static int getLimitForPage(int page) {
        return HISTORY_ENTRIES_PER_PAGE * page + HISTORY_ENTRIES_PER_PAGE;
    }


    /**
     * Turns ids into a parenthesised list of quoted SQL literals and substitutes it for every %ids
     * token in the search filter query. Example: {"7", "O'Neil"} becomes ('7','O''Neil'), and a
     * null element becomes NULL. An empty array gives "()", and a null array throws
     * NullPointerException at ids.length. The result still contains the ? placeholders of the
     * history WHERE clauses, so it needs bind values like the other builders.
     */
    public static String prepareQueryForHistorySearch(String[] ids, int page, String screenId) {
        StringBuilder query = new StringBuilder();
        query.append("(");
        // Commas go only between items, never after the last one.
        for (int i = 0; i < ids.length; i++) {
            query.append(sqlLiteral(ids[i]));
            if (i < ids.length - 1) {
                query.append(",");
            }
        }
        query.append(")");

        return getRawQueryHistorySearchFilters(page, screenId).replace("%ids", query.toString());
    }

    /**
     * Renders a value as an SQL string literal, doubling embedded single quotes so they cannot end
     * the literal early. A null value becomes the bare keyword NULL, not the quoted text 'null'.
     */
    private static String sqlLiteral(String value) {
        if (value == null) {
            return "NULL";
        }
        return "'" + value.replace("'", "''") + "'";
    }


    /**
     * Builds the picked-kind history query with an %ids token after each id column, so every
     * non-management segment is limited to the ids that prepareQueryForHistorySearch later
     * inserts. The token is plain text, so running this string without that substitution leaves
     * %ids in the SQL. The management segments carry no id filter, so the ids do not narrow them.
     */
    public static String getRawQueryHistorySearchFilters(int page, String screenId) {

        FiltersStateManager filtersStateManager = FiltersStateManager.getInstance();

        StringBuilder query = new StringBuilder();
        boolean needUnion = false;

        // Each segment tests the id column of its own table: mes_id, chat_id, event_id or hist_id.
        if (filtersStateManager.isMessagePicked(screenId)) {
            query.append(RAW_QUERY_MESSAGES);
            query.append(WHERE_FOR_HISTORY_MESSAGE).append(" AND " + "mes_id" + " IN %ids");
            needUnion = true;
        }

        if (filtersStateManager.isChatPicked(screenId)) {
            if (needUnion) {
                query.append(" UNION ALL ");
            }
            query.append(RAW_QUERY_TEXT_CHAT_MESSAGES);
            query.append(RAW_QUERY_TEXT_CHAT_GROUP_BY_CHAT_ID);
            // chat_id is tested against the rows of the grouped subquery, one per chat.
            query.append(WHERE_FOR_HISTORY).append(" AND " + "chat_id" + " IN %ids");
            needUnion = true;
        }

        if (filtersStateManager.isCallPicked(screenId)) {
            if (needUnion) {
                query.append(" UNION ALL ");
            }

            query.append(RAW_QUERY_CALLS);
            query.append(WHERE_FOR_HISTORY).append(" AND " + "event_id" + " IN %ids");
            needUnion = true;
        }

        if (filtersStateManager.isFileAccessPicked(screenId)) {
            if (needUnion) {
                query.append(" UNION ALL ");
            }

            query.append(RAW_QUERY_FILE_ACCESS);
            query.append(WHERE_FOR_HISTORY).append(" AND " + "hist_id" + " IN %ids");

            if (!filtersStateManager.isFileAccessTotalPicked()) {
                query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
            }


            // The conversation file access segment checks the same %ids list against its own
            // hist_id.
            query.append(" UNION ALL ");
            query.append(RAW_QUERY_CONV_FILE_ACCESS);
            query.append(WHERE_FOR_HISTORY).append(" AND " + "hist_id" + " IN %ids ");

            if (!filtersStateManager.isFileAccessTotalPicked()) {
                query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
            }

            needUnion = true;
        }

        // Same management handling as in getRawQueryHistoryForRelationFilters: one segment scoped
        // to the relationship with =, narrowed by title only when exactly one of the two kinds is
        // picked.
        if (filtersStateManager.isAccountManagementPicked(screenId) ||
                filtersStateManager.isRelationManagementPicked(screenId)) {
            if (needUnion) {
                query.append(" UNION ALL ");
            }


            if (filtersStateManager.isAccountManagementPicked(screenId) &&
                    filtersStateManager.isRelationManagementPicked(screenId)) {

                query.append(RAW_QUERY_ACCOUNT_MANAGE);
                query.append(WHERE_FOR_HISTORY_REL);
            } else {
                if (filtersStateManager.isAccountManagementPicked(screenId)) {

                    query.append(RAW_QUERY_ACCOUNT_MANAGE);
                    query.append(WHERE_FOR_HISTORY_REL)
                            .append(" AND " + "title" + " LIKE 'UM' ");
                } else {
                    if (filtersStateManager.isRelationManagementPicked(screenId)) {
                        query.append(RAW_QUERY_ACCOUNT_MANAGE);
                        query.append(WHERE_FOR_HISTORY_REL)
                                .append(" AND " + "title" + " LIKE 'RM' ");
                    }
                }
            }
        }


        // Because ORDER BY and LIMIT follow the last segment, they apply to the whole union, not
        // to that segment alone.
        query.append(" ORDER BY ").append("time").append(" DESC");
        query.append(" LIMIT ").append(getLimitForPage(page));


        return query.toString();
    }


    /**
     * Forwards every argument unchanged, so both entry points produce the same SQL.
     */
    public static String buildSearchRequest(String searchQueryString, String relId, String screenId,
                                            boolean isAllExpanded, int page) {

        return buildSearchRequestForRelation(searchQueryString,  relId, screenId, isAllExpanded, page);

    }


    /**
     * Builds a text search over the picked kinds with every value written into the SQL as a
     * literal, so the result takes no bind values. Each text column is matched with LIKE '%text%';
     * only quotes are doubled, so a % or _ in the search text still acts as a wildcard. A null
     * search string is concatenated as the four characters null, giving LIKE '%null%'. When the
     * dashboard default filter is on, messages, chats, calls and both file segments are included
     * even if not picked, while the management segments depend only on their own picks.
     */
    public static String buildSearchRequestForRelation(String searchQueryString, String relId, String screenId,
                                                       boolean isAllExpanded, int page) {
        StringBuilder query = new StringBuilder();

        // Quotes are doubled so the search text stays inside the SQL string literals
        if (searchQueryString != null) {
            searchQueryString = searchQueryString.replace("'", "''");
        }
        // relId becomes a quoted literal, or NULL when it is null; since a comparison with NULL is
        // never true, a null relId makes both the = and != relationship clauses reject every row.
        relId = sqlLiteral(relId);

        boolean needUnion = false;

        FiltersStateManager filtersStateManager = FiltersStateManager.getInstance();

        // The defaults match any non-null value; missed narrows read to values starting with N,
        // and flagged narrows flagged to values starting with Y.
        String read = "%";
        String flagged = "%";

        if (filtersStateManager.isMissedPicked(screenId)) {
            read = "N%";
        }
        if (filtersStateManager.isFlaggedPicked(screenId)) {
            flagged = "Y%";
        }

        if (filtersStateManager.isMessagePicked(screenId) || filtersStateManager.isDashboardHistoryFilterDefault(screenId)) {
            query.append(RAW_QUERY_MESSAGES);

            // The message search covers attachment names, body, subject, notes, recipients, sender
            // user name and keywords, and it always drops mes_type 'M'.
            query.append(" WHERE ( " + "attached_file_names" + " LIKE '%" + searchQueryString
                            + "%' OR " + "mes_body" + " LIKE '%" + searchQueryString
                            + "%' OR " + "mes_subject" + " LIKE '%" + searchQueryString
                            + "%' OR " + "notes" + " LIKE '%" + searchQueryString
                            + "%' OR " + "recipients" + " LIKE '%" + searchQueryString
                            + "%' OR " + "sender_user_name" + " LIKE '%" + searchQueryString
                            + "%' OR " + "keywords" + " LIKE '%" + searchQueryString + "%'" +
                            " ) AND " + "mes_type" + "!= 'M'" +
                            " AND " + "read" + " LIKE '" + read + "' AND " + "flagged" + " LIKE '" + flagged + "'"

            );

            // isAllExpanded switches the scope from this relationship only to every other
            // relationship; each segment below repeats the same switch.
            if (isAllExpanded) {
                query.append(" AND relationship_id != ").append(relId);
            } else {
                query.append(" AND relationship_id = ").append(relId);
            }

            needUnion = true;
        }

        if (filtersStateManager.isChatPicked(screenId) || filtersStateManager.isDashboardHistoryFilterDefault(screenId)) {

            if (needUnion) {
                query.append(" UNION ALL ");
            }

            query.append(RAW_QUERY_TEXT_CHAT_MESSAGES);
            query.append(RAW_QUERY_TEXT_CHAT_GROUP_BY_CHAT_ID);
            // The chat search has no subject to match, and like the history clauses, it tests the
            // rows of the grouped per-chat subquery.
            query.append(" WHERE ( " + "attached_file_names" + " LIKE '%" + searchQueryString
                            + "%' OR " + "mes_body" + " LIKE '%" + searchQueryString
                            + "%' OR " + "notes" + " LIKE '%" + searchQueryString
                            + "%' OR " + "recipients" + " LIKE '%" + searchQueryString
                            + "%' OR " + "sender_user_name" + " LIKE '%" + searchQueryString
                            + "%' OR " + "keywords" + " LIKE '%" + searchQueryString + "%'" +
                            ") AND " + "read" + " LIKE '" + read + "' AND " + "flagged" + " LIKE '" + flagged + "'"

            );


            if (isAllExpanded) {
                query.append(" AND relationship_id != ").append(relId);
            } else {
                query.append(" AND relationship_id = ").append(relId);
            }

            needUnion = true;
        }

        if (filtersStateManager.isCallPicked(screenId) || filtersStateManager.isDashboardHistoryFilterDefault(screenId)) {
            if (needUnion) {
                query.append(" UNION ALL ");
            }

            query.append(RAW_QUERY_CALLS);
            // Calls are matched on file_name, initiator_name, notes, receivers and keywords, and
            // they use the same inline read and flagged literals as the other segments.
            query.append(" WHERE ( " + "file_name" + " LIKE '%" + searchQueryString
                    + "%' OR " + "initiator_name" + " LIKE '%" + searchQueryString
                    + "%' OR " + "notes" + " LIKE '%" + searchQueryString
                    + "%' OR " + "receivers" + " LIKE '%" + searchQueryString
                    + "%' OR " + "keywords" + " LIKE '%" + searchQueryString + "%')" +

                    " AND " + "read" + " LIKE '" + read + "' AND " + "flagged" + " LIKE '" + flagged + "'"

            );

            if (isAllExpanded) {
                query.append(" AND relationship_id != ").append(relId);
            } else {
                query.append(" AND relationship_id = ").append(relId);
            }
            needUnion = true;
        }

        // File access again adds two segments, plain and conversation, each matching file name,
        // full name, the before and after change info, notes and keywords.
        if (filtersStateManager.isFileAccessPicked(screenId) || filtersStateManager.isDashboardHistoryFilterDefault(screenId)) {
            if (needUnion) {
                query.append(" UNION ALL ");
            }

            query.append(RAW_QUERY_FILE_ACCESS);
            query.append(" WHERE ( " + "file_name" + " LIKE '%" + searchQueryString
                    + "%' OR " + "full_name" + " LIKE '%" + searchQueryString
                    + "%' OR " + "info_after_change" + " LIKE '%" + searchQueryString
                    + "%' OR " + "info_before_change" + " LIKE '%" + searchQueryString
                    + "%' OR " + "notes" + " LIKE '%" + searchQueryString
                    + "%' OR " + "keywords" + " LIKE '%" + searchQueryString + "%' )" +

                    " AND " + "read" + " LIKE '" + read + "' AND " + "flagged" + " LIKE '" + flagged + "'"

            );

            if (isAllExpanded) {
                query.append(" AND relationship_id != ").append(relId);
            } else {
                query.append(" AND relationship_id = ").append(relId);
            }
            if (!filtersStateManager.isFileAccessTotalPicked()) {
                query.append(" ").append(WHERE_FILES_ACCESS_NOT_PARTIAL);
            }

            query.append(" UNION ALL ");
            query.append(RAW_QUERY_CONV_FILE_ACCESS);
            query.append(" WHERE ( " + "file_name" + " LIKE '%" + searchQueryString
                    + "%' OR " + "full_name" + " LIKE '%" + searchQueryString
                    + "%' OR " + "info_after_change" + " LIKE '%" + searchQueryString
                    + "%' OR " + "info_before_change" + " LIKE '%" + searchQueryString
                    + "%' OR " + "notes" + " LIKE '%" + searchQueryString
                    + "%' OR " + "keywords" + " LIKE '%" + searchQueryString + "%' )" +

                    " AND " + "read" + " LIKE '" + read + "' AND " + "flagged" + " LIKE '" + flagged + "'"

            );
            // Here the partial-access clause comes before the read, flagged and relationship
            // conditions; all of them are joined by AND, so their order does not change which rows
            // match.
            if (!filtersStateManager.isFileAccessTotalPicked()) {
                query.append(WHERE_FILES_ACCESS_NOT_PARTIAL);
            }
            query.append(" AND " + "read" + " LIKE '" + read + "' AND " + "flagged" + " LIKE '" + flagged + "'");
            if (isAllExpanded) {
                query.append(" AND relationship_id != ").append(relId);
            } else {
                query.append(" AND relationship_id = ").append(relId);
            }

            needUnion = true;
        }

        // The management search segments filter only on the text and, when exactly one kind is
        // picked, on title; they add no read, flagged or relationship condition.
        if (filtersStateManager.isAccountManagementPicked(screenId) ||
                filtersStateManager.isRelationManagementPicked(screenId)) {
            if (needUnion) {
                query.append(" UNION ALL ");
            }
            if (filtersStateManager.isAccountManagementPicked(screenId) &&
                    filtersStateManager.isRelationManagementPicked(screenId)) {

                query.append(RAW_QUERY_ACCOUNT_MANAGE);
                // managed_date is matched with LIKE as well, which compares the search text
                // against its stored text form.
                query.append(" WHERE ( " + "managed_by" + " LIKE '%" + searchQueryString
                                + "%' OR " + "managed_date" + " LIKE '%" + searchQueryString
                                + "%' OR " + "managed_user" + " LIKE '%" + searchQueryString
                                + "%' OR " + "managed_rel_id_name" + " LIKE '%" + searchQueryString
                                + "%' OR " + "managed_user_display_name" + " LIKE '%" + searchQueryString
                                + "%' OR " + "managed_by_display_name" + " LIKE '%" + searchQueryString
                                + "%' OR " + "manage_sub_ind" + " LIKE '%" + searchQueryString + "%' )"

                );
            } else {
                // Account management only: the same text match, restricted to title 'UM'; the
                // relation-only branch below uses 'RM'.
                if (filtersStateManager.isAccountManagementPicked(screenId)) {

                    query.append(RAW_QUERY_ACCOUNT_MANAGE);
                    query.append(" WHERE ( " + "managed_by" + " LIKE '%" + searchQueryString
                                    + "%' OR " + "managed_date" + " LIKE '%" + searchQueryString
                                    + "%' OR " + "managed_user" + " LIKE '%" + searchQueryString
                                    + "%' OR " + "managed_rel_id_name" + " LIKE '%" + searchQueryString
                                    + "%' OR " + "managed_user_display_name" + " LIKE '%" + searchQueryString
                                    + "%' OR " + "managed_by_display_name" + " LIKE '%" + searchQueryString
                                    + "%' OR " + "manage_sub_ind" + " LIKE '%" + searchQueryString
                                    + "%' )" + " AND " + "title" + " LIKE 'UM' "

                    );
                } else {
                    if (filtersStateManager.isRelationManagementPicked(screenId)) {
                        query.append(RAW_QUERY_ACCOUNT_MANAGE);
                        query.append(" WHERE ( " + "managed_by" + " LIKE '%" + searchQueryString
                                        + "%' OR " + "managed_date" + " LIKE '%" + searchQueryString
                                        + "%' OR " + "managed_user" + " LIKE '%" + searchQueryString
                                        + "%' OR " + "managed_rel_id_name" + " LIKE '%" + searchQueryString
                                        + "%' OR " + "managed_user_display_name" + " LIKE '%" + searchQueryString
                                        + "%' OR " + "managed_by_display_name" + " LIKE '%" + searchQueryString
                                        + "%' OR " + "manage_sub_ind" + " LIKE '%" + searchQueryString
                                        + "%' )" + " AND " + "title" + " LIKE 'RM' "

                        );
                    }
                }
            }
        }


        // If no kind is picked and the default filter is off, only this sort and limit tail
        // remains, with no SELECT in front of it.
        query.append(" ORDER BY ").append("time").append(" DESC");
        query.append(" LIMIT ").append(getLimitForPage(page));


        return query.toString();
    }




}
