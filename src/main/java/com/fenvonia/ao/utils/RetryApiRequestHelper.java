/*
 * Remembers the Intent of the last API request in a lazily created shared instance, so it can be
 * sent again through AOService, and reports whether that request was a file upload.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvonia.ao.services.AOService;

/**
 * Used for retry last api request by user.
 */
public class RetryApiRequestHelper {

    private final String TAG = RetryApiRequestHelper.class.getSimpleName();

    private static RetryApiRequestHelper sInstance;

    /**
     * Only the most recent request is kept; each setLastApiRequestData call replaces it.
     */
    private Intent mLastApiRequestData;

    public RetryApiRequestHelper() { }

    public static RetryApiRequestHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RetryApiRequestHelper();
        }

        return sInstance;
    }

    public void setLastApiRequestData(Intent lastApiRequestData) {
        mLastApiRequestData = lastApiRequestData;
    }

    /**
     * Logs and returns false when nothing has been recorded; otherwise it hands the same Intent to
     * AOService again and returns true.
     */
    public boolean retryLastApiRequest(Context context) {
        if (mLastApiRequestData == null) {
            Log.e(TAG, "Unable to retry api request cause data is null");
            return false;
        }

        AOService.performApiRequest(context, mLastApiRequestData);

        return true;
    }

    public boolean isUploadFileRequest() {
        // False when nothing has been recorded.
        return mLastApiRequestData != null && AOService.isUploadFileRequest(mLastApiRequestData);
    }
}
