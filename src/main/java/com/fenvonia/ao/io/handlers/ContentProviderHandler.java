/*
 * Base for handlers that turn a result into content provider operations and apply them together.
 * Subclasses build the list in parse; parseAndApply runs parse and then applies the list to the
 * authority given at construction, unless cancel was called first.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.io.rest.exception.CancelBatchException;
import com.fenvonia.ao.io.rest.exception.CancelRequestException;

import java.util.ArrayList;

public abstract class ContentProviderHandler<T> implements Handler<T> {
    protected final AOApplication mContext;
    protected final ContentResolver mResolver;
    protected final String mAuthority;
    protected boolean isCanceled;

    public ContentProviderHandler(Context context, String authority, ContentResolver resolver) {
        mContext = (AOApplication) context.getApplicationContext();
        mAuthority = authority;
        mResolver = resolver;
    }

    @Override
    public void parseAndApply(T result) throws CancelRequestException {
        try {

            final ArrayList<ContentProviderOperation> batch = parse(result, mResolver);
            // The flag is read only after parse returns, so cancel does not stop parsing, it only
            // drops the batch; it is never reset, so the handler stays canceled.
            if (!isCanceled) {
                mResolver.applyBatch(mAuthority, batch);
            }
        } catch (RemoteException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (CancelBatchException cbe) {
            throw new CancelRequestException();
        } catch (OperationApplicationException e) {
            throw new RuntimeException("Problem applying batch operation", e);
        }
    }

    protected abstract ArrayList<ContentProviderOperation> parse(T result, ContentResolver resolver);

    public void cancel() {
        isCanceled = true;
    }
}
