/*
 * Checks the history query rules directly against DBQueryHelper and a real AoDatabase, with no
 * screens and no server. FiltersStateManager is a shared instance, and the filter chosen on it
 * decides the LIKE patterns that getHistoryArgs returns. The dashboard and search tests insert
 * rows into message_logs and account_manage_logs and count what the built SQL returns.
 */
package com.fenvonia.ao.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenvonia.ao.io.models.converse.ConverseEventType;
import com.fenvonia.ao.provider.AoDatabase;
import com.fenvonia.ao.utils.DBQueryHelper;
import com.fenvonia.ao.utils.filters.FiltersStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the history lists rest on: the recent, flagged and missed filters narrow the read/flagged columns. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

    @Test
    public void filtersNarrowReadAndFlagged() {
        FiltersStateManager filters = FiltersStateManager.getInstance();
        filters.showAll("RELATIONSHIP_TYPE_NOTIFICATIONS");
        // Only the first three arguments are compared: the read pattern, the flagged pattern and
        // the relation id. "%" matches any value, so "all" leaves both columns open.
        assertArrayEquals(new String[]{"%", "%", "101"}, java.util.Arrays.copyOf(DBQueryHelper.getHistoryArgs("101", "RELATIONSHIP_TYPE_NOTIFICATIONS", true), 3));
        filters.showFlagged("RELATIONSHIP_TYPE_NOTIFICATIONS");
        // Flagged narrows the second pattern to values starting with Y.
        assertArrayEquals(new String[]{"%", "Y%", "101"}, java.util.Arrays.copyOf(DBQueryHelper.getHistoryArgs("101", "RELATIONSHIP_TYPE_NOTIFICATIONS", true), 3));
        filters.showMissed("RELATIONSHIP_TYPE_NOTIFICATIONS");
        // Missed narrows the first pattern to values starting with N and leaves the flagged
        // pattern open.
        assertArrayEquals(new String[]{"N%", "%", "101"}, java.util.Arrays.copyOf(DBQueryHelper.getHistoryArgs("101", "RELATIONSHIP_TYPE_NOTIFICATIONS", true), 3));
    }

    @Test
    public void dashboardListLoadsWithAccountManagementPicked() {
        FiltersStateManager filters = FiltersStateManager.getInstance();
        // Both event types are picked for the teams type before the query is built, so its result
        // covers messages and account-management entries.
        filters.applyFilters(ConverseEventType.MsgItem, "RELATIONSHIP_TYPE_TEAMS", true);
        filters.applyFilters(ConverseEventType.AccountManageItem, "RELATIONSHIP_TYPE_TEAMS", true);
        SQLiteDatabase db = new AoDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues message = new ContentValues();
        message.put("mes_id", "8");
        message.put("mes_type", "E");
        message.put("relationship_id", 102);
        db.insert("message_logs", null, message);
        ContentValues accountChange = new ContentValues();
        accountChange.put("hist_id", "9");
        accountChange.put("relationship_id", 102);
        db.insert("account_manage_logs", null, accountChange);
        // One row is inserted in each table, so a count of 2 means the filtered query reads from
        // both.
        assertEquals(2, db.rawQuery(DBQueryHelper.getRawQueryHistoryFiltered(0, "RELATIONSHIP_TYPE_TEAMS"), DBQueryHelper.getHistoryArgs("101", "RELATIONSHIP_TYPE_TEAMS", true)).getCount());
    }

    @Test
    public void searchLeavesMemosOut() {
        SQLiteDatabase db = new AoDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues memo = new ContentValues();
        memo.put("mes_id", "7");
        memo.put("mes_type", "M");
        memo.put("mes_subject", "Keel");
        memo.put("relationship_id", 101);
        db.insert("message_logs", null, memo);
        // The memo's subject "Keel" would match "keel", so a count of 0 shows that the search
        // leaves memos out.
        assertEquals(0, db.rawQuery(DBQueryHelper.buildSearchRequestForRelation("keel", "101", "RELATIONSHIP_TYPE_CLIENTS", false, 0), null).getCount());
    }
}
