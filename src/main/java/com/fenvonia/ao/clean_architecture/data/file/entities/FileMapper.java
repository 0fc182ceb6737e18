/*
 * Converts data-layer sources into app types: cursor rows become file id and local path pairs, and
 * an API file item becomes a presentation ConverseFileFromVaultItem.
 */
package com.fenvonia.ao.clean_architecture.data.file.entities;

import android.database.Cursor;
import android.util.Pair;

import com.fenvonia.ao.clean_architecture.presentation.file.upload.enities.ConverseFileFromVaultItem;

import java.util.ArrayList;
import java.util.List;

public class FileMapper {
    
    /**
     * Reads the "file_id" and "local_path" columns of each row in order. A null or empty cursor
     * gives an empty list, and the cursor is not closed here, so the caller must close it.
     */
    public List<Pair<String, String>> transform(Cursor cursor) {
        
        List<Pair<String, String>> pairs = new ArrayList<>();
        
        if (cursor != null && cursor.moveToFirst()) {
    
            do {
                String fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                String path = cursor.getString(cursor.getColumnIndex("local_path"));
                pairs.add(new Pair<>(fileId, path));
        
            } while (cursor.moveToNext());
            
        }
        
        return pairs;
    }
    
    
    public ConverseFileFromVaultItem transform(ApiConverseFileFromVaultItem item) {
    
        String fileId = item.fileId;
        String filePreviewInd = item.filePreviewInd;
        String mediaStreamUrl = item.mediaStreamUrl;
        
        // The constructor takes filePreviewInd before mediaStreamUrl, which is the reverse of the
        // field order in ApiConverseFileFromVaultItem.
        return new ConverseFileFromVaultItem(fileId, filePreviewInd, mediaStreamUrl);
    
    }
    
}
