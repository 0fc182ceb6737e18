/*
 * No-op implementation of AsyncQueryListener whose four callbacks do nothing, so a subclass
 * overrides only the completions it needs and the others are silently ignored.
 */
package com.fenvonia.ao.provider;

import android.database.Cursor;
import android.net.Uri;

public class BaseAsyncQueryListener implements AsyncQueryListener {

    @Override
    public void onQueryComplete(int token, Object cookie, Cursor cursor) {

    }

    @Override
    public void onUpdateComplete(int token, Object cookie, int result) {

    }

    @Override
    public void onInsertComplete(int token, Object cookie, Uri result) {

    }

    @Override
    public void onDeleteComplete(int token, Object cookie, int result) {

    }
}
