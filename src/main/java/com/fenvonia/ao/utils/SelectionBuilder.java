package com.fenvonia.ao.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Helper for building selection clauses for {@link SQLiteDatabase}. Each
 * appended clause is joined with {@code AND}, and is surrounded by
 * parenthesis.
 */

// This class helps when building an selection/selection args pair. After building the selection
// clause and the selection args, it is important to combine them in the correct order so they
// match up. Since this can be tedious and error prone, the goal of this class is to keep the
// selection clause and selection args in the same object, allowing them to be manipulated at the
// same time.
@SuppressWarnings({"WeakerAccess","SameParameterValue"})
public class SelectionBuilder {

    private static final String TAG = "SelectionBuilder";

    // A selection clause - my contain ?s to represent replacement values.
    private final StringBuilder mSelection;
    // An ordered list of selection args that will replace the ?s in the above selection clause.
    private final ArrayList<String> mSelectionArgs;
    // The table to query. See the table() method below for more details.
    private String mTable;
    // Maps between a received column name and the column name that should be used in the query.
    // Can be used to resolve ambiguous column names.
    private final Map<String, String> mProjectionMap = Maps.newHashMap();

    /** Create an empty selection. */
    public SelectionBuilder() {
        mSelection = new StringBuilder();
        mSelectionArgs = Lists.newArrayList();
    }

    /**
     * Reset any internal state, allowing this builder to be recycled.
     */
    public SelectionBuilder reset() {
        // The projection map is kept across reset().
        mTable = null;
        mSelection.setLength(0);
        mSelectionArgs.clear();
        return this;
    }

    /**
     * Append the given selection clause and its arguments. Clauses are
     * joined with {@code AND}.
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        // An empty clause is skipped. Arguments without a clause are rejected, since they would
        // have no ? to bind to.
        if (TextUtils.isEmpty(selection)) {
            if (selectionArgs != null && selectionArgs.length > 0) {
                throw new IllegalArgumentException(
                        "Valid selection required when including arguments=");
            }

            // Shortcut when clause is empty
            return this;
        }

        // For example, where("a = ?", "1") then where("b = ?", "2") gives "(a = ?) AND (b = ?)"
        // with args ["1", "2"]. The parentheses keep an OR inside one clause from binding across
        // the AND.
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }

        mSelection.append("(").append(selection).append(")");
        // Arguments are appended in call order and must line up with the ?s in the combined
        // selection.
        if (selectionArgs != null) {
            Collections.addAll(mSelectionArgs, selectionArgs);
        }

        return this;
    }

    /**
     * Table name to use for SQL {@code FROM} statement. This can be simple
     * table name, or a table joined with other tables.
     */
    public SelectionBuilder table(String table) {
        mTable = table;
        return this;
    }

    /** Verify that a query can be performed with this builder. */
    private void assertTable() {
        if (mTable == null) {
            throw new IllegalStateException("Table not specified");
        }
    }

    /** Map the given column to the same column qualified with the given table name. */
    public SelectionBuilder mapToTable(String column, String table) {
        // For example, mapToTable("_id", "items") turns a requested "_id" into "items._id".
        mProjectionMap.put(column, table + "." + column);
        return this;
    }

    /** Map the given column to the given clause, aliased with the column name. */
    public SelectionBuilder map(String fromColumn, String toClause) {
        // For example, map("count", "COUNT(*)") turns "count" into "COUNT(*) AS count", so the
        // cursor column keeps the requested name.
        mProjectionMap.put(fromColumn, toClause + " AS " + fromColumn);
        return this;
    }

    /** Return selection string for this builder. Combines all added clauses. */
    public String getSelection() {
        return mSelection.toString();
    }

    /** Return selection arguments for this builder. */
    public String[] getSelectionArgs() {
        return mSelectionArgs.toArray(new String[mSelectionArgs.size()]);
    }

    /**
     * Process user-defined projection map, if set. Should be called before
     * passing parameters to {@link SQLiteDatabase}.
     */
    private void mapColumns(String[] columns) {
        // Entries are replaced in place. Columns without a mapping pass through unchanged.
        for (int i = 0; i < columns.length; i++) {
            final String target = mProjectionMap.get(columns[i]);
            if (target != null) {
                columns[i] = target;
            }
        }
    }

    @Override
    public String toString() {
        return "SelectionBuilder[table=" + mTable + ", selection=" + getSelection()
                + ", selectionArgs=" + Arrays.toString(getSelectionArgs()) + "]";
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return query(db, columns, null, null, orderBy, null);
    }

    /** Perform query using the current state of this builder. */
    public Cursor query(SQLiteDatabase db, String[] columns, String groupBy,
                        String having, String orderBy, String limit) {
        assertTable();
        // Map a copy so the caller's projection array stays untouched.
        String[] mappedColumns = null;
        // A null projection selects all columns, so there is nothing to map.
        if (columns != null) {
            mappedColumns = Arrays.copyOf(columns, columns.length);
            mapColumns(mappedColumns);
        }
        return db.query(mTable, mappedColumns, getSelection(), getSelectionArgs(), groupBy, having,
                orderBy, limit);
    }

    /** Perform an update using the current state of this builder. */
    public int update(SQLiteDatabase db, ContentValues values) {
        assertTable();
        return db.update(mTable, values, getSelection(), getSelectionArgs());
    }

    /** Delete the...you guessed it...the row(s) specified by this query. */
    public int delete(SQLiteDatabase db) {
        assertTable();
        return db.delete(mTable, getSelection(), getSelectionArgs());
    }

}
