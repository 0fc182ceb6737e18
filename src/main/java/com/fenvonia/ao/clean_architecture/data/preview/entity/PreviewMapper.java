/*
 * Reads the preview flag from a cursor's first row, giving true only when it equals 1.
 */
package com.fenvonia.ao.clean_architecture.data.preview.entity;

import android.database.Cursor;

public class PreviewMapper {

    public boolean transform(Cursor cursor) {
        // -1 remains for a null or empty cursor, so that case reads as false.
        int result = -1;
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("is_preview_downloaded_first_time"));

        }
        return result == 1;
    }

}
