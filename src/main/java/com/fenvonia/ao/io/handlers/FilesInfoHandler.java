/*
 * Refreshes the cached vault file list. For a new vault session it first queues a delete of every
 * files-info row, then queues one insert per file in the response, each tagged with the list's
 * relationId. Batch operations run in order, so the delete clears old rows before the new inserts
 * land.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.io.models.vault.VaultFileList;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

/**
 * Extracts the data from the JSON 
 * and queues in a batch operation to the content provider. 
 * 
 */
public class FilesInfoHandler extends ContentProviderHandler<VaultFileList> {

    public FilesInfoHandler(Context context, ContentResolver resolver) {
        super(context, "com.alwaysorg.pl.provider", resolver);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(
            final VaultFileList body, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
        if (body != null) {
            // Delete old records, when session is new
            if (body.isNewVaultSession) {
                /*
                 * When new vault session is active, all previous values are
                 * deleted.
                 */
                batch.add(ContentProviderOperation.newDelete(
                        AoContract.FilesInfoContract.CONTENT_URI).build());
            }

            // The delete above is queued even when the list is null or empty, so a new session
            // with no files leaves the table empty.
            boolean validFileList = body.fileList != null
                    && body.fileList.size() > 0;
            if (validFileList) {

                // All rows from one response share the list-level relation id rather than a
                // per-file one.
                String relationId = body.relationId;
                for (FileInfo fileInfo : body.fileList) {
                    String parentFolderId = fileInfo.parentFolderId;

                    ContentValues values = new ContentValues();
                    values.put("relation_id",
                            relationId);
                    values.put("name", fileInfo.name);
                    values.put("file_info_id", fileInfo.id);
                    values.put("type", fileInfo.type);
                    values.put("size_mb", fileInfo.sizeMB);
                    values.put("file_info_full_name", fileInfo.fullName);
                    values.put("access_right", fileInfo.accessRight);
                    values.put("preview_ind", fileInfo.previewInd);

                    // par_folder_id is written only for a non-empty parent id, which must be
                    // numeric, e.g. "7" becomes 7; otherwise Long.valueOf throws
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(parentFolderId)) {
                        values.put("par_folder_id",
                                Long.valueOf(fileInfo.parentFolderId));
                    }

                    batch.add(ContentProviderOperation
                            .newInsert(
                                    AoContract.FilesInfoContract.CONTENT_URI)
                            .withValues(values).build());

                }
            }

        }
        return batch;
    }
}
