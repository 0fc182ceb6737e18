/*
 * Checks runtime permissions before a request and evaluates the grant results afterwards; the int
 * constants are request codes that identify which feature made the request.
 */
package com.fenvonia.ao.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class RequestPermissionHelper {

    public static final int UNDEFINED_REQUEST_ID = -1;
    public static final int REQUEST_CONTACTS_INVITE = 1000;
    public static final int REQUEST_MAKE_CALL = 1001;
    public static final int REQUEST_ACCEPT_CALL = 1002;
    public static final int REQUEST_RECORD_AUDIO = 1004;
    public static final int REQUEST_CAMERA_PHOTO = 1005;
    public static final int REQUEST_CAMERA_VIDEO = 1006;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1007;
    public static final int REQUEST_INIT_VISUALIZER = 1008;
    public static final int REQUEST_TC_DOWNLOAD = 1009;
    public static final int REQUEST_SAVE_FILE = 1010;
    public static final int REQUEST_UPLOAD_FILE = 1011;
    public static final int REQUEST_VAULT_DOWNLOAD_FILE = 1012;
    public static final int REQUEST_PREVIEW = 1013;
    public static final int REQUEST_DOWNLOAD_FILE = 1014;
    public static final int REQUEST_INIT_VISUALIZER_VIDEO = 1015;
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 1016;

    /**
     * Returns true only when every listed permission is granted, apart from the storage exception
     * below; an empty argument list also yields true.
     */
    public static boolean isPermissionGranted(Context context, String... permission) {
        for (String item : permission) {
            if (ContextCompat.checkSelfPermission(context, item) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Scoped storage - Android 11 uses a scoped storage strategy that changes how
                // apps access both app-specific and shared files on external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (item.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || item.equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    // On API 30 and later, a denied READ or WRITE_EXTERNAL_STORAGE is skipped
                    // instead of failing the check. Example: with CAMERA granted and
                    // WRITE_EXTERNAL_STORAGE denied, the result is true on API 30 and false on API
                    // 29.
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionsAfterRequestGranted(int[] grantResult) {
        // An empty results array, as delivered when the request is interrupted, counts as not
        // granted.
        if (grantResult.length == 0) {
            return false;
        } else {
            // A single denied entry makes the whole result false.
            for (int i = 0; i < grantResult.length; i++) {
                if (grantResult[i] != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

}
