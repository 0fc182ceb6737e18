/*
 * Static helpers used across the app to read its name, start and stop its background services,
 * check whether a service is running, and release a user's resources on logout.
 * releaseResourcesBeforeLogout is the main path. It deletes the user's download folder, clears
 * user preferences while keeping one setting, stops services, cancels notifications and pending
 * requests, and clears cached user data.
 */
package com.fenvonia.ao.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.clean_architecture.data.converse_history.ConverseHistoryService;
import com.fenvonia.ao.clean_architecture.data.file.upload.UploadService;
import com.fenvonia.ao.clean_architecture.domain.auth.entities.PinCodeAction;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.pubnub.PubnubService;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.services.meeting.MeetingJobService;

import java.io.File;
import java.util.List;

/**
 * This class contains application-wide helper methods.
 */
public class ApplicationUtils {

    /**
     * Returns the name of the application.
     *
     * @param context Context of activity.
     * @return Application name.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the manifest label is a literal string rather than a resource; the
        // text is then in nonLocalizedLabel.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static AONotificationManager getNotificationManager(Context context) {
        // Works only while the application object is an AOApplication, which supplies the manager.
        return ((AOApplication) context.getApplicationContext()).getNotificationManager();
    }

    public static void startMeetingService(Context context) {
        context.startService(new Intent(context, MeetingJobService.class));
    }

    public static void stopMeetingService(Context context) {
        context.stopService(new Intent(context, MeetingJobService.class));
    }

    /**
     * Check if the service is running in background.
     *
     * @param context      Context of activity.
     * @param serviceClass Class of the service.
     * @return true if this service is running, otherwise - false.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry. The match is on the fully qualified class name,
        // so a service with the same simple name in another package does not count.
        List<ActivityManager.RunningServiceInfo> serviceInfoList = manager.getRunningServices(Integer.MAX_VALUE);
        if (serviceInfoList != null) {
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
                if (serviceClass.getName().equals(serviceInfo.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Preparation before logout.
     */
    public static void releaseResourcesBeforeLogout(Context context) {
        ProgressManager.dismiss();

        // remove download folder
        String userName = PrefsUtils.getSystemUserName();
        // The folder path is built from the system user name stored in preferences, so the folder
        // must be removed before clearUserPrefs below wipes that name; with no name there is no
        // folder to find.
        if (userName != null) {
            removedDownloadFolder(context);
        }

        // keep the value across PrefsUtils.clearUserPrefs();
        boolean isBiometricAuthShouldBeSet = PreferencePrefs.getPreferenceSettingById("ao_settings_biometric_authentication");

        // clears user preferences
        PrefsUtils.clearUserPrefs();

        // restore biometric authentication value
        PreferencePrefs.savePreferenceSettingById("ao_settings_biometric_authentication", isBiometricAuthShouldBeSet);

        // PubNub is stopped through its manager, which unsubscribes first, and only when its
        // service is running.
        if (Utils.isServiceRunning(PubnubService.class, context)) {
            PubnubManager.unsubscribeAndStop();
        }

        stopMeetingService(context);

        getNotificationManager(context).cancelAllNotifications();

        AOService.cancelAllRequest(context);

        if (isServiceRunning(context, ConverseHistoryService.class)) {
            context.stopService(new Intent(context, ConverseHistoryService.class));
        }

        if (isServiceRunning(context, UploadService.class)) {
            context.stopService(new Intent(context, UploadService.class));
        }

        // No selection is passed, so what gets removed is left to the provider behind
        // CONTENT_DUMP_DATA_URI.
        context.getContentResolver().delete(AoContract.UsersContract.CONTENT_DUMP_DATA_URI, null, null);

        // Drops the retained pin-code event so that a subscriber registering after logout does not
        // receive the previous user's event.
        BusProvider.getInstance().removeStickyEvent(PinCodeAction.CompatibilityVerifiedPinCode.ACTION);
    }

    /**
     * Removed download folder
     */
    private static void removedDownloadFolder(Context context) {
        String rootFolderPath = IOUtils.getAppRootDirPath(context, PrefsUtils.getSystemUserName());
        File rootFolder = new File(rootFolderPath);
        if (rootFolder.exists()) {
            deleteRecursive(rootFolder);
        }
    }

    private static void deleteRecursive(File fileOrDirectory) {
        // Children go first because File.delete does not remove a directory that still has
        // entries. listFiles returns null on an I/O error, and then only the delete of this entry
        // is tried.
        if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null)
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        // The result of delete is ignored, so a file that cannot be removed stays without any
        // report.
        fileOrDirectory.delete();
    }

    /**
     * Launches PubNub Service.
     */
    public static void startPubNubService(Context context){
        context.startService(new Intent(context, PubnubService.class));
    }

    /**
     * Stops PubNub Service.
     */
    public static void stopPubNubService(Context context){
        context.stopService(new Intent(context, PubnubService.class));
    }
}
