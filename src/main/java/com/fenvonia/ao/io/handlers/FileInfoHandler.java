/*
 * Records where a downloaded file lives locally by queuing a single update of the files-info table
 * with the file id and local path taken from a DownloadFileInfo.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.io.models.DownloadFileInfo;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

/**
 * Extracts the data from the JSON 
 * and queues in a batch operation to the content provider. 
 * 
 */
public class FileInfoHandler extends ContentProviderHandler<DownloadFileInfo> {

    public FileInfoHandler(Context context, ContentResolver resolver) {
        super(context, "com.alwaysorg.pl.provider", resolver);
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(
            final DownloadFileInfo body, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();
        // A null body gives an empty batch.
        if(body != null){
        	
            // Only these two columns are written, so other columns of the affected rows keep their
            // values.
            ContentValues values = new ContentValues();
            values.put("file_info_id", body.getFileId());
            values.put("local_path", body.getLocalPath());
        	
            /*
             * Update the local path of the file info.
             */
            batch.add(ContentProviderOperation
    				.newUpdate(AoContract.FilesInfoContract.CONTENT_URI)
    				.withValues(values).build());
            
        }
       
        return batch;
    }
}
