/*
 * Converts database cursors into domain values: the saved history loading state from the first
 * row, and a flat list of attached file ids gathered from all rows. Both methods accept a null or
 * empty cursor and then return defaults, a fresh loading state or an empty list. Neither method
 * closes the cursor.
 */
package com.fenvonia.ao.clean_architecture.data.converse_history.entities;

import android.database.Cursor;

import com.fenvonia.ao.clean_architecture.domain.converse_history.entities.ConverseHistoryLoadingState;
import com.fenvonia.ao.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ConverseHistoryDomainEntityMapper {
    public ConverseHistoryLoadingState transformLoadingState(final Cursor cursor) {
        // This default is returned unchanged when the cursor is null or has no rows.
        final ConverseHistoryLoadingState loadingState = new ConverseHistoryLoadingState(0L, 0, 0, true);
        if (cursor != null && cursor.moveToFirst()) {
            final long afterTimestamp = cursor.getLong(cursor.getColumnIndex("after_timestamp"));
            final int offset = cursor.getInt(cursor.getColumnIndex("offset"));
            final int totalNumber = cursor.getInt(cursor.getColumnIndex("total_number"));
            // Stored as an integer flag; only 1 maps to true, and any other value maps to false.
            final int isFirstLoad = cursor.getInt(cursor.getColumnIndex("first_load"));
            loadingState.setAfterTimestamp(afterTimestamp);
            loadingState.setOffset(offset);
            loadingState.setTotalNumber(totalNumber);
            loadingState.setFirstLoad(isFirstLoad == 1);
        }

        return loadingState;
    }

    public List<String> transformFilesId(final Cursor cursor) {
        final List<String> fileIds = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            // Walks every row; duplicate ids across rows or columns are kept.
            do {
                final String attachedFileIds = cursor.getString(cursor.getColumnIndex(
                        "attached_file_ids"));
                final String attachedVaultFileIds = cursor.getString(cursor.getColumnIndex(
                        "attached_vault_file_ids"));
                List<String> attachedVaultFileIdsList = new ArrayList<>();
                // Null or empty columns are skipped, so each yields an empty list rather than
                // being split.
                if (attachedVaultFileIds != null && attachedVaultFileIds.length() != 0) {
                    attachedVaultFileIdsList = Constants.COMMA_SEPARATED_SPLITTER.splitToList(attachedVaultFileIds);
                }
                List<String> attachedFileIdsList = new ArrayList<>();
                if (attachedFileIds != null && attachedFileIds.length() != 0) {
                    attachedFileIdsList = Constants.COMMA_SEPARATED_SPLITTER.splitToList(attachedFileIds);
                }
                // Vault ids go first within each row; for example, a vault column split into [v1]
                // and a file column split into [f1, f2] add v1, f1, f2 in that order.
                if (attachedVaultFileIdsList.size() > 0)
                    fileIds.addAll(attachedVaultFileIdsList);
                if (attachedFileIdsList.size() > 0)
                    fileIds.addAll(attachedFileIdsList);
            }
            while (cursor.moveToNext());
        }
        return fileIds;
    }
}
