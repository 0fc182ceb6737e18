/*
 * Wraps the system NotificationManager for the app: it sets up the notification channels, builds
 * and posts simple notifications, and drives one ongoing progress notification. On Android 8.0 and
 * later the constructor creates a channel for every NotificationChannelType, and
 * adjustedNotificationChannels then deletes or adds channels to match what the user may do.
 * Notifications are posted and cancelled by integer id, so posting again with the same id replaces
 * the one shown. The progress methods share one builder: sendProgressNotification creates it and
 * updateProgressNotification reuses it.
 */
package com.fenvonia.ao.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.sound.SoundEventManager;
import com.fenvonia.ao.utils.notification.NotificationChannelType;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements showing notifications and creating Android notification channel.
 */
public class AONotificationManager {

    private static final String TAG = AONotificationManager.class.getSimpleName();

    /**
     * A notification posted under one of these ids replaces whichever one is already shown under
     * the same id, and cancelNotification removes it by that same id.
     */
    public static final int ID_PUBNUB_EVENT_RECEIVED = 1005000;
    public static final int ID_EMAIL_RECEIVED = 1005001;
    public static final int ID_CHAT_MSG_RECEIVED = 1005003;
    public static final int ID_RECORD_MSG_RECEIVED = 1005002;
    public static final int ID_FILE_RECEIVED = 1005004;
    public static final int ID_VAULT_FOLDER_CREATED = 1005005;
    public static final int ID_FILE_ADDED = 1005006;
    public static final int ID_FOREGROUND = 1;
    public static final int ID_MESSAGE = 2;
    public static final int ID_PROGRESS = 1005007;
    public static final int ID_READY_MEDIA_URL = 1005008;

    /**
     * Id of a channel that the constructor deletes if it still exists on the device; no channel is
     * created with this id here.
     */
    public static final String CHANNEL_DEFAULT = "CHANNEL_DEFAULT";


    /**
     * The application context is kept rather than the one passed in, so a long-lived instance does
     * not hold on to an activity.
     */
    private final Context mContext;
    private final NotificationManager notificationManager;

    /**
     * Created lazily by sendProgressNotification and reused by updateProgressNotification, so the
     * status text set earlier stays on later updates.
     */
    private NotificationCompat.Builder mProgressBuilder;

    public AONotificationManager(Context context) {
        mContext = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; below that, notifications are posted without any
        // channel set up here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // remove the old default channel
            NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_DEFAULT);
            if (channel != null)
                notificationManager.deleteNotificationChannel(CHANNEL_DEFAULT);

            // create all notification channels.
            for (NotificationChannelType channelType : NotificationChannelType.values()) {
                // Creating a channel whose id is already registered does not add a second one,
                // because the system keeps one channel per id.
                notificationManager.createNotificationChannel(composeNotificationChannel(context, channelType));
                Log.d(TAG, "AONotificationManager: createNotificationChannel: " +
                        composeNotificationChannel(context, channelType));
            }

