package com.fenvonia.ao.utils;

import android.util.Log;

import java.util.StringTokenizer;

/**
 * The class is responsible for the management of the version.
 */
public class AoVersionUtils {
    private static final String TAG = AoVersionUtils.class.getSimpleName();

    /**
     * Checks whether the latest version is newer than the current one.
     *
     * @param currentVersion Current App version.
     * @param latestVersion  Latest App version.
     * @return true if latest version is newer than current version.
     */
    public static boolean isNewVersion(String currentVersion, String latestVersion) {
        // A null or empty version never counts as newer.
        if (ValidationHelper.isNullOrEmpty(currentVersion) || ValidationHelper.isNullOrEmpty(latestVersion)) {
            return false;
        }

        // Both strings need at least one dot, so "5" against "5.1" returns false.
        if (!currentVersion.contains(".") || !latestVersion.contains(".")) {
            printVersionFormatError(currentVersion, latestVersion);
            return false;
        }

        // StringTokenizer skips empty parts, so "1..2" counts as two parts.
        final StringTokenizer currStringTokenizer = new StringTokenizer(currentVersion, ".");
        final StringTokenizer latestStringTokenizer = new StringTokenizer(latestVersion, ".");

        // Part counts must match: "1.2" against "1.2.1" returns false.
        if (currStringTokenizer.countTokens() != latestStringTokenizer.countTokens()) {
            printVersionFormatError(currentVersion, latestVersion);
            return false;
        }

        // Parts are compared as numbers from left to right, and the first difference decides. For
        // example, "1.9.0" against "1.10.0" returns true because 9 < 10.
        while (currStringTokenizer.hasMoreTokens()) {
            final String currPart = currStringTokenizer.nextToken();
            final String latestPart = latestStringTokenizer.nextToken();

            if (ValidationHelper.isNullOrEmpty(currPart) || ValidationHelper.isNullOrEmpty(latestPart)) {
                continue;
            }

            try {
                final int currInt = Integer.parseInt(currPart);
                final int latestInt = Integer.parseInt(latestPart);

                if (currInt == latestInt) {
                    continue;
                } else if (currInt < latestInt) {
                    return true;
                } else if (currInt > latestInt) {
                    return false;
                }
            } catch (final NumberFormatException e) {
                // A non-numeric part is logged and skipped, and the comparison moves on to the
                // next part.
                printVersionFormatError(currentVersion, latestVersion);
            }
        }
        // Equal versions are not newer.
        return false;
    }

    /**
     * Logs an error about the wrong format of the passed parameters.
     *
     * @param currentVersion Current App version.
     * @param latestVersion  Latest App version.
     */
    private static void printVersionFormatError(String currentVersion, String latestVersion) {
        Log.e(TAG, "Wrong version string format. CurrV:" + currentVersion + " LatestV:" + latestVersion);
    }
}
