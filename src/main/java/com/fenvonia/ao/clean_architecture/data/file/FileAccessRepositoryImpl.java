/*
 * Looks up an event id for a file access URI by querying the content provider on subscription and
 * taking the hist_id column of the last row returned.
 */
package com.fenvonia.ao.clean_architecture.data.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenvonia.ao.clean_architecture.domain.file.FileAccessRepository;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public class FileAccessRepositoryImpl implements FileAccessRepository {
    private Context mContext;

    public FileAccessRepositoryImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public Observable<String> getFileEventId(String accessUri) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // When the query returns no cursor or no rows, the result is the string "-1", not
                // null. With several rows the last one wins, so the provider's row order decides
                // which id is returned.
                Cursor cursor = mContext.getContentResolver().query(Uri.parse(accessUri), null, null, null, null);
                String eventId = String.valueOf(-1);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToLast();
                        eventId = cursor.getString(cursor.getColumnIndex("hist_id"));
                    }
                    cursor.close();
                }
                return eventId;
            }
        });
    }
}
