/*
 * Turns the rows of a database cursor into OfflineFile objects, reading the file id, local path
 * and name columns of each row in cursor order.
 */
package com.fenvonia.ao.clean_architecture.data.offline_files.entity;

import android.database.Cursor;

import com.fenvonia.ao.clean_architecture.domain.offline_files.entity.OfflineFile;

import java.util.ArrayList;
import java.util.List;

public class OfflineFilesMapper {

    public List<OfflineFile> transform(Cursor cursor) {
        List<OfflineFile> offlineFiles = new ArrayList<>();
        // A null or empty cursor gives an empty list, never null; the method does not close the
        // cursor and leaves it past its last row.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                String previewLocalPath = cursor.getString(cursor.getColumnIndex("local_path"));
                String fileName = cursor.getString(cursor.getColumnIndex("name"));
                // The constructor takes the name before the local path, the reverse of the order
                // the columns are read in.
                OfflineFile offlineFile = new OfflineFile(fileId, fileName, previewLocalPath);
                offlineFiles.add(offlineFile);
            } while (cursor.moveToNext());
        }
        return offlineFiles;
    }

}