            // log all notification channels.
            List<NotificationChannel> notificationChannelList = notificationManager.getNotificationChannels();
            for (NotificationChannel notificationChannel : notificationChannelList) {
                Log.d(TAG, "AONotificationManager: NotificationChannel: " + notificationChannel.toString());
            }
        }
    }

    /**
     * Builds a channel for the given type at default importance but does not register it. Its
     * sound is the Uri that SoundEventManager picks for that type, played with alarm usage. It
     * uses API 26 classes, and the constructor calls it only under the version check.
     */
    public NotificationChannel composeNotificationChannel(@NonNull Context context, NotificationChannelType channelType) {
        NotificationChannel notificationChannel = new NotificationChannel(channelType.getChannelId(),
                channelType.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
        Uri soundUri = SoundEventManager.getChannelNotificationSound(context, channelType);
        notificationChannel.setSound(soundUri, new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build());
        return notificationChannel;
    }

    public void deleteNotificationChannel(@NonNull NotificationChannelType channelType) {
        notificationManager.deleteNotificationChannel(channelType.getChannelId());
    }

    // Creates or removes notification channels depending on the user's permissions.
    public void adjustedNotificationChannels(UserController userController) {
        // MISSED_CALL, and SMS at the end, are deleted for every user whatever the permissions.
        // The other four channels follow the checks below, and each is created only when absent,
        // so an existing channel and its user settings are left as they are.
        deleteNotificationChannel(NotificationChannelType.MISSED_CALL);

        // create or update the vault channel
        if (userController.isVaultAccessTypeFull()) {
            NotificationChannel channel = notificationManager.getNotificationChannel(NotificationChannelType.VAULT.getChannelId());
            if (channel == null)
                notificationManager.createNotificationChannel(
                        this.composeNotificationChannel(mContext, NotificationChannelType.VAULT));
        } else
            deleteNotificationChannel(NotificationChannelType.VAULT);

        // create or update the file uploaded channel
        if (userController.isVaultAccessTypeUploadNew() || userController.isVaultAccessTypeFull()) {
            // Either upload-new or full vault access allows uploading, so both keep this channel.
            NotificationChannel channel = notificationManager.getNotificationChannel(NotificationChannelType.FILE_UPLOAD.getChannelId());
            if (channel == null)
                notificationManager.createNotificationChannel(
                        this.composeNotificationChannel(mContext, NotificationChannelType.FILE_UPLOAD));
        } else
            deleteNotificationChannel(NotificationChannelType.FILE_UPLOAD);

        // create or update the text chat channel
        if (userController.canDoTextChat()) {
            NotificationChannel channel = notificationManager.getNotificationChannel(NotificationChannelType.TEXT_CHAT.getChannelId());
            if (channel == null)
                notificationManager.createNotificationChannel(
                        this.composeNotificationChannel(mContext, NotificationChannelType.TEXT_CHAT));
        } else
            deleteNotificationChannel(NotificationChannelType.TEXT_CHAT);

        // create or update the recording channel
        if (userController.canRecordVoiceMsg()) {
            NotificationChannel channel = notificationManager.getNotificationChannel(NotificationChannelType.RECORDING.getChannelId());
            if (channel == null)
                notificationManager.createNotificationChannel(
                        this.composeNotificationChannel(mContext, NotificationChannelType.RECORDING));
        } else
            deleteNotificationChannel(NotificationChannelType.RECORDING);

        deleteNotificationChannel(NotificationChannelType.SMS);
    }

    /**
     * True when the system holds a channel under this type's id, whether the constructor or
     * adjustedNotificationChannels made it.
     */
    public boolean isChannelCreated(NotificationChannelType channelType) {
        NotificationChannel channel = notificationManager.getNotificationChannel(channelType.getChannelId());
        return channel != null;
    }

    /**
     * Builds a notification on the UNKNOWN type's channel with the app name as title, but does not
     * post it; pass the result to sendNotification. Auto-cancel removes it when the user taps it.
     */
    public Notification buildNotification(String text, PendingIntent intent) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                mContext, NotificationChannelType.UNKNOWN.getChannelId())
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);

        // A null intent is replaced by an immutable PendingIntent with request code 0 around an
        // empty Intent, so the notification always carries a content intent.
        if (intent == null) {
            intent = PendingIntent.getActivity(mContext, 0,
                    new Intent(), PendingIntent.FLAG_IMMUTABLE);
        }

        notificationBuilder.setContentIntent(intent);

        return notificationBuilder.build();
    }

    public void sendNotification(int id, Notification notification) {
        notificationManager.notify(id, notification);
    }

    /**
     * Starts or restarts the notification under ID_PROGRESS. The bar is reset to 0 of 100, and the
     * info line is formatted from 0, progress and total; for example progress 3 and total 10 give
     * the values 0, 3 and 10.
     */
    public void sendProgressNotification(String statusTxt, int progress, int total) {
        if (mProgressBuilder == null) {
            mProgressBuilder = createProgressBuilder();
        }
        mProgressBuilder
                .setContentText(statusTxt)
                .setContentInfo(composeContentInfo(0, progress, total))
                .setProgress(100, 0, false);
        notificationManager.notify(ID_PROGRESS, mProgressBuilder.build());
    }

    /**
     * Must follow sendProgressNotification, since only that call creates mProgressBuilder.
     * progress is the bar position out of 100, and all three values fill the info template. For
     * example 40, 2 and 5 draw the bar at 40 of 100 and format the info from 40, 2 and 5. The
     * status text stays because the builder is reused.
     */
    public void updateProgressNotification(int progress, int currentProgress, int maxProgress) {
        mProgressBuilder
                .setContentInfo(composeContentInfo(progress, currentProgress, maxProgress))
                .setProgress(100, progress, false);
        notificationManager.notify(ID_PROGRESS, mProgressBuilder.build());
    }

    /**
     * Removes the progress notification but keeps mProgressBuilder, so a later
     * updateProgressNotification posts it again with its old status text.
     */
    public void cancelProgressNotification() {
        notificationManager.cancel(ID_PROGRESS);
    }

    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }

    public static int getNotificationIcon() {
        return R.drawable.logo_notification;
    }

    /**
     * Marking it ongoing keeps the progress notification from being swiped away by the user.
     */
    private NotificationCompat.Builder createProgressBuilder() {
        return new NotificationCompat.Builder(mContext, NotificationChannelType.UNKNOWN.getChannelId())
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(mContext.getString(R.string.app_name))
                .setOngoing(true);
    }

    /**
     * Fills the localized template with the three values in this order: bar position, current
     * count, maximum.
     */
    private String composeContentInfo(int progress, int currentProgress, int maxProgress) {
        return String.format(mContext.getString(R.string.n_notification_upload_progress_info_template),
                progress, currentProgress, maxProgress);
    }

    /**
     * The cast keeps the low 32 bits of the time in milliseconds, so the id can be negative. Two
     * calls in the same millisecond return the same id, and the later notification then replaces
     * the earlier one.
     */
    public static int composeNotificationId(String chatParticipant, String fromName) {
        // the parameters are unused; the id is derived from the current time
        return (int) System.currentTimeMillis();
    }

    /**
     * Returns the ids, as strings, of the notifications this app currently shows, in the order the
     * system gives them; the list is empty when none are shown.
     */
    public ArrayList<String> getActiveNotificationId() {
        ArrayList<String> ids = new ArrayList<>();
        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
        for (int i = 0; i < notifications.length; i++) {
            ids.add(String.valueOf(notifications[i].getId()));
        }
        return ids;
    }
}
