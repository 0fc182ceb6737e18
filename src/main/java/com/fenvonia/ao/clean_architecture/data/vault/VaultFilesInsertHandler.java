/*
 * Turns a server list of vault files into insert operations on the files-info table, one per file.
 * Each row is tagged with the list's relation id, and its name, type, size, rights, version fields
 * and preview flag are copied from the file. The operations are only built here, not applied, and
 * an empty file list gives an empty operation list.
 */
package com.fenvonia.ao.clean_architecture.data.vault;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiVaultFile;
import com.fenvonia.ao.clean_architecture.data.vault.entities.ApiVaultFileList;
import com.fenvonia.ao.io.handlers.ContentProviderHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class VaultFilesInsertHandler extends ContentProviderHandler<ApiVaultFileList> {

    public VaultFilesInsertHandler(Context context, ContentResolver contentResolver) {
        super(context, "com.alwaysorg.pl.provider", contentResolver);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(ApiVaultFileList list, ContentResolver contentResolver) {
        ArrayList<ContentProviderOperation> operations = Lists.newArrayList();

        for (ApiVaultFile file : list.files) {
            ContentValues cv = new ContentValues();

            cv.put("relation_id", Integer.valueOf(list.relationId));
            cv.put("name", file.name);
            cv.put("file_info_id", file.id);
            cv.put("type", file.type);
            cv.put("size_mb", file.sizeMB);
            cv.put("file_info_full_name", file.fullName);
            cv.put("access_right", file.accessRight);
            cv.put("preview_ind", file.previewInd);
            // A missing parent folder is stored as -1.
            if (file.parentFolderId != null) {
                cv.put("par_folder_id", Long.valueOf(file.parentFolderId));
            } else {
                cv.put("par_folder_id", -1L);
            }

            // A timestamp of 0 counts as absent, so both upload date columns are left out of the
            // row.
            if (file.lastModifiedTimeUTC != 0) {
                cv.put("uploaded_date", DateTimeFormatter.formatTimeDateString(file.lastModifiedTimeUTC));
                cv.put("uploaded_date_in_millis", file.lastModifiedTimeUTC);
            }
            // New rows start as not removed. VaultFilesUpdateHandler later sets this flag to "Y".
            cv.put("mark_as_removed", "N");

            cv.put("versioned_ind", file.versionedInd);
            cv.put("curr_versioned_file_id", file.currVersFileId);
            cv.put("versioned_no", file.versioningNo);
            cv.put("versioned_text", file.versionText);
            // This stamp is the device clock at the time the operations are built, not a time from
            // the server.
            cv.put("last_update_date_in_millis", System.currentTimeMillis());
            cv.put("has_full_pdf_preview_flag", file.hasFullPdfPreviewFlag);

            operations.add(ContentProviderOperation
                    .newInsert(AoContract.FilesInfoContract.CONTENT_URI)
                    .withValues(cv)
                    .build()
            );
        }
        return operations;
    }
}
