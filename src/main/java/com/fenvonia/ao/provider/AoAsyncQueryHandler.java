/*
 * Wraps the platform AsyncQueryHandler so callers can start queries, inserts, updates and deletes
 * without passing a token or cookie. Every completion callback is forwarded unchanged to the
 * optional AsyncQueryListener.
 */
package com.fenvonia.ao.provider;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * AsyncQueryHandler without tokens or cookies: every call uses token 0 and a null cookie, and the
 * results go to the listener, if one was given.
 */
public class AoAsyncQueryHandler extends AsyncQueryHandler {

    /**
     * May be null. The one-argument constructor leaves it null, and then every completion is
     * dropped.
     */
    private final AsyncQueryListener mListener;

    /**
     * The superclass is a Handler, so this must be built on a thread that has a Looper.
     * Completions are delivered on that thread.
     */
    public AoAsyncQueryHandler(ContentResolver cr) {
        this(cr, null);
    }

    public AoAsyncQueryHandler(ContentResolver cr, AsyncQueryListener listener) {
        super(cr);
        mListener = listener;
    }

    public void startQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        // Each convenience call uses token 0, so a listener cannot tell calls apart by token, and
        // cancelOperation(0) would cancel every pending operation of this handler.
        startQuery(0, null, uri, projection, selection, selectionArgs, orderBy);
    }

    public void startInsert(Uri uri, ContentValues values) {
        startInsert(0, null, uri, values);
    }

    public void startUpdate(Uri uri, ContentValues values) {
        // A null selection and null arguments update every row the uri addresses.
        startUpdate(uri, values, null, null);
    }

    public void startUpdate(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        startUpdate(0, null, uri, values, selection, selectionArgs);
    }

    public void startDelete(Uri uri) {
        // Null selection and arguments delete every row the uri addresses.
        startDelete(uri, null, null);
    }

    public void startDelete(Uri uri, String selection, String[] selectionArgs) {
        startDelete(0, null, uri, selection, selectionArgs);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // The null check is needed because the listener is optional.
        if (mListener != null) {
            mListener.onQueryComplete(token, cookie, cursor);
        }
    }

    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri) {
        if (mListener != null) {
            mListener.onInsertComplete(token, cookie, uri);
        }
    }

    @Override
    protected void onUpdateComplete(int token, Object cookie, int result) {
        if (mListener != null) {
            mListener.onUpdateComplete(token, cookie, result);
        }
    }

    @Override
    protected void onDeleteComplete(int token, Object cookie, int result) {
        if (mListener != null) {
            mListener.onDeleteComplete(token, cookie, result);
        }
    }
}
