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

/**
 * Builds one update per file that sets mark_as_removed to "Y" and file_info_id to the file's id.
 */
public class VaultFilesUpdateHandler extends ContentProviderHandler<List<VaultFile>> {

    private final String mRelationId;

    public VaultFilesUpdateHandler(Context context, ContentResolver contentResolver, String relationId) {
        super(context, "com.alwaysorg.pl.provider", contentResolver);
        mRelationId = relationId;
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(List<VaultFile> object, ContentResolver contentResolver) {
        ArrayList<ContentProviderOperation> operations = Lists.newArrayList();
        // One argument array is shared by every operation. Its first entry defaults to "-1" and is
        // replaced by the first file's folder id. An empty list yields no operations.
        String[] args = new String[]{
                "-1",
                mRelationId};
        if (!object.isEmpty())
            args[0] = object.get(0).getFolderId();

        for (VaultFile file : object) {
            ContentValues cv = new ContentValues();

            cv.put("file_info_id", file.getId());
            cv.put("mark_as_removed", "Y");

            operations.add(ContentProviderOperation
                    .newUpdate(AoContract.FilesInfoContract.CONTENT_URI)
                    .withSelection("-1 = ? AND relation_id = ?", args)
                    .withValues(cv).build()
            );
        }
        return operations;
    }
}
