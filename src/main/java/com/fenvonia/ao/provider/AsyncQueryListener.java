/*
 * Callbacks for finished asynchronous provider operations, each given the caller's token and
 * cookie plus a cursor, inserted URI or row count.
 */
package com.fenvonia.ao.provider;

import android.database.Cursor;
import android.net.Uri;

public interface AsyncQueryListener {

    void onQueryComplete(int token, Object cookie, Cursor cursor);

    void onUpdateComplete(int token, Object cookie, int result);

    void onInsertComplete(int token, Object cookie, Uri result);

    void onDeleteComplete(int token, Object cookie, int result);

}
