/*
 * Turns provider cursor rows into Memo objects with attached FileInfo lists, and turns a
 * prepare-message response into its id. Each row's attachment ids and names come from two
 * delimited columns and are paired by position. Each file gets two preview paths, built from the
 * solo relationship id in PrefsUtils and the memo id.
 */
package com.fenvonia.ao.clean_architecture.data.memo.entities;

import android.database.Cursor;

import com.fenvonia.ao.clean_architecture.data.quick_email.entities.ApiPrepareMessage;
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.Constants;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemoMapper {

    public List<Memo> transform(Cursor cursor) {
        ArrayList<Memo> memos = new ArrayList<>();
        // A null cursor or a cursor with no rows yields an empty list. Otherwise the rows are read
        // in cursor order.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex("mes_id"));
                String subject = cursor.getString(cursor.getColumnIndex("mes_subject"));
                String body = cursor.getString(cursor.getColumnIndex("mes_body"));
                String bodyPreview = cursor.getString(cursor.getColumnIndex("mes_body_preview"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                String canDelete = cursor.getString(cursor.getColumnIndex("can_delete_flag"));
                String attachedFileIds = cursor.getString(cursor.getColumnIndex("attached_file_ids"));
                String attachedFileNames = cursor.getString(cursor.getColumnIndex("attached_file_names"));
                String lastUpdateAttachmentsDataInMillis = cursor.getString(cursor.getColumnIndex("last_update_attachments_date_in_millis"));

                List<String> attachedFileIdsArray = new ArrayList<>();
                // Null or empty columns leave the list empty. Ids split on the comma splitter, and
                // names split on the special splitter, because names may contain commas.
                if (attachedFileIds != null && attachedFileIds.length() != 0) {
                    attachedFileIdsArray.addAll(Constants.COMMA_SEPARATED_SPLITTER.splitToList(attachedFileIds));
                }

                List<String> attachedFileNamesArray = new ArrayList<>();
                if (attachedFileNames != null && attachedFileNames.length() != 0) {
                    attachedFileNamesArray.addAll(Constants.SPECIAL_SEPARATED_SPLITTER.splitToList(attachedFileNames));
                }

                ArrayList<FileInfo> files = new ArrayList<>();
                // Ids and names are paired only when their counts match. For example, ids "5,7"
                // with two names give two files, while two ids with one name give the memo no
                // files at all.
                if (attachedFileIdsArray.size() == attachedFileNamesArray.size()) {
                    FileInfo fileInfo;
                    for (int i = 0; i < attachedFileIdsArray.size(); i++) {
                        fileInfo = new FileInfo();
                        fileInfo.name = attachedFileNamesArray.get(i);
                        fileInfo.id = attachedFileIdsArray.get(i);
                        // The two preview paths differ only in the last argument, "T" here and "L"
                        // below.
                        fileInfo.previewPath = IOUtils.getConverseFilePreview(
                                PrefsUtils.getSoloRelId(),
                                "M",
                                id,
                                attachedFileIdsArray.get(i),
                                "Y",
                                "T"
                        );
                        fileInfo.largePreviewPath = IOUtils.getConverseFilePreview(
                                PrefsUtils.getSoloRelId(),
                                "M",
                                id,
                                attachedFileIdsArray.get(i),
                                "Y",
                                "L"
                        );
                        // Every attachment of a row shares the row's single last-update value.
                        fileInfo.lastUpdateDataInMillis = lastUpdateAttachmentsDataInMillis;
                        files.add(fileInfo);
                    }
                }
                // Sorting by file id means the final order follows the ids, not the order in the
                // columns.
                Collections.sort(files, FileInfo.FILED_ID_ASCENDING_COMPARATOR);
                // Only the exact string "Y" marks a memo as deletable.
                memos.add(
                        new Memo(
                                id,
                                subject,
                                body,
                                bodyPreview,
                                time,
                                canDelete.equals("Y"),
                                files
                        )
                );
            } while (cursor.moveToNext());
        }
        return memos;
    }

    /**
     * Gives prepareMessageId in the repository the id it emits.
     */
    public String transform(ApiPrepareMessage preparedMessage){
        return preparedMessage.preparedId;
    }
}
