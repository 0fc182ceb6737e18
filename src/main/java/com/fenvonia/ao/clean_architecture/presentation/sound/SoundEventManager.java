package com.fenvonia.ao.clean_architecture.presentation.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.core.app.NotificationCompat;

import com.fenvonia.ao.pubnub.models.PubnubDashboardEvent;
import com.fenvonia.ao.utils.notification.NotificationChannelType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * General class for managing sound events for application.
 */
public class SoundEventManager {

    /**
     * Music events for activity.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACTION_CHAT_MESSAGE, ACTION_EMAIL_MESSAGE, ACTION_FILE_MESSAGE})
    public @interface ActionEvent {}
    /**
     * These values are checked only at compile time through ActionEvent. SoundInfo.from(Context,
     * int) compares against these exact numbers, and any other value gets the default notification
     * sound with playback off.
     */
    public static final int ACTION_CHAT_MESSAGE = 200;
    public static final int ACTION_EMAIL_MESSAGE = 201;
    public static final int ACTION_FILE_MESSAGE = 202;

    /**
     *  Sets sound notification if user has setting enabled.
     *
     * @param context The context.
     * @param builder The notification builder.
     * @param pubnubDashboardEvent The event.
     */
    public static void setNotificationSound(Context context, NotificationCompat.Builder builder,
                                            PubnubDashboardEvent pubnubDashboardEvent) {
        SoundInfo soundInfo = SoundInfo.from(context, pubnubDashboardEvent);

        // When the setting is off, the builder keeps whatever sound it already had.
        if (soundInfo.canPlay()) {
            builder.setSound(soundInfo.getUri());
        }
    }

    /**
     *  Plays sound notification if user has setting enabled.
     *
     * @param context The context.
     * @param pubnubDashboardEvent The event.
     */
    public static void playNotificationSound(Context context, PubnubDashboardEvent pubnubDashboardEvent) {
        SoundInfo soundInfo = SoundInfo.from(context, pubnubDashboardEvent);

        if (soundInfo.canPlay()) {
            // MediaPlayer.create returns an already prepared player, so start can follow directly.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, soundInfo.getUri());
            if (mediaPlayer == null) {
                return;
            }

            // Each call creates its own player, which releases itself when the sound ends, so no
            // player is kept or reused.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

            mediaPlayer.start();
        }
    }

    /**
     *  Plays sound notification for action if user has setting enabled.
     *
     * @param context The context.
     * @param event action's identifier.
     */
    public static void playActionSound(Context context, @ActionEvent int event) {
        SoundInfo soundInfo = SoundInfo.from(context, event);

        if (soundInfo.canPlay()) {
            // Each call gets its own player, released in the completion listener below.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, soundInfo.getUri());
            if (mediaPlayer == null) {
                return;
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

            mediaPlayer.start();
        }
    }

    /**
     * Sets sound notification for FCM if user has setting enabled.
     *
     * @param context The context.
     * @param builder The notification builder.
     * @param type The event type.
     * @param path the sound URI.
     */
    public static void setFcmNotificationSound(Context context, NotificationCompat.Builder builder,
                                               String type, String path) {
        // The type chooses which user setting applies, and the path chooses the sound file.
        SoundInfo soundInfo = SoundInfo.from(context, type, path);

        if (soundInfo.canPlay()) {
            builder.setSound(soundInfo.getUri());
        }
    }

    /**
     * Gets event's sound for channel.
     *
     * @param context The context.
     * @param channelType The type.
     * @return sound URI for channel.
     */
    public static Uri getChannelNotificationSound(Context context, NotificationChannelType channelType) {
        // canPlay is not consulted here, so the URI is returned whatever the user setting is.
        SoundInfo soundInfo = SoundInfo.from(context, channelType);

        return soundInfo.getUri();
    }
}
