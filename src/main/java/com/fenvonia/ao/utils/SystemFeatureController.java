/*
 * Reports whether the device declares camera or microphone hardware by asking the package manager
 * for the matching system feature.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemFeatureController {

    private static boolean hasSystemFeature(Context context, String featureName) {
        return context.getPackageManager().hasSystemFeature(featureName);
    }
    public static boolean hasCameraFeature(Context context) {
        return hasSystemFeature(context, PackageManager.FEATURE_CAMERA);
    }
    public static boolean hasMicrophoneFeature(Context context) {
        return hasSystemFeature(context, PackageManager.FEATURE_MICROPHONE);
    }
}
