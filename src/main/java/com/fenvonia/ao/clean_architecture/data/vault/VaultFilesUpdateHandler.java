/*
 * Marks vault files as removed instead of deleting them. For each given file, it builds an update
 * operation that sets mark_as_removed to "Y" on the rows matching that file id within this
 * handler's relation. The operations are returned to the ContentProviderHandler base, built with a
 * provider authority.
 */
package com.fenvonia.ao.clean_architecture.data.vault;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.io.handlers.ContentProviderHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;
import java.util.List;

public class VaultFilesUpdateHandler extends ContentProviderHandler<List<VaultFile>> {

    /**
     * This is used as a string selection argument, next to each file's id.
     */
    private final String mRelationId;

    public VaultFilesUpdateHandler(Context context, ContentResolver contentResolver, String relationId) {
        super(context, "com.alwaysorg.pl.provider", contentResolver);
        mRelationId = relationId;
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(List<VaultFile> object, ContentResolver contentResolver) {
        ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
        // Each operation selects its row by the file's id and the relation id.
        // An empty list yields no operations.
        for (VaultFile file : object) {
            ContentValues cv = new ContentValues();

            // This writes back the same id the selection matches on, so the row keeps its id.
            cv.put("file_info_id", file.getId());
            cv.put("mark_as_removed", "Y");

            operations.add(ContentProviderOperation
                    .newUpdate(AoContract.FilesInfoContract.CONTENT_URI)
                    .withSelection("file_info_id = ? AND relation_id = ?",
                            new String[]{String.valueOf(file.getId()), mRelationId})
                    .withValues(cv).build()
            );
        }
        return operations;
    }
}
